/*
 * Immutable message handing a screen the corporate contacts, one trip and an order value together.
 * Every field is final and is set once in the constructor.
 */
package net.minozo.android.evnelixMobile.domain.message;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeCorporateContact;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;

public class EmailScreenBean implements Serializable {

	private static final long serialVersionUID = -2149454156366060080L;
	private final SystemSettingsResponseTypeCorporateContact[] contacts;
	private final TripType trip;
	private final int order;

	public EmailScreenBean(final SystemSettingsResponseTypeCorporateContact[] contacts, final TripType trip,
			final int order) {
		this.contacts = contacts;
		this.trip = trip;
		this.order = order;
	}

	/**
	 * Returns the same array reference that was passed in, so edits by the caller change what this
	 * bean reports.
	 */
	public SystemSettingsResponseTypeCorporateContact[] getContacts() {
		return contacts;
	}

	public TripType getTrip() {
		return trip;
	}

	public int getOrder() {
		return order;
	}
}
