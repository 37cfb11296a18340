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
		// Keys are equal when either id or code matches, so neither part can feed the hash;
		// every key hashes to 0.
		return 0;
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
