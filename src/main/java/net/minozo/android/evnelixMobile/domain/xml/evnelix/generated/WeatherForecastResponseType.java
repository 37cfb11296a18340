/*
 * Serializable response bean pairing the location as requested with the resolved location, the
 * per-day forecasts, an expiry string and the temperature unit those forecasts use. Accessors
 * store and return values directly without checks.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class WeatherForecastResponseType implements Serializable {

	private static final long serialVersionUID = 5087903493368593253L;
	private LocationReferenceType requestedLocation;
	private LocationType location;
	private WeatherForecastResponseTypeDayForecast[] DayForecasts;
	private String expiresAfter;
	private TemperatureUnitEnum tUnit;

	public LocationReferenceType getRequestedLocation() {
		return requestedLocation;
	}

	public void setRequestedLocation(LocationReferenceType value) {
		this.requestedLocation = value;
	}

	public LocationType getLocation() {
		return location;
	}

	public void setLocation(LocationType value) {
		this.location = value;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to its elements show in this
	 * object.
	 */
	public WeatherForecastResponseTypeDayForecast[] getDayForecasts() {
		return DayForecasts;
	}

	public void setDayForecasts(WeatherForecastResponseTypeDayForecast[] value) {
		this.DayForecasts = value;
	}

	public String getExpiresAfter() {
		return expiresAfter;
	}

	public void setExpiresAfter(String value) {
		this.expiresAfter = value;
	}

	public TemperatureUnitEnum getTUnit() {
		return tUnit;
	}

	public void setTUnit(TemperatureUnitEnum value) {
		this.tUnit = value;
	}

}
