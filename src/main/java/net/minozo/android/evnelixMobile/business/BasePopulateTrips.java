/*
 * Package-private base for methods that fetch the user's trip list. It fills the request with a
 * trips section that carries only the session id; the parameter is ignored, so every subclass
 * sends the same request. It fixes the expiry at zero and leaves the rest of the behavior to
 * subclasses and EvnelixBusinessMethod.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripsRequestType;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixBusinessMethod;

abstract class BasePopulateTrips extends EvnelixBusinessMethod {

	public BasePopulateTrips(final Context context, final BusinessMethodExecutor sender) {
		// Uses the two-argument base constructor, not the variant with the false flag used by the
		// trip action methods.
		super(context, sender);
	}

	@Override
	protected void populateRemoteApplication(final User user, final RemoteApplication remoteApplication, final Object param) {
		TripsRequestType tripsRequest = new TripsRequestType();
		tripsRequest.setSessionID(user.getSessionID());
		remoteApplication.getRequest().setTrips(tripsRequest);
	}

    @Override
	protected long getExpiredAfterMilliseconds(final User user, final RemoteApplication remoteApplication) {
		return 0L;
	}
}
