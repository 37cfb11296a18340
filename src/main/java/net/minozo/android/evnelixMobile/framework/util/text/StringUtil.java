/*
 * Static string helpers for splitting, replacing, padding, wrapping text to a pixel width, and
 * formatting numbers and currency. The two shared DecimalFormat fields are used only inside
 * synchronized methods, because a DecimalFormat keeps mutable state. getTextLines builds on split,
 * _getAdvance and transformToStringArray.
 */
package net.minozo.android.evnelixMobile.framework.util.text;

import android.content.Context;
import android.graphics.Paint;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class StringUtil {

	private static final DecimalFormat currencyValueFormatter = new DecimalFormat("0.00");

	private static final DecimalFormat currencyValueFormatterLonger;
	static {
		currencyValueFormatterLonger = new DecimalFormat("0.0000");

	}
	
	private StringUtil() {
	}
	
	/**
	 * Replaces only the first occurrence: ("a-b-c", "-", "+") gives "a+b-c". Without a match, the
	 * source comes back unchanged.
	 */
	public static String replace(String source, String oldPattern, String newPattern) {
		final StringBuilder result = new StringBuilder();
		
		int aPos1 = source.indexOf(oldPattern);
		if (aPos1 >= 0) {
			result.append(source.substring(0, aPos1));
	    result.append(newPattern);
	    result.append(source.substring(aPos1 + oldPattern.length(), source.length()));
		}
		else {
			result.append(source);
		}
		
		return result.toString();
	}	
	
	public static boolean isNotEmpty(String aString) {
		return ((aString != null) && (!"".equals(aString.trim())));
	}

	public static boolean isEmpty(String aString) {
		return ((aString == null) || ("".equals(aString.trim())));
	}
	
	/**
	 * (42, 5) gives "00042". A longer number keeps its first digits, so (12345, 3) gives "123".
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

	/**
	 * Empty pieces are dropped, so ("a,,b,", ",") gives ["a", "b"]. A source without the token
	 * comes back as one element.
	 */
	public static String[] split(String source, String token) {
		String aSource = source;
		final ArrayList<String> aVector = new ArrayList<String>();

		int aPos;
		while ((aPos = aSource.indexOf(token)) > -1) {
			if (aPos > 0) {
				String aTmp = aSource.substring(0, aPos);
				if (aTmp.length() > 0) {
					aVector.add(aTmp);
				}
			}
			aSource = aSource.substring(aPos + token.length(), aSource.length());
		}
		if (aSource.length() > 0) {
			aVector.add(aSource);
		}

		return transformToStringArray(aVector);
	}

	/**
	 * Same rule as split for a single character: empty pieces from adjacent, leading or trailing
	 * separators are skipped.
	 */
	public static String[] splitByChar(String source, char token) {
		final ArrayList<String> aVector = new ArrayList<String>();

		StringBuffer buff = new StringBuffer();
		int aSize = source.length();

		char aCharAt;
		for (int i = 0; i < aSize; i++) {
			aCharAt = source.charAt(i);
			if (aCharAt == token) {
				String aToken = buff.toString();
				if (aToken.length() > 0) {
					aVector.add(aToken);
				}
				buff = new StringBuffer();
			}
			else {
				buff.append(aCharAt);
			}
		}
		String aToken = buff.toString();
		if (aToken.length() > 0) {
			aVector.add(aToken);
		}

		return transformToStringArray(aVector);
	}

	/**
	 * Width in pixels of text drawn with paint, as the sum of the per-character widths from
	 * Paint.getTextWidths.
	 */
	private static float _getAdvance(Paint paint, String text) {
		float aResult = 0;
		final float[] wdtCharacters = new float[text.length()];
		paint.getTextWidths(text, wdtCharacters);
		for (float aCurrentWidth : wdtCharacters) {
			aResult = aResult + aCurrentWidth;
		}

		return aResult;
	}

	/**
	 * Splits at CRLF, then breaks each line by character, not by word, so that each emitted line
	 * fits within maxX. Blank lines vanish because split drops empty pieces.
	 */
	public static String[] getTextLines(String text, Paint paint, int maxX) {
		final String[] lines = StringUtil.split(text, "\r\n");

		final ArrayList<String> result = new ArrayList<String>();

		for (int i = 0; i < lines.length; i++) {
			String aCurrentLine = lines[i];

			// A single glyph wider than maxX fails the last test, so it is emitted as is instead
			// of looping forever.
			while ((_getAdvance(paint, aCurrentLine) > maxX) && (aCurrentLine.length() > 1) && (_getAdvance(paint, aCurrentLine.substring(0, 1)) < maxX)) {
				for (int j = 0; j <= aCurrentLine.length(); j++) {
					// j is the first prefix length that overflows, so the prefix of length j - 1
					// is the longest that fits. That prefix becomes a line, and the rest is
					// wrapped again.
					if (_getAdvance(paint, aCurrentLine.substring(0, j)) > maxX) {
						if (j > 0) {
							final String aLine = aCurrentLine.substring(0, j - 1);
							result.add(aLine);
							aCurrentLine = aCurrentLine.substring(j - 1);
						}
						break;
					}
				}
			}
			if (aCurrentLine.length() > 0) {
				result.add(aCurrentLine);
			}
		}
		return transformToStringArray(result);
	}

	public static String[] transformToStringArray(ArrayList<String> arrayList) {
		final String[] aResult = new String[arrayList.size()];
		for (int i = 0, n = arrayList.size(); i < n; i++) {
			aResult[i] = arrayList.get(i);
		}
		return aResult;
	}


	/**
	 * Works on the text from String.valueOf, so digits are cut, not rounded: (3.14159, 2) gives
	 * "3.14", (2.5, 3) pads to "2.500", and (2.5, 0) gives "2".
	 */
	public static String formatDouble(final double aValue, final int aNrZeros) {
		String result = String.valueOf(aValue);

		final int index = result.indexOf('.');
		if (index > -1) {

			if (aNrZeros == 0) {
				result = result.substring(0, index);
			}
			else {
				if (index < result.length() - 1 - aNrZeros) {
					result = result.substring(0, index + aNrZeros + 1);
				}
				else {
					final StringBuilder builder = new StringBuilder(result);

					if (index > result.length() - 1 - aNrZeros) {
						final int nrZeros = aNrZeros + 1 - (result.length() - index);

						for (int i = 0; i < nrZeros; i++) {
							builder.append("0");
						}
					}
					result = builder.toString();
				}
			}
		}
		else {
			if (aNrZeros > 0) {
				final StringBuilder builder = new StringBuilder(result);
				builder.append(".");

				for (int i = 0; i < aNrZeros; i++) {
					builder.append("0");
				}

				result = builder.toString();
			}
		}

		return result;
	}


	/**
	 * Always gives two decimals, e.g. 3.5 gives "3.50". The separator follows the default locale.
	 */
	public static synchronized String formatCurrency(final double aValue) {
	 

		 
		 return currencyValueFormatter.format(aValue);
	}

	public static synchronized String formatCurrencyLonger(final double aValue) {

		String result = currencyValueFormatterLonger.format(aValue);
		// Drops an all-zero fraction, so 5.0 gives "5" while 5.25 stays "5.2500".
		if (result.endsWith(".0000")) result = result.replace(".0000", "");
		return result;
	}

	/**
	 * Not synchronized itself, but the number is formatted by the synchronized overload. A null
	 * currency gives the bare number.
	 */
	public static String formatCurrency(final double aValue, final String aCurrency) {


		String result = formatCurrency(aValue);

		if (aCurrency != null) {
			result += " " + aCurrency;
		}
		return result;
	}

	public static String getNotNull(String s) {
		return s == null ? "" : s;
	}

	/**
	 * The separator goes between every pair, including null or blank entries, which add nothing
	 * themselves: (",", [a, null, b]) gives "a,,b".
	 */
	public static String join(String separator, List<String> strings) {
		StringBuilder builder = new StringBuilder();
		boolean first = true;

		for (String string : strings) {
			if (first) {
				first = false;
			} else {
				builder.append(separator);
			}

			if (string != null && isNotEmpty(string)) {
				builder.append(string);
			}
		}

		return builder.toString();
	}




	/**
	 * getIdentifier returns 0 when no string resource has this name in the app package. In that
	 * case the name itself is returned.
	 */
	public static String getStringResourceByName(Context context, String aString) {
		String packageName = context.getPackageName();
		int resId = context.getResources().getIdentifier(aString, "string", packageName);
		if (resId != 0) {
			return context.getString(resId);
		}
		else {
			return aString;
		}
	}
}
