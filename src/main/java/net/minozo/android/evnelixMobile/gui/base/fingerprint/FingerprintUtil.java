/*
 * Static checks on whether fingerprint use is possible on this device. FingerprintManager is
 * obtained as a system service only on API level 23 or higher. The two boolean checks also require
 * the USE_FINGERPRINT permission before they ask the manager about hardware or enrolled
 * fingerprints.
 */
package net.minozo.android.evnelixMobile.gui.base.fingerprint;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

@TargetApi(23)
public class FingerprintUtil {
    public static FingerprintManager getFingerprintManager(Context context) {
        // Returns null below API 23, so callers must null-check the result, as the two checks
        // below do.
        return isSdkCompatible() ? context.getSystemService(FingerprintManager.class) : null;
    }

    public static boolean hasEnrolledFingerprints(Context context) {
        FingerprintManager manager = getFingerprintManager(context);
        return manager != null && isSdkCompatible() && hasPermission(context) && manager.hasEnrolledFingerprints();
    }

    public static boolean isFingerprintHardwareDetected(Context context) {
        FingerprintManager manager = getFingerprintManager(context);
        return manager != null && isSdkCompatible() && hasPermission(context) && manager.isHardwareDetected();
    }

    public static boolean hasPermission(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isSdkCompatible() {
        return Build.VERSION.SDK_INT >= 23;
    }
}
