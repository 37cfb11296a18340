/*
 * Applies the system settings carried in a RemoteApplication response. If the expense service URL
 * is not empty, it starts the expense receipt sender service. It syncs the corporate logo and
 * background image: a different source starts an async download, and no source deletes the cached
 * picture and clears the stored URL. It copies any colours into EvnelixOptions. It returns true
 * for any RemoteApplication payload and false for anything else, and it never consumes the
 * message.
 */
package net.minozo.android.evnelixMobile.message;

import android.content.Context;
import android.content.Intent;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.ExpenseReceiptSenderService;
import net.minozo.android.evnelixMobile.business.DownloaderBackgroundImage;
import net.minozo.android.evnelixMobile.business.DownloaderCorporateLogo;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeColor;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;

public final class PerformRemoteApplicationBusinessMessage extends MessageProcessor {

	public PerformRemoteApplicationBusinessMessage(Context context, MessageType messageType) {
		super(context, messageType);
	}

	@Override
	protected boolean performMessage(Message message) {
		// Stays false only when the payload is not a RemoteApplication.
		boolean returnValue = false;

		if (message.getData() instanceof RemoteApplication) {
			RemoteApplication remoteApplication = (RemoteApplication) message.getData();

			// Nothing in the settings block runs unless the response exists and contains system
			// settings.
			if (remoteApplication.ifResponse() && remoteApplication.getResponse().ifSystemSettings()) {
				SystemSettingsResponseType systemSettings = remoteApplication.getResponse().getSystemSettings();

				// start expense receipts upload
				if ((systemSettings.getExpenseServiceURL() != null) && !"".equals(systemSettings.getExpenseServiceURL().toString())) {
					// Reached only when the URL is non-null and its string form is not empty.
					Context context = getContext();
					Intent serviceIntent = new Intent(context, ExpenseReceiptSenderService.class);
					context.startService(serviceIntent);
				}

				// Each section below retrieves the options again before changing them, so it sees
				// anything an earlier section stored.
				EvnelixOptions evnelixOptions = null;
				// handle corporate logo
				if (systemSettings.getCorporateLogo() != null && systemSettings.getCorporateLogo().getSrc() != null){
					evnelixOptions = EvnelixOptions.retrieve(getContext());
					// An equal source means that logo is already cached, so nothing is downloaded.
					// This method never updates the stored URL when a download starts.
					if (!systemSettings.getCorporateLogo().getSrc().equals(evnelixOptions.getEvnelixLogoUrl())) {
						// the old cached image is different than the system one
						DownloaderCorporateLogo dcl = new DownloaderCorporateLogo(getContext(), null);
						dcl.runAsynchronous(EvnelixMobileApplication.getCurrentUser(), systemSettings.getCorporateLogo().getSrc());
					}
				} else {
					// remove logo
					DownloaderCorporateLogo.deleteLogoPicture(getContext());
					// Setting the URL to null means the next logo source never equals it
					// (String.equals(null) is false), so that logo is always downloaded.
					evnelixOptions = EvnelixOptions.retrieve(getContext());
					evnelixOptions.setEvnelixLogoUrl(null);
					EvnelixOptions.store(getContext(), evnelixOptions);
				}
				
				// handle color pallettes
				if (systemSettings.getColors() != null && systemSettings.getColors().length > 0) {
					// Only the four known types are copied. Other types are ignored, and a
					// repeated type keeps the last value; for example, two BOOKING entries leave
					// the second colour.
					evnelixOptions = EvnelixOptions.retrieve(getContext());
					for (SystemSettingsResponseTypeColor color : systemSettings.getColors()) {
						if(color.getType().equals(SystemSettingsResponseTypeType.BOOKING)){
							evnelixOptions.setBookingsColor(color.getValue());
						} else if(color.getType().equals(SystemSettingsResponseTypeType.TRIPS)){
							evnelixOptions.setTripsColor(color.getValue());
						} else if(color.getType().equals(SystemSettingsResponseTypeType.EXPENSE)){
							evnelixOptions.setExpenseColor(color.getValue());
						} else if(color.getType().equals(SystemSettingsResponseTypeType.SERVICES)){
							evnelixOptions.setServicesColor(color.getValue());
						}
					}
					// Stored once after the loop. A null or empty colour array skips this whole
					// block and leaves the saved colours unchanged.
					EvnelixOptions.store(getContext(), evnelixOptions);
				}
				
				// handle background image
				if (systemSettings.getBackgroundImage() != null && systemSettings.getBackgroundImage().getSrc() != null){
					evnelixOptions = EvnelixOptions.retrieve(getContext());
					// Uses the same rule as the logo: only a source that differs from the stored
					// background URL starts a download.
					if (!systemSettings.getBackgroundImage().getSrc().equals(evnelixOptions.getEvnelixBackgroundUrl())) {
						// the old cached image is different than the system one
						DownloaderBackgroundImage dbi = new DownloaderBackgroundImage(getContext(), null);
						dbi.runAsynchronous(EvnelixMobileApplication.getCurrentUser(), systemSettings.getBackgroundImage().getSrc());
					}
				} else {
					// remove bg image
					DownloaderBackgroundImage.deleteBgPicture(getContext());
					EvnelixOptions evnelixOptions1 = EvnelixOptions.retrieve(getContext());
					// Clearing the stored URL makes a later background source count as new.
					evnelixOptions1.setEvnelixBackgroundUrl(null);
					EvnelixOptions.store(getContext(), evnelixOptions1);
				}
			}

			if (remoteApplication.ifResponse() && remoteApplication.getResponse().ifTrips()) {
			}

			if (remoteApplication.ifResponse() && remoteApplication.getResponse().ifError()) {
				if(ErrorResponseTypeType.NO_RESULTS.equals(remoteApplication.getResponse().getError().getType())) {
				}
			}

			// True even when the response carries no system settings.
			returnValue = true;
		}

		return returnValue;
	}

	/**
	 * The message is left unconsumed.
	 */
	@Override
	protected void treatMessage(boolean processMessageResult, Message message) {
		// nothing to do
	}

}
