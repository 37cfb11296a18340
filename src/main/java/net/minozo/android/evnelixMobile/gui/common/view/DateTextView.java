/*
 * Narrows DateTimeTextView to the day alone by changing only the pattern, so setText(Date) and the
 * empty text for a null date come from the parent.
 */
package net.minozo.android.evnelixMobile.gui.common.view;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;

/**
 * Text view that shows the day of a date, for example "05 Mar 2024".
 */
public class DateTextView extends DateTimeTextView {

	public DateTextView(Context context) {
		super(context);
	}

	public DateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DateTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The parent reads this each time it builds a formatter, so the pattern applies at every
	 * setText(Date).
	 */
	@Override
	protected String getPattern() {
		return DateUtil.LONG_DATE_FORMAT;
	}
}
