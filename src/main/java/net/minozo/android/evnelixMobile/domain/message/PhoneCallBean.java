/*
 * Immutable message holding the phone contacts to offer: trip providers and corporate system
 * contacts, each kept as an array stored by reference.
 */
package net.minozo.android.evnelixMobile.domain.message;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeCorporateContact;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeProvider;

public class PhoneCallBean implements Serializable {

	private static final long serialVersionUID = -6834540464273792676L;
	private final TripTypeProvider[] providers;
	private final SystemSettingsResponseTypeCorporateContact[] systemContacts;

	/**
	 * Contacts-only form: it delegates with providers set to null, so getProviders returns null
	 * rather than an empty array, and readers must check for it.
	 */
	public PhoneCallBean(final SystemSettingsResponseTypeCorporateContact[] contacts) {
		this(null, contacts);
	}

	public PhoneCallBean(final TripTypeProvider[] providers,
			final SystemSettingsResponseTypeCorporateContact[] systemContacts) {

		this.providers = providers;
		this.systemContacts = systemContacts;
	}

	public TripTypeProvider[] getProviders() {
		return providers;
	}

	public SystemSettingsResponseTypeCorporateContact[] getSystemContacts() {
		return systemContacts;
	}
}
