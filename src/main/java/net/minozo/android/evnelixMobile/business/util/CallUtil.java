package net.minozo.android.evnelixMobile.business.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.minozo.android.evnelixMobile.business.SystemSettings;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactTypeTelephone;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeCorporateContact;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeProvider;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;

/**
 * Static operations class for managing Call forms.
 *
 */
public final class CallUtil {

	private CallUtil() {
	}
	
	/**
	 * Method for find if we have corporate contacts with valid information
	 * @param context
	 * @param trip
	 * @return the corporate contacts, or null if neither the providers nor the corporate contacts have a non-fax telephone
	 */
	public static SystemSettingsResponseTypeCorporateContact[] getCorporateContacts( Context context, TripType trip ){
		// Stays null unless the system settings hold corporate contacts; a provider phone alone
		// still returns null here.
		SystemSettingsResponseTypeCorporateContact[] corporateContacts = null;
		boolean allInfoAvailable = false;
		TripTypeProvider[] providers = trip.getProviders();	
		if( providers != null ) {
			// Stops at the first provider with a non-fax telephone, because one usable number is
			// enough.
			for(int i = 0; i < providers.length && !allInfoAvailable; i++ ) {
				// check if the provider has inside contact in the trip
				if( providers[i].getContact() != null && providers[i].getContact().getTelephones() != null ){
					ContactTypeTelephone[] cttTelephones = providers[i].getContact().getTelephones();
					// look for information not fax
					for(int j = 0; j < cttTelephones.length && !allInfoAvailable; j++)
						if( !ContactTypeType.FAX.equals(cttTelephones[j].getType()) )
							allInfoAvailable = true;
				}
			}
		}
		// The corporate scan runs only while no provider phone was found, but the contacts array
		// is kept either way so it can be returned.
		try {
			// look into corporate Contacts if exist valid information
			SystemSettings systemSettings = new SystemSettings(context,null);
			RemoteApplication remoteApplication = systemSettings.getRemoteApplication();
			if(	remoteApplication != null && 
				remoteApplication.ifResponse() && 
				remoteApplication.getResponse().ifSystemSettings() && 
				remoteApplication.getResponse().getSystemSettings().getCorporateContacts() != null ) {
				// The array is kept here even if none of its entries has a phone, and is cleared
				// below only when nothing at all was found.
				corporateContacts = remoteApplication.getResponse().getSystemSettings().getCorporateContacts();
				// look for information
				for(int i = 0; i < corporateContacts.length && !allInfoAvailable; i++) {
					SystemSettingsResponseTypeCorporateContact contact = corporateContacts[i];
					// Contacts without a contact block or with an empty telephone list are
					// skipped, not treated as an error.
					if( contact.getContact() != null && contact.getContact().getTelephones() != null && contact.getContact().getTelephones().length > 0  ) {
						ContactTypeTelephone[] cttTelephones = contact.getContact().getTelephones();
						// look for information not fax 
						for(int j = 0; j < cttTelephones.length && !allInfoAvailable; j++)
							if( !ContactTypeType.FAX.equals(cttTelephones[j].getType()) )
								allInfoAvailable = true;
					}
				}
			}
		} catch (EvnelixException e) {
			// do nothing
		}
		// A settings failure is swallowed, so a trip with provider phones but unreadable settings
		// still returns null.
		if( !allInfoAvailable )
			corporateContacts = null;
		return corporateContacts;
	}

	/**
	 * Obtaing only the corporate contacts with valid information.
	 * @param context
	 * @return Array of corporate contacts {@see SystemSettingsResponseTypeCorporateContact} with valid
	 * 		   information. In case of error or no correct information null is returned.
	 */
    public static SystemSettingsResponseTypeCorporateContact[] getCallSupportContacts(Context context) {
        SystemSettingsResponseTypeCorporateContact[] result = null;
        try {
            boolean allInfoAvailable = false;
            SystemSettings systemSettings = new SystemSettings(context,null);
            RemoteApplication rTripSegments = systemSettings.getRemoteApplication();
            // Only contacts with a name, description and contact block are checked here, unless
            // none qualify, in which case the full list comes back.
            SystemSettingsResponseTypeCorporateContact[] resultTemp = getCorporateContacts(rTripSegments);
            if(resultTemp != null){
                // The scan ends at the first non-fax telephone; the whole array is then returned,
                // including entries that have no phone.
                for(int i = 0; i < resultTemp.length && !allInfoAvailable; i++) {
                    SystemSettingsResponseTypeCorporateContact contact = resultTemp[i];
                    if( contact.getContact() != null && contact.getContact().getTelephones() != null && contact.getContact().getTelephones().length > 0  ) {
                        ContactTypeTelephone[] cttTelephones = contact.getContact().getTelephones();
                        // look for information not fax
                        for(int j = 0; j < cttTelephones.length && !allInfoAvailable; j++)
                            if( !ContactTypeType.FAX.equals(cttTelephones[j].getType()) )
                                allInfoAvailable = true;
                    }
                }
                // If no entry has a non-fax phone the method returns null rather than an empty
                // array.
                if( allInfoAvailable )
                    result = resultTemp;
            }
        } catch (EvnelixException e) {
            // do nothing
        }
        return result;
    }
    
    /**
     * This method is for getting all corporate contacts from a remote application. It receives a remote application from Evnelix system.
     * @param remoteApplication. This object is got from SystemSettings.getRemoteApplication
     * @return Array of corporate contacts {@see SystemSettingsResponseTypeCorporateContact} with valid
     * 		   information. If none of them is valid, all corporate contacts are returned; null if there are none.
     */
    private static SystemSettingsResponseTypeCorporateContact[] getCorporateContacts(RemoteApplication remoteApplication)
    {
        SystemSettingsResponseTypeCorporateContact[] result = null;
        List<SystemSettingsResponseTypeCorporateContact> contacts = new ArrayList<SystemSettingsResponseTypeCorporateContact>();
        SystemSettingsResponseType corporateSettings;
        // With no response or no system settings the result stays null.
        if (remoteApplication != null &&
            remoteApplication.ifResponse()) {
            ResponseType response = remoteApplication.getResponse();
            if (response.ifSystemSettings()) {
                corporateSettings = response.getSystemSettings();
                result = corporateSettings.getCorporateContacts();
            }

            if (result != null) {
                // Entries that fail the check are dropped; for example three contacts where one
                // lacks a description give an array of two.
                for (SystemSettingsResponseTypeCorporateContact aResult : result) {
                    // add only valid results:
                    // it needs a description and a contact
                    // and at least one first name or last name
                    if( aResult.getFirstName() != null || aResult.getLastName() != null ){
                    	if(aResult.getDescription() != null && aResult.getContact() != null){
                    		contacts.add(aResult);
                    	}
                    }
                }
                // If every entry fails, the unfiltered array from the settings is returned instead
                // of an empty one.
                if ( !contacts.isEmpty() ) {
                    result = contacts.toArray(new SystemSettingsResponseTypeCorporateContact[contacts.size()]);
                }
            }
        }
        return result;
    }

}
