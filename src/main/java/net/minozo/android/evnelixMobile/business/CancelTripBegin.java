/*
 * Builds the first step of cancelling a trip: a request with the session id and the trip reference
 * passed as the parameter. CancelTripComplete then sends the chosen reservations as the second
 * step. A parameter that is not a TripReferenceType leaves the request without a cancel section,
 * and the expiry is fixed at zero.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CancelTripBeginRequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripReferenceType;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixBusinessMethod;

public class CancelTripBegin extends EvnelixBusinessMethod {

    public CancelTripBegin(final Context context, final BusinessMethodExecutor sender) {
        // Passes the same false flag as the other trip-changing methods.
        super(context, sender, false);
    }

    @Override
    protected void populateRemoteApplication(User user, final RemoteApplication remoteApplication, final Object param) {
        if (param instanceof TripReferenceType) {
            CancelTripBeginRequestType request = new CancelTripBeginRequestType();
            request.setSessionID(user.getSessionID());
            request.setTrip((TripReferenceType)param);
            // Attaches the cancel-begin section to the request that the base class sends.
            remoteApplication.getRequest().setCancelTripBegin(request);
        }
    }

    @Override
    protected long getExpiredAfterMilliseconds(User user, RemoteApplication remoteApplication) {
        return 0L;
    }
}
