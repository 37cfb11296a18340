/*
 * Listens for connectivity changes and logs the active network's state. When the network comes
 * back after this receiver saw it offline, it restarts the expense receipt sending service.
 */
package net.minozo.android.evnelixMobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.minozo.android.evnelixMobile.log.LogCode;

public class ConnectivityChangeReceiver extends BroadcastReceiver {

	private static final String TAG = "connectivity-receiver";
	/**
	 * Set on each disconnect and cleared on each connect; only a true value at connect time
	 * triggers the restart below.
	 */
	private boolean mIsOffline; // false by Defaults

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo netInfo = conMan.getActiveNetworkInfo();
			EvnelixMobileApplication.logInfo(LogCode.NETWORK_STATE, getNetworkState(netInfo));

			if (netInfo != null && netInfo.isConnected()) {
				// If ExpenseReceiptSenderService-IntentService failed because offline
				// Then start IntentService again - when device gets online again
				if (mIsOffline) {
					Intent sendReceiptsIntent = new Intent(context, ExpenseReceiptSenderService.class);
					context.startService(sendReceiptsIntent);
				}
				mIsOffline = false;
			} else {
				mIsOffline = true;
			}
		}
	}

	/**
	 * Joins the state, the detailed state and the type name with " ; ", skipping null parts. A
	 * connected Wi-Fi network gives "CONNECTED ; CONNECTED ; WIFI", and no active network gives
	 * "NO NETWORK".
	 */
	private String getNetworkState(NetworkInfo netInfo) {
		String result = "NO NETWORK";
		if (netInfo != null) {
			StringBuilder networkState = new StringBuilder();
			if (netInfo.getState() != null) {
				networkState.append(netInfo.getState());
				networkState.append(" ; ");
			}
			if (netInfo.getDetailedState() != null) {
				networkState.append(netInfo.getDetailedState());
				networkState.append(" ; ");
			}
			if (netInfo.getTypeName() != null) {
				networkState.append(netInfo.getTypeName());
			}
			result = networkState.toString();
		}
		return result;
	}
}
