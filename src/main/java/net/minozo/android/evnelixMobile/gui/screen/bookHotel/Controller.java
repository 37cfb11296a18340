/*
 * Drives the hotel booking screen. authorize() starts a WebViewAuthorization call in the
 * background, and its result returns through onBusinessData, which passes the entry point URL and
 * the token string to EvnelixBookHotelActivity.openEntryPoint. onSetActivity must run before
 * authorize(), because the call is built with the activity.
 */
package net.minozo.android.evnelixMobile.gui.screen.bookHotel;

import net.minozo.android.evnelixMobile.business.WebViewAuthorization;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WebViewAuthorizationResponseType;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixControllerScreen;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixController;

/**
 * Asks the server where the hotel booking starts (web view authorization, entry point
 * start_hotel) and hands the entry point with its token to the screen.
 */
public class Controller extends BaseEvnelixController {

	/**
	 * Set by onSetActivity; the cast fails if the controller is attached to any other screen.
	 */
	private EvnelixBookHotelActivity activity;

	@Override
	public void onSetActivity(EvnelixControllerScreen activity) {
		this.activity = (EvnelixBookHotelActivity) activity;
	}

	public void authorize() {
		// No stored answer is consulted, so each call asks the server again.
		runAsynchronous(new WebViewAuthorization(activity, getSender()), null);
	}

	@Override
	public void onBusinessData(Object data, BaseBusinessMethod sender) {
		// Results from other senders or of other types are ignored, and the screen is not told.
		if (sender instanceof WebViewAuthorization && data instanceof RemoteApplication) {
			RemoteApplication remoteApplication = (RemoteApplication) data;
			// Without a web view authorization answer nothing is opened; a missing token is passed
			// as null, which opens the URL without a token parameter.
			if (remoteApplication.getResponse() != null && remoteApplication.getResponse().ifWebViewAuthorization()) {
				WebViewAuthorizationResponseType authorization = remoteApplication.getResponse().getWebViewAuthorization();
				activity.openEntryPoint(authorization.getEntryPointUrl(),
						authorization.getToken() == null ? null : authorization.getToken().getString());
			}
		}
	}
}
