/*
 * Single allowed entry-point value, resolved from a string by a binary search over a one-element
 * sorted array. convert("start_hotel") returns START_HOTEL and any other string returns null,
 * while fromValue throws IllegalArgumentException. There is no equals override and no readResolve,
 * so equality here is object identity.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import java.util.Arrays;

public class WebViewAuthorizationRequestTypeEntryPoint implements Serializable {

	private final String value;

	private WebViewAuthorizationRequestTypeEntryPoint(String value) {
		this.value = value;
	}

	public String toString() {
		return this.value;
	}

    public static final WebViewAuthorizationRequestTypeEntryPoint START_HOTEL = new WebViewAuthorizationRequestTypeEntryPoint("start_hotel");

	/**
	 * Adding a value requires keeping this array sorted and aligned with instances.
	 */
	private static final String[] values = {"start_hotel" };
	private static final WebViewAuthorizationRequestTypeEntryPoint[] instances = {START_HOTEL };

	public static WebViewAuthorizationRequestTypeEntryPoint convert(String value) {
		final int index = Arrays.binarySearch(values, value);
		return ((index >= 0) ? instances[index] : null);
	}

	public static WebViewAuthorizationRequestTypeEntryPoint fromValue(String value) {
		WebViewAuthorizationRequestTypeEntryPoint temp = convert(value);
			if (temp == null)
				throw new IllegalArgumentException("Value '"+value+"' is not allowed");
			else
				return(temp);
	}

}
