package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class TripApproversSetResponseType implements Serializable {

	/**
	 * Carries no data; its only member is a fixed serialVersionUID.
	 */
	static final private long serialVersionUID = 709411972204223378L;
}
