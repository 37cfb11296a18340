/*
 * Sends a trip by email. The caller builds the EmailTripRequestType and passes it in; this method
 * stamps it with the user's session id and attaches it to the request that the
 * EvnelixBusinessMethod base class sends. The response expiry is fixed at zero.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.EmailTripRequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixBusinessMethod;

public final class EmailTrip extends EvnelixBusinessMethod {

    public EmailTrip(final Context context, final BusinessMethodExecutor sender) {
        super(context, sender);
    }

    @Override
    protected final void populateRemoteApplication(final User user, final RemoteApplication remoteApplication, final Object param) {
        if (param instanceof EmailTripRequestType) {
            EmailTripRequestType emailTripRequest = (EmailTripRequestType)param;
            // Writes the session id into the caller's own request object rather than a new one, so
            // that object is changed by this call.
            emailTripRequest.setSessionID(user.getSessionID());
            // A parameter of any other type leaves the request without an email section.
            remoteApplication.getRequest().setEmailTrip(emailTripRequest);
        }
    }

    @Override
    protected long getExpiredAfterMilliseconds(final User user, final RemoteApplication remoteApplication) {
        return 0L;
    }
}
