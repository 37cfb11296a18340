/*
 * Reads device and app facts from Android system services. It gets the installed app's version
 * name from the package manager, falling back to a localized placeholder string, and the device ID
 * from the telephony service.
 */
package net.minozo.android.evnelixMobile.framework.util.system;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import net.minozo.android.evnelixMobile.R;

public final class SystemUtil {
	
	private SystemUtil() {
	}
	
	public static String getVersion(Context context) {
		String result;
		try {
			result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e) {
			result = context.getString(R.string.NOT_AVAILABLE_SHORT);
		}
		return result;
	}
	
	public static String getPhoneEMEI(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		
		// Returns whatever TelephonyManager reports, which may be null.
		String phone_EMEI = telephonyManager.getDeviceId();
		
		return phone_EMEI;
	}
}
