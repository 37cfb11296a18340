/*
 * Supplies expense colors to ColorBackgroundEditText: the EXPENSE setting from ColorUtil, or the
 * evnelixExpenseColor resource as a fallback. Both methods run during base construction and read
 * only the context.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.editText.background;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class ExpenseColorBackgroundEditText extends ColorBackgroundEditText {

	public ExpenseColorBackgroundEditText(Context context) {
		super(context);
	}

	public ExpenseColorBackgroundEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpenseColorBackgroundEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getDefaultColor() {
		// Used only when getEvnelixColor returns 0; lightened by ten percent in the base class.
		return getContext().getResources().getColor(R.color.evnelixExpenseColor);
	}

	@Override
	protected int getEvnelixColor() {
		// A result of 0 here switches the base class to the resource fallback and leaves the text
		// colors alone.
		return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.EXPENSE);
	}
}
