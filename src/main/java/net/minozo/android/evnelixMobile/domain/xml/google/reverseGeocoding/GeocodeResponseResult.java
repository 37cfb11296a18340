package net.minozo.android.evnelixMobile.domain.xml.google.reverseGeocoding;

/**
 * One result of a reverse geocoding answer: its kind and its address as one line.
 */
public class GeocodeResponseResult {

	/**
	 * Null when none of the result's type elements names a known constant.
	 */
	private GeocodeResponseResultType type;
	private String formattedAddress;

	public GeocodeResponseResultType getType() {
		return type;
	}

	public void setType(GeocodeResponseResultType type) {
		this.type = type;
	}

	public String getFormattedAddress() {
		return formattedAddress;
	}

	public void setFormattedAddress(String formattedAddress) {
		this.formattedAddress = formattedAddress;
	}
}
