package net.minozo.android.evnelixMobile.domain.xml.google.geocoding;

import net.minozo.android.evnelixMobile.domain.xml.google.GoogleCoordinates;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The point that the Google geocoding service finds for an address, with a name for it.
 */
public class GoogleGeocodingCoordinates extends GoogleCoordinates {

	private static final String GEOCODE_RESPONSE = "GeocodeResponse";
	private static final String STATUS = "status";
	private static final String STATUS_OK = "OK";
	private static final String RESULT = "result";
	private static final String FORMATTED_ADDRESS = "formatted_address";
	private static final String GEOMETRY = "geometry";
	private static final String LOCATION = "location";
	private static final String LAT = "lat";
	private static final String LNG = "lng";

	private String name;

	public GoogleGeocodingCoordinates() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Reads the first result of a geocode XML answer.
	 * 
	 * @return the point named by its address, or null when the answer holds no point
	 */
	public static GoogleGeocodingCoordinates unmarshal(Document document) {
		// Stays null unless the status is OK and a location with numeric lat and lng is found.
		GoogleGeocodingCoordinates result = null;
		Element response = XMLUtil.getFirstElement(document, GEOCODE_RESPONSE);
		if (response != null && STATUS_OK.equals(XMLUtil.getStringNodeContent(XMLUtil.getFirstElement(response, STATUS)))) {
			// Only the first result is read; any further results are ignored.
			Element firstResult = XMLUtil.getFirstElement(response, RESULT);
			Element location = XMLUtil.getFirstElement(XMLUtil.getFirstElement(firstResult, GEOMETRY), LOCATION);
			if (location != null) {
				try {
					GoogleGeocodingCoordinates coordinates = new GoogleGeocodingCoordinates();
					// trim so that whitespace around the number does not make parseDouble fail.
					coordinates.setLatitude(Double.parseDouble(XMLUtil.getStringNodeContent(XMLUtil.getFirstElement(location, LAT)).trim()));
					coordinates.setLongitude(Double.parseDouble(XMLUtil.getStringNodeContent(XMLUtil.getFirstElement(location, LNG)).trim()));
					coordinates.setName(XMLUtil.getStringNodeContent(XMLUtil.getFirstElement(firstResult, FORMATTED_ADDRESS)));
					// Assigned only after all fields are read, so a failure leaves null instead of
					// a half-filled point.
					result = coordinates;
				} catch (RuntimeException e) {
					// lat or lng missing or not a number: no point
				}
			}
		}
		return result;
	}
}
