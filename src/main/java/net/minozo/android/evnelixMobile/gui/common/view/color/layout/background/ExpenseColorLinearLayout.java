/*
 * Supplies two expense colors to ColorLinearLayout: the EXPENSE setting looked up through
 * ColorUtil, and a resource color. Both methods read only the context and hold no state.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.layout.background;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class ExpenseColorLinearLayout extends ColorLinearLayout {

	public ExpenseColorLinearLayout(Context context) {
		super(context);
	}

	public ExpenseColorLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpenseColorLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getDefaultColor() {
		// Fallback differs from the evnelixExpenseColor fallback used by the expense edit texts.
		return getContext().getResources().getColor(R.color.evnelixOrangeColor);
	}

	@Override
	protected int getEvnelixColor() {
		// This shares the EXPENSE lookup with the expense edit texts, even though the resource
		// colors differ.
		return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.EXPENSE);
	}

}
