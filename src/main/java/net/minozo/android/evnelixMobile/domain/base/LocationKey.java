package net.minozo.android.evnelixMobile.domain.base;

import java.io.Serializable;

/**
 * Key for location if needed as a reference
 * 
 */
public class LocationKey implements Serializable {

	private static final long serialVersionUID = 1059746672850155274L;
	private final String id;
	private final String code;

	/**
	 * Constructor
	 * 
	 * @param id
	 *            identifier
	 * @param code
	 *            location code
	 */
	public LocationKey(final String id, final String code) {
		this.id = id;
		this.code = code;
	}

	@Override
	public int hashCode() {
		// Combines id and code hashes; a null part adds nothing, so a key with both parts null
		// hashes to 0.
		int result = 0;
		if (id != null) {
			result += id.hashCode();
		}
		if (code != null) {
			result += code.hashCode();
		}
		return result;
	}

	@Override
	public boolean equals(final Object o) {
		boolean result = true;
		if (o instanceof LocationKey) {
			final LocationKey locationKey = (LocationKey) o;
			// Two keys are equal when the other key's id is non-null and matches this id, or
			// failing that, its code is non-null and matches this code. Only one of the two has to
			// match.
			if (locationKey.id != null && locationKey.id.equals(this.id)) {
				result = true;
			} else if (locationKey.code != null && locationKey.code.equals(this.code)) {
				result = true;
			} else {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}
}
