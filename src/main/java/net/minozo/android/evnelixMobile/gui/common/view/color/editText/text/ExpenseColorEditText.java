/*
 * Supplies expense colors to ColorEditText: the EXPENSE setting from ColorUtil, or the
 * evnelixExpenseColor resource when that setting is 0. Both methods run from the base
 * constructors.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.editText.text;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class ExpenseColorEditText extends ColorEditText {

	public ExpenseColorEditText(Context context) {
		super(context);
	}

	public ExpenseColorEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpenseColorEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getDefaultColor() {
		// This is applied as the text color unchanged, with no lightness check and no drawable
		// tint.
		return getContext().getResources().getColor(R.color.evnelixExpenseColor);
	}

	@Override
	protected int getEvnelixColor() {
		return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.EXPENSE);
	}
}
