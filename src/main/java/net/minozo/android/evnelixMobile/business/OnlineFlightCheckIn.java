/*
 * Requests the online check-in airline data, sending only the user's session ID, and works out how
 * long the answer stays valid. populateRemoteApplication fills the shared RemoteApplication
 * request, and getExpiredAfterMilliseconds reads expiresAfter from the OnlineCheckInAirlines
 * element of the response.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.OnlineFlightCheckInRequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixBusinessMethod;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;

public final class OnlineFlightCheckIn extends EvnelixBusinessMethod {

    public OnlineFlightCheckIn(final Context context, final BusinessMethodExecutor sender) {
        super(context, sender);
    }

    @Override
    protected final void populateRemoteApplication(final User user, final
    RemoteApplication remoteApplication, final Object param) {
        final OnlineFlightCheckInRequestType onlineFlightCheckInRequestType = new OnlineFlightCheckInRequestType();
        onlineFlightCheckInRequestType.setSessionID(user.getSessionID());
        remoteApplication.getRequest().setOnlineFlightCheckIn(onlineFlightCheckInRequestType);
    }

    @Override
    protected final long getExpiredAfterMilliseconds(final User user, final RemoteApplication remoteApplication) {
        long milliseconds = 0;

        // The result stays 0 unless the response exists, contains the OnlineCheckInAirlines
        // element, and that element has an expiresAfter value; DateUtil.getDurationTime converts
        // that value to milliseconds.
        if ((remoteApplication.ifResponse()) && (remoteApplication.getResponse().ifOnlineCheckInAirlines()) &&
                (remoteApplication.getResponse().getOnlineCheckInAirlines().getExpiresAfter() != null)) {
            final String expiredAfter = remoteApplication.getResponse().getOnlineCheckInAirlines().getExpiresAfter();
            milliseconds = DateUtil.getDurationTime(expiredAfter);
        }

        return milliseconds;
    }
}
