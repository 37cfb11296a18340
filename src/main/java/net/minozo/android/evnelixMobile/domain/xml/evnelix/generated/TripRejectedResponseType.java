package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class TripRejectedResponseType implements Serializable {

	/**
	 * Carries no data; its only member is a fixed serialVersionUID.
	 */
	static final private long serialVersionUID = -8913430143704971806L;
}
