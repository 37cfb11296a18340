/*
 * Builds the request that registers this device for push notifications with the remote server. It
 * combines the push application key from the stored options, the user's session ID and the device
 * ID, and is added only when the app holds the phone-state permission; the reply's expiry is zero
 * milliseconds.
 */
package net.minozo.android.evnelixMobile.business;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SubscribeNotifyRequestType;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixBusinessMethod;
import net.minozo.android.evnelixMobile.framework.util.system.SystemUtil;

public final class SubscribeNotify extends EvnelixBusinessMethod {

    public SubscribeNotify(Context context, BusinessMethodExecutor sender) {
        super(context, sender, false);
    }

    @Override
    protected void populateRemoteApplication(User user, RemoteApplication remoteApplication, Object param) {
        int hasReadPhoneStatePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE);

        // Without the permission the request gets no subscribe element and nothing else is changed
        // here.
        if (hasReadPhoneStatePermission == PackageManager.PERMISSION_GRANTED) {

            SubscribeNotifyRequestType subscribeNotify = new SubscribeNotifyRequestType();

            // The options are loaded from the context on every call, so a changed push application
            // key is picked up the next time.
            EvnelixOptions options = EvnelixOptions.retrieve(this.getContext());

            subscribeNotify.setApplicationID(options.getPushApplicationKey());
            subscribeNotify.setSessionID(user.getSessionID());
            // The permission check above guards this device-ID read.
            subscribeNotify.setDeviceID(SystemUtil.getPhoneEMEI(this.getContext()));

            remoteApplication.getRequest().setSubscribeNotify(subscribeNotify);
        }
    }

    @Override
    protected long getExpiredAfterMilliseconds(User user, RemoteApplication remoteApplication) {
        return 0L;
    }
}
