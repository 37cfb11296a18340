package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class TripSentResponseType implements Serializable {

	/**
	 * Carries no data; its only member is a fixed serialVersionUID.
	 */
	static final private long serialVersionUID = -8484229143202888361L;
}
