/*
 * Serializable bean for one day of a weather forecast: its date, a condition constant, a free-text
 * description and the high and low temperatures.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;

public class WeatherForecastResponseTypeDayForecast implements Serializable {

	private static final long serialVersionUID = 8776790616023345011L;
	private ZoneDate date;
	private WeatherForecastResponseTypeConditions conditions;
	private String description;
	/**
	 * Boxed Integer, so a missing temperature stays null rather than reading as zero. The unit
	 * comes from the tUnit of the response whose array holds this day.
	 */
	private Integer tHigh;
	private Integer tLow;

	public ZoneDate getDate() {
		return date;
	}

	public void setDate(ZoneDate value) {
		this.date = value;
	}

	public WeatherForecastResponseTypeConditions getConditions() {
		return conditions;
	}

	public void setConditions(WeatherForecastResponseTypeConditions value) {
		this.conditions = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public Integer getTHigh() {
		return tHigh;
	}

	public void setTHigh(Integer value) {
		this.tHigh = value;
	}

	public Integer getTLow() {
		return tLow;
	}

	public void setTLow(Integer value) {
		this.tLow = value;
	}

}
