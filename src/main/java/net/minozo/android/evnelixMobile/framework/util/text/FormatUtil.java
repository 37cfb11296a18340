/*
 * Formats dates and zero-padded numbers for display. Each date method first passes the date
 * through DateUtil.getGMTCalendar and then formats the calendar's time, either with a locale date
 * style or with a fixed SimpleDateFormat pattern in the default locale. A new formatter is built
 * on every call, so nothing is shared between callers.
 */
package net.minozo.android.evnelixMobile.framework.util.text;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;

public final class FormatUtil {
	
	private FormatUtil() {
	}
	
	public static String formatDateShortGMT(final Date dateTime) {
    return formatDateTimeGMT(DateFormat.MEDIUM, dateTime);
  }
	
  public static String formatDateDayMonth(final Date dateTime) {
  	return simpleDateFormatGMT("dd MMM", dateTime);
  }
  
  public static String formatDateLongGMT(final Date dateTime) {
    return formatDateTimeGMT(DateFormat.LONG, dateTime);
  }  
  
  public static String formatTimeShortGMT(final Date dateTime) {
    return simpleDateFormatGMT("HH:mm", dateTime);
  }
  
  private static String formatDateTimeGMT(final int format, final Date dateTime) {
  	final Calendar calendar = DateUtil.getGMTCalendar(dateTime);
		
		// getDateInstance yields the date only, so time fields are dropped whichever style is
		// passed.
		final DateFormat dateFormat = DateFormat.getDateInstance(format);
		
		final String result = dateFormat.format(calendar.getTime());
	  return result; 
  }
  
  public static String simpleDateFormatGMT(String pattern, Date dateTime) {
  	final Calendar calendar = DateUtil.getGMTCalendar(dateTime);

		final SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		
		final String result = dateFormat.format(calendar.getTime());
	  return result; 
	}
  
  /**
   * Keeps the leading digits when the number is too long and left-pads with zeros otherwise: (7,
   * 3) gives "007" and (12345, 3) gives "123".
   */
  public static String formatNumber(int nr, int digidCount) {
  	String result = Integer.toString(nr);
  	if (result.length() > digidCount) {
  		result = result.substring(0, digidCount);
  	}
  	final int size = digidCount - result.length();
  	for (int i = 0; i < size; i++) {
  		result = "0" + result;
  	}
  	return result;
  }  
}
