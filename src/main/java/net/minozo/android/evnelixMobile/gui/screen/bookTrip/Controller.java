/*
 * Drives the trip booking screen. loadStartUrl() reuses a system settings answer already held by
 * getRemoteApplication when there is one, and otherwise fetches it asynchronously. Either way,
 * onBusinessData pulls out the StartURL and hands it to EvnelixBookTripActivity.openStartUrl.
 */
package net.minozo.android.evnelixMobile.gui.screen.bookTrip;

import net.minozo.android.evnelixMobile.business.SystemSettings;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixControllerScreen;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixController;

/**
 * Finds the booking start page (StartURL) in the system settings, stored or asked for, and hands
 * it to the screen.
 */
public class Controller extends BaseEvnelixController {

	/**
	 * Set by onSetActivity, which must run before loadStartUrl because the SystemSettings call is
	 * built with it.
	 */
	private EvnelixBookTripActivity activity;

	@Override
	public void onSetActivity(EvnelixControllerScreen activity) {
		this.activity = (EvnelixBookTripActivity) activity;
	}

	public void loadStartUrl() {
		SystemSettings systemSettings = new SystemSettings(activity, getSender());
		RemoteApplication remoteApplication = getRemoteApplication(systemSettings);
		// Null means no stored answer, so the server is asked and the answer arrives later through
		// onBusinessData.
		if (remoteApplication == null) {
			runAsynchronous(systemSettings, null);
		} else {
			// A stored answer takes the same path as a fresh one, but synchronously, with a
			// SystemSettings sender so the instanceof check accepts it.
			onBusinessData(remoteApplication, systemSettings);
		}
	}

	@Override
	public void onBusinessData(Object data, BaseBusinessMethod sender) {
		if (sender instanceof SystemSettings && data instanceof RemoteApplication) {
			RemoteApplication remoteApplication = (RemoteApplication) data;
			// Any link from the response to StartURL may be missing; any gap means no page is
			// opened.
			if (remoteApplication.getResponse() != null && remoteApplication.getResponse().getSystemSettings() != null
					&& remoteApplication.getResponse().getSystemSettings().getStartURL() != null) {
				activity.openStartUrl(remoteApplication.getResponse().getSystemSettings().getStartURL().getString());
			}
		}
	}
}
