package net.minozo.android.evnelixMobile.business.util;

import android.content.Context;

import net.minozo.android.evnelixMobile.business.SystemSettings;
import net.minozo.android.evnelixMobile.domain.message.EmailScreenBean;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeCorporateContact;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeProvider;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;

/**
 * Static operations class for managing Email forms.
 *
 */
public final class EmailUtil {
	
	private EmailUtil() {
	}


	/**
	 * Return the E-Mail screen for static data(@see EmailScreen) of the trip with their corporate 
	 * and provider emails.
	 * @param context activity context.
	 * @param trip the trip with their corporate and providers info.
	 * @param tripOrder that indicates if the Trip information (static data) is for previous info or last information of the trip.
	 * @return the static data representation in {@see EmailScreenBean}
	 */
	public static EmailScreenBean getEmails( Context context, TripType trip, int tripOrder ){
		EmailScreenBean result = null;
		boolean allInfoAvailable = false;
		SystemSettingsResponseTypeCorporateContact[] corporateContacts = null;
		TripTypeProvider[] providers = trip.getProviders();	
		if( providers != null ) {
			// A provider counts as soon as it has at least one email; the loop then stops.
			for(int i = 0; i < providers.length && !allInfoAvailable; i++ ) {
				// check if the provider has inside contact in the trip
				if( providers[i].getContact() != null && providers[i].getContact().getEmails() != null ){
					ContactType contact = providers[i].getContact();
					// look for information
					if(contact.getEmails() != null && contact.getEmails().length > 0)
						allInfoAvailable = true;
				}
			}
		}
		// The corporate loop runs only when no provider email was found.
		try {
			// look into corporate Contacts if exist valid information
			SystemSettings systemSettings = new SystemSettings(context,null);
			RemoteApplication remoteApplication = systemSettings.getRemoteApplication();
			if(	remoteApplication != null && 
				remoteApplication.ifResponse() && 
				remoteApplication.getResponse().ifSystemSettings() && 
				remoteApplication.getResponse().getSystemSettings().getCorporateContacts() != null ) {
				corporateContacts = remoteApplication.getResponse().getSystemSettings().getCorporateContacts();
				// look for information
				for(int i = 0; i < corporateContacts.length && !allInfoAvailable; i++) {
					SystemSettingsResponseTypeCorporateContact contact = corporateContacts[i];
					// look for information
					if( contact != null && contact.getContact() != null && contact.getContact().getEmails() != null &&
						contact.getContact().getEmails().length > 0 )
						allInfoAvailable = true;
					else 
						allInfoAvailable = false;
				}
			}
		} catch (EvnelixException e) {
			// do nothing
		}
		// The bean is built with the corporate contacts even when only a provider email made the
		// data available; the array may be null then.
		if( allInfoAvailable )	
			result = new EmailScreenBean( corporateContacts, trip, tripOrder);
		return result;
	}
}
