package net.minozo.android.evnelixMobile.domain.xml.google.reverseGeocoding;

import java.util.Locale;

import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The answer of the Google reverse geocoding service (XML): a status and the results in the
 * order given.
 */
public class GeocodeResponse {

	private static final String GEOCODE_RESPONSE = "GeocodeResponse";
	private static final String STATUS = "status";
	private static final String RESULT = "result";
	private static final String TYPE = "type";
	private static final String FORMATTED_ADDRESS = "formatted_address";

	private GeocodeResponseStatus status;
	private GeocodeResponseResult[] result;

	public GeocodeResponseStatus getStatus() {
		return status;
	}

	public void setStatus(GeocodeResponseStatus status) {
		this.status = status;
	}

	public GeocodeResponseResult[] getResult() {
		return result;
	}

	public void setResult(GeocodeResponseResult[] result) {
		this.result = result;
	}

	/**
	 * Reads a reverse geocode XML answer. A result takes the first of its types that is known;
	 * an unknown status is left null.
	 */
	public static GeocodeResponse unmarshal(Document document) {
		GeocodeResponse response = new GeocodeResponse();
		Element root = XMLUtil.getFirstElement(document, GEOCODE_RESPONSE);
		// An unknown or missing status leaves the status null, not UNKNOWN_ERROR.
		response.setStatus(toEnum(GeocodeResponseStatus.class, XMLUtil.getStringNodeContent(XMLUtil.getFirstElement(root, STATUS))));

		Element[] results = XMLUtil.getElementsByName(root, RESULT);
		GeocodeResponseResult[] items = new GeocodeResponseResult[results.length];
		for (int i = 0; i < results.length; i++) {
			items[i] = new GeocodeResponseResult();
			for (Element type : XMLUtil.getElementsByName(results[i], TYPE)) {
				GeocodeResponseResultType resultType = toEnum(GeocodeResponseResultType.class, XMLUtil.getStringNodeContent(type));
				if (resultType != null) {
					// The first known type wins; if none is known, the result's type stays null.
					items[i].setType(resultType);
					break;
				}
			}
			// Each result keeps its position from the answer.
			items[i].setFormattedAddress(XMLUtil.getStringNodeContent(XMLUtil.getFirstElement(results[i], FORMATTED_ADDRESS)));
		}
		response.setResult(items);
		return response;
	}

	private static <T extends Enum<T>> T toEnum(Class<T> enumClass, String text) {
		T value = null;
		if (text != null) {
			try {
				// Locale.US keeps the upper-casing the same on every device locale, so "ok" always
				// becomes OK; valueOf throws IllegalArgumentException for any other name.
				value = Enum.valueOf(enumClass, text.trim().toUpperCase(Locale.US));
			} catch (IllegalArgumentException e) {
				// not a known value
			}
		}
		return value;
	}
}
