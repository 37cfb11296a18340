/*
 * Requests the system settings from the remote server; the request carries only the user's session
 * ID, the call parameter is ignored, and the reply's expiry is zero.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsRequestType;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixBusinessMethod;

public final class SystemSettings extends EvnelixBusinessMethod {

    public SystemSettings(Context context, BusinessMethodExecutor sender) {
        super(context, sender);
    }

    @Override
    protected final void populateRemoteApplication(User user, RemoteApplication remoteApplication, Object param) {
        // A new request object is made on every call, so nothing from an earlier call carries
        // over.
        final SystemSettingsRequestType prototype = new SystemSettingsRequestType();

        prototype.setSessionID(user.getSessionID());

        remoteApplication.getRequest().setSystemSettings(prototype);
    }

    @Override
    protected long getExpiredAfterMilliseconds(User user, RemoteApplication remoteApplciation) {
        return 0;
    }
}
