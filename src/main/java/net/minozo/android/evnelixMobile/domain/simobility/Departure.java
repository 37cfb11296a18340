package net.minozo.android.evnelixMobile.domain.simobility;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson data holder for one departure; only fields marked Expose are read or written when the Gson
 * instance excludes unexposed fields. All values stay as raw strings, times included, so any
 * parsing happens elsewhere.
 */
public class Departure {

	@SerializedName("direction")
	@Expose
	private String direction;
	@SerializedName("line")
	@Expose
	private String line;
	@SerializedName("trafficType")
	@Expose
	private String trafficType;
	/**
	 * Kept as the string the JSON carries; compare it with expectedTime only after both are
	 * parsed.
	 */
	@SerializedName("aimedTime")
	@Expose
	private String aimedTime;
	@SerializedName("expectedTime")
	@Expose
	private String expectedTime;

	/**
	 * Get the direction
	 * 
	 * @return The direction
	 */
	public String getDirection() {
		return direction;
	}

	/**
	 * Set the direction
	 * 
	 * @param direction
	 *            The direction
	 */
	public void setDirection(String direction) {
		this.direction = direction;
	}

	/**
	 * Get the line
	 * 
	 * @return The line
	 */
	public String getLine() {
		return line;
	}

	/**
	 * Set the line
	 * 
	 * @param line
	 *            The line
	 */
	public void setLine(String line) {
		this.line = line;
	}

	/**
	 * Get the TrafficType
	 * 
	 * @return The TrafficType
	 */
	public String getTrafficType() {
		return trafficType;
	}

	/**
	 * Set the trafficType
	 * 
	 * @param trafficType
	 *            The trafficType
	 */
	public void setTrafficType(String trafficType) {
		this.trafficType = trafficType;
	}

	/**
	 * Get the aimedTime
	 * 
	 * @return The aimedTime
	 */
	public String getAimedTime() {
		return aimedTime;
	}

	/**
	 * Set the aimedTime
	 * 
	 * @param aimedTime
	 *            The aimedTime
	 */
	public void setAimedTime(String aimedTime) {
		this.aimedTime = aimedTime;
	}

	/**
	 * Get the expectedTime
	 * 
	 * @return The expectedTime
	 */
	public String getExpectedTime() {
		return expectedTime;
	}

	/**
	 * Set the expectedTime
	 * 
	 * @param expectedTime
	 *            The expectedTime
	 */
	public void setExpectedTime(String expectedTime) {
		this.expectedTime = expectedTime;
	}
}
