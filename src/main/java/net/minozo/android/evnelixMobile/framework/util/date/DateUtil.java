/*
 * Static helpers that convert between text, Date, Calendar and ZoneDate, and read duration
 * strings. Before parsing, the zone parsers find a trailing offset ('Z', or '+hh:mm' after the
 * 'T') with getZoneText, turn it into minutes with getZoneMinutes and strip it with cleanZoneText.
 * zoneDateToStr writes offsets back in the same form. The two duration readers scan the text after
 * 'T' one digit at a time.
 */
package net.minozo.android.evnelixMobile.framework.util.date;

import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.framework.util.text.FormatUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;

public final class DateUtil
{
    public static final String LONG_DATE_FORMAT = "dd MMM yyyy";
    public static final String SHORT_DATE_FORMAT = "dd MMM";
    public static final String EMAIL_DATE_FORMAT = "EEE, dd MMM yyyy";
    public static final String TIME_FORMAT = "HH:mm";
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String DATE_TIME_FORMAT_ZONE = "yyyy-MM-dd'T'HH:mm:ssZ";
    public static final String DAY_OF_WEEK_DATE_FORMAT = "EEE";

    public static final String EXPENSE_DATE_FORMAT = "dd/MM/yyyy";
    public static final String EXPENSE_DATE_PRESENTATION_FORMAT = "dd.MM.yyyy";

    /**
     * DATE_TIME_FORMAT is tried first because DateFormat.parse(String) may ignore trailing text.
     * DATE_FORMAT alone would therefore accept a full timestamp and drop its time.
     */
    private static final String[] ZONE_DATE_FORMATS = new String[] { DATE_TIME_FORMAT, DATE_FORMAT };
    private static final String GMT = "GMT";
    private static final int GMT_LENGTH = 6;

    /**
     * Returns the same calendar day at 00:00:00.000 in the device's default time zone.
     */
    public static Date cleanTime ( final Date date )
	{
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime( date );
		calendar.set( Calendar.MILLISECOND, 0 );
		calendar.set( Calendar.SECOND, 0 );
		calendar.set( Calendar.MINUTE, 0 );
		calendar.set( Calendar.HOUR_OF_DAY, 0 );
		
		return calendar.getTime();
	}


	/**
	 * Subtracts fixed 24-hour spans from local midnight today. For example, days = 2 subtracts
	 * 172800000 ms; a negative count moves forward.
	 */
	public static Date getPastByDaysDate ( final int days )
	{
		Date result = new Date();
		result = cleanTime(result);
		long time = result.getTime();
		time = time - DateUtils.DAY_IN_MILLIS * days;
		result.setTime(time);
		return result;
	}


	/**
	 * For '2021-03-04T10:20:30+02:00', the text '+02:00' gives 120 minutes and is cut away. The
	 * rest is read as wall-clock time in the device zone, and the offset is stored beside it in
	 * ZoneDate rather than applied. Unparsable text gives null.
	 */
	public static ZoneDate parseZoneDate ( final String zoneDateText )
	{
		ZoneDate result = null;

		final int zoneMinutes = getZoneMinutes(zoneDateText);
		final String text = cleanZoneText ( zoneDateText );

		for ( int i=0; i<ZONE_DATE_FORMATS.length && result == null; i++ )
		{
			final DateFormat dateFormat = new SimpleDateFormat( ZONE_DATE_FORMATS[i] );

			try
			{
				final Date date = dateFormat.parse ( text );
				result = new ZoneDate( date.getTime(), zoneMinutes );
			}
			catch (final ParseException e)
			{
				result = null;
			}
		}

		return result;
	}

    /**
     * First parses the whole text, offset included, with DATE_TIME_FORMAT_ZONE, and falls back to
     * the cleaned-text loop only if that fails. A suffix such as '+0200' has only five characters
     * from the sign, so zoneMinutes stays 0.
     */
    public static ZoneDate parseApprovalDeadlineZoneDate ( final String zoneDateText )
    {
        ZoneDate result = null;

        final int zoneMinutes = getZoneMinutes(zoneDateText);
        final String text = cleanZoneText ( zoneDateText );

        Date date = parseDateWithTimezone(zoneDateText);
        
        if (date == null) {
	        for ( int i=0; i<ZONE_DATE_FORMATS.length && result == null; i++ )
	        {
	            final DateFormat dateFormat = new SimpleDateFormat( ZONE_DATE_FORMATS[i] );
	
	            try
	            {
	                date = dateFormat.parse ( text );
	                result = new ZoneDate( date.getTime(), zoneMinutes );
	            }
	            catch (final ParseException e)
	            {
	                result = null;
	            }
	        }
        } else  {
        	result = new ZoneDate( date.getTime(), zoneMinutes);
        }

        return result;
    }

    /**
     * Parses text in the DATE_TIME_FORMAT_ZONE format.
     * 
     * @param text
     * @return the parsed Date, or null if the text cannot be parsed.
     */
    public static Date parseDateWithTimezone (String text) { 
        DateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT_ZONE);
        Date result = null;
        try {
            result = format.parse(text);          
        } catch (Exception e) {
        }

        return result;

    }
    
	public static Calendar getGMTCalendar ( final Date date )
	{
		final Calendar result = Calendar.getInstance( TimeZone.getTimeZone(GMT) );
		result.setTime( date );
		return result;
	}

	/**
	 * Keeps the year, month and day as seen in the device zone and rebuilds them as GMT midnight.
	 * For example, 23:30 on 4 March in a UTC+2 zone gives 4 March 00:00 GMT.
	 */
	public static Date getGMTDate ( final Date date )
	{
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime( date );

		final Calendar result = Calendar.getInstance( TimeZone.getTimeZone(GMT) );
		result.set( Calendar.YEAR, calendar.get(Calendar.YEAR) );
		result.set( Calendar.MONTH, calendar.get(Calendar.MONTH) );
		result.set( Calendar.DATE, calendar.get(Calendar.DATE) );

		result.set( Calendar.MILLISECOND, 0 );
		result.set( Calendar.SECOND, 0 );
		result.set( Calendar.MINUTE, 0 );
		result.set( Calendar.HOUR_OF_DAY, 0 );

		return result.getTime();
	}


	/**
	 * Adds the device zone's raw offset, which excludes daylight saving, and subtracts
	 * zoneDate.getRawOffset().
	 */
	public static Date convertToDefaultTimeZoneDate ( final ZoneDate zoneDate )
	{
		final Calendar result = Calendar.getInstance();
		result.setTimeInMillis( zoneDate.getTime() +  TimeZone.getDefault().getRawOffset() - zoneDate.getRawOffset() );
		return result.getTime();
	}


	public static String zoneDateToStr (final ZoneDate zoneDate )
	{
		String result = FormatUtil.simpleDateFormatGMT( DATE_TIME_FORMAT, zoneDate );

		if ( zoneDate.getZone() == 0 )
		{
			result += "Z";
		}
		else
		{
			// Java division truncates toward zero, so -330 gives -5 hours and 30 minutes,
			// producing '-05:30'. The sign comes from the total offset because -30 has 0 hours yet
			// needs '-00:30'.
			final int zoneHours = zoneDate.getZone()/60;
			final int zoneMinutes = Math.abs ( zoneDate.getZone()%60 );

			if ( zoneDate.getZone() < 0 )
			{
				result += "-";
			}
			else
			{
				result += "+";
			}

			if ( Math.abs ( zoneHours ) < 10 )
			{
				result += "0";
			}
			result += Math.abs ( zoneHours );

			result += ":";

			if ( zoneMinutes < 10 )
			{
				result += "0";
			}
			result += zoneMinutes;
		}

		return result;
	}


	/**
	 * Removes the first occurrence of the offset text; without one, the text is returned as is.
	 */
	private static String cleanZoneText ( final String zoneDateText )
	{
		final String zoneText = getZoneText( zoneDateText );
		String result = zoneDateText;
		if ( zoneText != null )
		{
			final int posZone = zoneDateText.indexOf( zoneText );
			if ( posZone > -1 )
			{
				result =  zoneDateText.substring( 0, posZone ) +
						zoneDateText.substring ( posZone + zoneText.length(), zoneDateText.length() );
			}
		}
		return result;
	}

	/**
	 * Returns 'Z' when the text ends in Z in either case. Otherwise it searches only after the
	 * first 'T' for '+', or failing that '-', and takes six characters. Searching after 'T' keeps
	 * the date's dashes from being read as an offset.
	 */
	private static String getZoneText ( final String zoneDateText )
	{
		String result = null;


		/* Zulu Time */
		if ( zoneDateText.toUpperCase().endsWith( "Z" ) )
		{
			result = "Z";
		}

		/* GMT */
		if ( result == null )
		{
			final int posUpperT = zoneDateText.toUpperCase().indexOf( "T" );
			if ( posUpperT > -1 )
			{
				final String timeZoneText = zoneDateText.substring( posUpperT+1, zoneDateText.length() );
				int zoneIndex =  timeZoneText.indexOf ('+');
				if ( zoneIndex == -1 )
				{
					zoneIndex =  timeZoneText.indexOf ('-');
				}

				if ( zoneIndex > -1 )
				{
					if ( timeZoneText.length() - zoneIndex >= GMT_LENGTH )
					{
						result = timeZoneText.substring( zoneIndex, zoneIndex+GMT_LENGTH );
					}
				}
			}
		}

		return result;
	}

	/**
	 * '+02:00' gives 120 minutes. '-05:30' gives -300 plus -30, because the minute part takes the
	 * sign of the whole text. 'Z', a missing offset or an unparsable part adds 0.
	 */
	private static int getZoneMinutes ( final String zoneDateText )
	{
		int result = 0; // minutes
		final String text = getZoneText ( zoneDateText );
		if ( text != null )
		{
			final int index = text.indexOf( ":" );
			if ( index > -1 )
			{
				/* Hours */
				final String hoursText = text.substring( 0, index ).replace ( '+', ' ' ).trim();
				try
				{
					final int hours = Integer.parseInt( hoursText );
					result += hours * 60;
				}
				catch (final NumberFormatException e)
				{

				}

				/* Minutes */
				final String minutesText = text.substring( index+1, text.length() );
				try
				{
					final int minutes = Integer.parseInt( minutesText );
					result += text.startsWith( "-" ) ? -minutes : minutes ;
				}
				catch (final NumberFormatException e)
				{

				}

			}
		}

		return result;
	}

	/**
	 * Reads only after the first 'T', so something like 'P1M' before it is ignored. For example,
	 * 'PT1H5M30S' gives '1H' + formatNumber(5, 2) + 'M', and the seconds are dropped. Null text or
	 * no 'T' gives '0'.
	 */
	public static String parseDurationTime ( final String durationText )
	{
		String result = "0";
		if ( durationText != null )
		{
			int index = durationText.toUpperCase().indexOf( "T" );
			if( index > -1 )
			{
				final String time = durationText.substring( index+1 );

				int value = 0;
				int hours = 0;
				int minutes = 0;
				for ( int i=0; i<time.length(); i++ )
				{
					final char c = time.charAt( i );
					if ( Character.isDigit( c ) )
					{
						value = value * 10 + Integer.parseInt( ""+c );
					}
					else
					{
						if ( c == 'H' || c == 'h' )
						{
							hours = value;
							value = 0;
						}
						else if ( c == 'M' || c == 'm' )
						{
							minutes = value;
							value = 0;
						}
						else if ( c == 'S' || c == 's' )
						{
							/* seconds */
							value = 0;
						}
					}
				}

				result = "" + hours + "H" + StringUtil.formatNumber( minutes, 2 ) + "M";
			}
		}
		return result;
	}

	/**
	 * Returns milliseconds. For example, 'PT1H5M30S' gives (3600 + 300 + 30) * 1000 = 3930000;
	 * null text or no 'T' gives 0.
	 */
	public static long getDurationTime ( final String durationText )
	{
		long result = 0 ;
		if ( durationText != null )
		{
			int index = durationText.toUpperCase().indexOf( "T" );
			if( index > -1 )
			{
				final String time = durationText.substring( index+1 );

				long value = 0;
				long hours = 0;
				long minutes = 0;
				long seconds = 0;
				for ( int i=0; i<time.length(); i++ )
				{
					final char c = time.charAt( i );
					if ( Character.isDigit( c ) )
					{
						value = value * 10 + Integer.parseInt( ""+c );
					}
					else
					{
						if ( c == 'H' || c == 'h' )
						{
							hours = value;
						}
						else if ( c == 'M' || c == 'm' )
						{
							minutes = value;
						}
						else if ( c == 'S' || c == 's' )
						{
							/* seconds */
							seconds = value;
						}
						// Every non-digit resets the running number, so 'PT1.5S' counts 5 seconds.
						value = 0;
					}
				}
				result = (60 * hours *  60 + 60 * minutes + seconds) * 1000;
			}
		}
		return result;
	}
}
