package net.minozo.android.evnelixMobile.domain.xml.google.reverseGeocoding;

/**
 * The status of a Google geocoding answer.
 */
public enum GeocodeResponseStatus {
	/**
	 * Matched by name against the upper-cased status text, so the names must stay as they are.
	 */
	OK, ZERO_RESULTS, OVER_QUERY_LIMIT, OVER_DAILY_LIMIT, REQUEST_DENIED, INVALID_REQUEST, UNKNOWN_ERROR
}
