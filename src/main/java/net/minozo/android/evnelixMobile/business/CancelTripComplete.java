/*
 * Builds the second step of a trip cancellation. It takes a CancelCompleteBean holding the trip
 * reference and the reservations to cancel, and copies both, with the session id, into a
 * cancel-complete request. It follows CancelTripBegin, which opens the cancellation. Other
 * parameter types add nothing to the request, and the response expiry is fixed at zero.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import net.minozo.android.evnelixMobile.domain.message.CancelCompleteBean;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CancelTripCompleteRequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixBusinessMethod;

public class CancelTripComplete extends EvnelixBusinessMethod {

    public CancelTripComplete(final Context context, final BusinessMethodExecutor sender) {
        super(context, sender, false);
    }

    @Override
    protected void populateRemoteApplication(User user, final RemoteApplication remoteApplication, final Object param) {
        if (param instanceof CancelCompleteBean) {
            CancelCompleteBean cancelCompleteBean = (CancelCompleteBean)param;
            CancelTripCompleteRequestType request = new CancelTripCompleteRequestType();
            request.setSessionID(user.getSessionID());
            request.setTrip(cancelCompleteBean.getTripReference());
            // The reservations object from the bean is passed on as given, so its contents decide
            // what the server is asked to cancel.
            request.setCancelReservations(cancelCompleteBean.getReservations());
            remoteApplication.getRequest().setCancelTripComplete(request);
        }
    }

    @Override
    protected long getExpiredAfterMilliseconds(User user, RemoteApplication remoteApplication) {
        return 0L;
    }
}
