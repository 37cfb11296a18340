/*
 * Builds the request that approves one trip, given by a TripReferenceType parameter, for the
 * EvnelixBusinessMethod base class. The user's session id is copied into the request. Any other
 * parameter type leaves the request without an approval section, and the response expiry is a
 * fixed zero.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ApproveTripRequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripReferenceType;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixBusinessMethod;

public class ApproveTrip extends EvnelixBusinessMethod {

    public ApproveTrip(final Context context, final BusinessMethodExecutor sender) {
        // Uses the same false constructor flag as AirSeatMap and the cancel methods.
        super(context, sender, false);
    }

    @Override
    protected void populateRemoteApplication(User user, final RemoteApplication remoteApplication, final Object param) {
        if (param instanceof TripReferenceType) {
            ApproveTripRequestType tripType = new ApproveTripRequestType();
            tripType.setSessionID(user.getSessionID());
            tripType.setTrip((TripReferenceType)param);
            // Attaches the approval section to the shared request object that the base class owns
            // and sends.
            remoteApplication.getRequest().setApproveTrip(tripType);
        }
    }

    @Override
    protected long getExpiredAfterMilliseconds(User user, RemoteApplication remoteApplication) {
        return 0L;
    }
}
