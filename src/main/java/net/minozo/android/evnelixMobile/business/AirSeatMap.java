/*
 * Builds the request for a trip's air seat maps, driven by the EvnelixBusinessMethod base class.
 * The base class calls populateRemoteApplication to fill the request and
 * getExpiredAfterMilliseconds to get how long the response stays valid.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsRequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripReferenceType;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixBusinessMethod;

public class AirSeatMap extends EvnelixBusinessMethod {

    public AirSeatMap(final Context context, final BusinessMethodExecutor sender) {
        // Passes false as the extra constructor flag, as ApproveTrip and the two CancelTrip
        // methods do, while the list and lookup methods use the two-argument constructor.
        super(context, sender, false);
    }

    @Override
    protected void populateRemoteApplication(User user, final RemoteApplication remoteApplication, final Object param) {
        // Any other parameter type leaves the request without a seat map section.
        if (param instanceof TripReferenceType) {
            TripAirSeatMapsRequestType tripType = new TripAirSeatMapsRequestType();
            tripType.setSessionID(user.getSessionID());
            tripType.setTrip((TripReferenceType)param);
            remoteApplication.getRequest().setTripAirSeatMaps(tripType);
        }
    }

    @Override
    protected long getExpiredAfterMilliseconds(User user, RemoteApplication remoteApplication) {
        // A fixed zero expiry, unlike ExchangeRates, which derives its expiry from the response.
        return 0L;
    }
}
