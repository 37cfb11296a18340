/*
 * Serializable request bean naming the location to get weather for, the caller's session ID, which
 * forecast span to return and the temperature unit. Each setter stores its argument as given with
 * no checks, so any field may be null until it is set.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class WeatherForLocationRequestType implements Serializable {

	private static final long serialVersionUID = -9134606281523557033L;
	private LocationReferenceType location;
	private String sessionID;
	private WeatherForLocationRequestTypeForecast forecast;
	private TemperatureUnitEnum tUnit;

	public LocationReferenceType getLocation() {
		return location;
	}

	public void setLocation(LocationReferenceType value) {
		this.location = value;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String value) {
		this.sessionID = value;
	}

	public WeatherForLocationRequestTypeForecast getForecast() {
		return forecast;
	}

	public void setForecast(WeatherForLocationRequestTypeForecast value) {
		this.forecast = value;
	}

	public TemperatureUnitEnum getTUnit() {
		return tUnit;
	}

	public void setTUnit(TemperatureUnitEnum value) {
		this.tUnit = value;
	}

}
