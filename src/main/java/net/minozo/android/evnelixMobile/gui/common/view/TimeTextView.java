/*
 * Narrows DateTimeTextView to the time of day by swapping in DateUtil.TIME_FORMAT; formatting,
 * locale and the empty text for a null date are inherited unchanged.
 */
package net.minozo.android.evnelixMobile.gui.common.view;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;

/**
 * Text view that shows the time of a date, for example "14:05".
 */
public class TimeTextView extends DateTimeTextView {

	public TimeTextView(Context context) {
		super(context);
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The parent's getDateFormat() calls this, so the override governs every setText(Date) on this
	 * view.
	 */
	@Override
	protected String getPattern() {
		return DateUtil.TIME_FORMAT;
	}
}
