/*
 * Builds the request that removes this device's push notification subscription on the remote
 * server, sending the session ID and the telephony device ID when the phone-state permission is
 * granted. It also carries a logout flag that callers can read back through isLogout; this class
 * itself does not act on it.
 */
package net.minozo.android.evnelixMobile.business;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.UnsubscribeNotifyRequestType;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixBusinessMethod;

public class UnSubscribeNotify extends EvnelixBusinessMethod {

    /**
     * Set only by the constructor; there is no setter.
     */
    private boolean isLogout = false;

    public UnSubscribeNotify(Context context, BusinessMethodExecutor sender, boolean isLogout) {
        super(context, sender, false);
        this.isLogout = isLogout;
    }

    @Override
    protected long getExpiredAfterMilliseconds(User user, RemoteApplication remoteApplciation) {
        return 0;
    }

    @Override
    protected void populateRemoteApplication(User user, RemoteApplication remoteApplication, Object param) {
        int hasReadPhoneStatePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE);

        // TelephonyManager.getDeviceId needs READ_PHONE_STATE, so without the permission the
        // request gets no unsubscribe element.
        if (hasReadPhoneStatePermission == PackageManager.PERMISSION_GRANTED) {

            UnsubscribeNotifyRequestType unSubscribeNotify = new UnsubscribeNotifyRequestType();

            TelephonyManager manager = (TelephonyManager) this.getContext().getSystemService(Context.TELEPHONY_SERVICE);

            // The device ID is read straight from the TelephonyManager system service here.
            String phone_EMEI = manager.getDeviceId();

            unSubscribeNotify.setSessionID(user.getSessionID());
            unSubscribeNotify.setDeviceID(phone_EMEI);

            remoteApplication.getRequest().setUnsubscribeNotify(unSubscribeNotify);
        }
    }

    public boolean isLogout() {
        return isLogout;
    }

}
