/*
 * Fixed set of forecast kinds, looked up by string through a binary search over a sorted values
 * array with a parallel instances array. convert returns null for an unknown string and fromValue
 * throws IllegalArgumentException. There is no readResolve, so equals and hashCode compare the
 * wrapped string, letting a deserialized copy equal its constant.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import java.util.Arrays;

public class WeatherForLocationRequestTypeForecast implements Serializable {

	private static final long serialVersionUID = 7887351723344982635L;

	private final String value;

	private WeatherForLocationRequestTypeForecast(String value) {
		this.value = value;
	}

	public String toString() {
		return this.value;
	}

    public static final WeatherForLocationRequestTypeForecast SINGLE_DAY = new WeatherForLocationRequestTypeForecast("SingleDay");
    public static final WeatherForLocationRequestTypeForecast FULL = new WeatherForLocationRequestTypeForecast("Full");

	/**
	 * Sorted order puts "Full" before "SingleDay", so instances must list FULL first;
	 * convert("SingleDay") finds index 1 and returns SINGLE_DAY.
	 */
	private static final String[] values = {"Full", "SingleDay"};
	private static final WeatherForLocationRequestTypeForecast[] instances = {FULL, SINGLE_DAY};

	public static WeatherForLocationRequestTypeForecast convert(String value) {
		final int index = Arrays.binarySearch(values, value);
		return ((index >= 0) ? instances[index] : null);
	}

	public static WeatherForLocationRequestTypeForecast fromValue(String value) {
		WeatherForLocationRequestTypeForecast temp = convert(value);
			if (temp == null)
				throw new IllegalArgumentException("WeatherForLocationRequestTypeForecast Value '"+value+"' is not allowed");
			else
				return(temp);
	}

    @Override
    public boolean equals(Object obj) {
    	if (obj instanceof WeatherForLocationRequestTypeForecast)
    		return ((WeatherForLocationRequestTypeForecast) obj).value.equals(value);
    	else
    		return false;
    }

    @Override
    public int hashCode() {
    	return(value.hashCode());
    }
}
