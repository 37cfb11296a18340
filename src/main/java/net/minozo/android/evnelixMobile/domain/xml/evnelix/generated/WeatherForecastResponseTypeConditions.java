/*
 * Fixed set of weather condition constants carried by each day forecast. A string becomes a
 * constant through convert, which binary-searches the sorted values array and returns the instance
 * at the matching index, or null. fromValue throws IllegalArgumentException instead of returning
 * null. equals and hashCode use the wrapped string, so a deserialized copy equals its constant
 * even though it is a different object.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import java.util.Arrays;

public class WeatherForecastResponseTypeConditions implements Serializable {

	private static final long serialVersionUID = 348984537370414551L;

	private final String value;

	private WeatherForecastResponseTypeConditions(String value) {
		this.value = value;
	}

	public String toString() {
		return this.value;
	}

    public static final WeatherForecastResponseTypeConditions SUNNY = new WeatherForecastResponseTypeConditions("Sunny");
    public static final WeatherForecastResponseTypeConditions PARTLY_SUNNY = new WeatherForecastResponseTypeConditions("PartlySunny");
    public static final WeatherForecastResponseTypeConditions CLOUDY = new WeatherForecastResponseTypeConditions("Cloudy");
    public static final WeatherForecastResponseTypeConditions SHOWERS = new WeatherForecastResponseTypeConditions("Showers");
    public static final WeatherForecastResponseTypeConditions THUNDERSTORMS = new WeatherForecastResponseTypeConditions("Thunderstorms");
    public static final WeatherForecastResponseTypeConditions RAIN = new WeatherForecastResponseTypeConditions("Rain");
    public static final WeatherForecastResponseTypeConditions FLURRIES = new WeatherForecastResponseTypeConditions("Flurries");
    public static final WeatherForecastResponseTypeConditions SNOW = new WeatherForecastResponseTypeConditions("Snow");
    public static final WeatherForecastResponseTypeConditions ICE = new WeatherForecastResponseTypeConditions("Ice");

	/**
	 * Kept in String.compareTo order and index-aligned with instances. For example, "PartlySunny"
	 * sorts after "Ice" and before "Rain", sits at index 3, and maps to PARTLY_SUNNY. A new
	 * constant must go into both arrays at its sorted position.
	 */
	private static final String[] values = {"Cloudy", "Flurries", "Ice", "PartlySunny", "Rain", "Showers", "Snow", "Sunny", "Thunderstorms"};
	private static final WeatherForecastResponseTypeConditions[] instances = {CLOUDY, FLURRIES, ICE, PARTLY_SUNNY, RAIN, SHOWERS, SNOW, SUNNY, THUNDERSTORMS};

	public static WeatherForecastResponseTypeConditions convert(String value) {
		final int index = Arrays.binarySearch(values, value);
		return ((index >= 0) ? instances[index] : null);
	}

	public static WeatherForecastResponseTypeConditions fromValue(String value) {
		WeatherForecastResponseTypeConditions temp = convert(value);
			if (temp == null)
				throw new IllegalArgumentException("WeatherForecastResponseTypeConditions Value '"+value+"' is not allowed");
			else
				return(temp);
	}

    /**
     * Any other type, and null, returns false because instanceof fails.
     */
    @Override
    public boolean equals(Object obj) {
    	if (obj instanceof WeatherForecastResponseTypeConditions)
    		return ((WeatherForecastResponseTypeConditions) obj).value.equals(value);
    	else
    		return false;
    }

    /**
     * Hashes the same string equals compares, so equal instances land in the same hash bucket.
     */
    @Override
    public int hashCode() {
    	return(value.hashCode());
    }
}
