package net.minozo.android.evnelixMobile.gui.common.view;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view that shows a date with its own pattern in the device language; a null date clears
 * the text. Dates are local wall times, so they are formatted in the default time zone.
 */
public class DateTimeTextView extends AppCompatTextView {

	public DateTimeTextView(Context context) {
		super(context);
	}

	public DateTimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DateTimeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setText(Date date) {
		// A null date gives empty text, so a reused view never keeps an old date.
		setText(date == null ? "" : getDateFormat().format(date));
	}

	public DateFormat getDateFormat() {
		// A new format on each call, since SimpleDateFormat is not thread-safe; the locale is read
		// each time, so a language change applies on the next call.
		return new SimpleDateFormat(getPattern(), getResources().getConfiguration().locale);
	}

	protected String getPattern() {
		// For example "05 Mar 2024, 14:05". Subclasses override this to show only the day or only
		// the time.
		return "dd MMM yyyy, HH:mm";
	}
}
