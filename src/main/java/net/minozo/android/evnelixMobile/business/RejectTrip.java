/*
 * Builds the reject-trip request for the remote call from a caller-supplied RejectTripRequestType,
 * stamping it with the user's session ID before attaching it, and gives the reply an expiry of
 * zero milliseconds.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RejectTripRequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixBusinessMethod;

public class RejectTrip extends EvnelixBusinessMethod {

    public RejectTrip(Context context, BusinessMethodExecutor sender) {
        super(context, sender, false);
    }

    @Override
    protected long getExpiredAfterMilliseconds(User user, RemoteApplication remoteApplciation) {
        return 0;
    }

    @Override
    protected void populateRemoteApplication(User user, RemoteApplication remoteApplication, Object param) {
        // Any other parameter type leaves the request without a reject-trip element.
        if (param instanceof RejectTripRequestType) {
            RejectTripRequestType prototype = (RejectTripRequestType) param;

            // This changes the caller's own object, since prototype is the parameter itself cast
            // to its type.
            prototype.setSessionID(user.getSessionID());

            remoteApplication.getRequest().setRejectTrip(prototype);
        }
    }

}
