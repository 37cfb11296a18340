/*
 * Sends a log-out request that carries only the user's session ID, placed in the shared
 * RemoteApplication request. getExpiredAfterMilliseconds returns 0 whatever the server replies.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LogOutRequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixBusinessMethod;

public final class LogOut extends EvnelixBusinessMethod {

    public LogOut(final Context context, final BusinessMethodExecutor sender) {
        super(context, sender, false);
    }

    @Override
    protected final void populateRemoteApplication(final User user, final
    RemoteApplication remoteApplication, final Object param) {
        final LogOutRequestType logOut = new LogOutRequestType();
        // The session ID is read from the user as it stands, and this class never changes it.
        logOut.setSessionID(user.getSessionID());
        remoteApplication.getRequest().setLogOut(logOut);
    }

    @Override
    protected final long getExpiredAfterMilliseconds(final User user, final RemoteApplication remoteApplication) {
        return 0;
    }
}
