/*
 * Appends a colon to text unless it already ends in one, so a colon is never doubled.
 */
package net.minozo.android.evnelixMobile.framework.util.text;

public final class TwoPointsDecorator  {
	
	private static final String decorate = ":";
	
	public String decorate(String textToDecorate) {
		if (!textToDecorate.endsWith(decorate)) {
			return textToDecorate + decorate;
		}
		return textToDecorate;
	}
}
