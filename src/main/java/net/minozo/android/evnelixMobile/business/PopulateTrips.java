/*
 * Fetches upcoming trips through the shared trips request of BasePopulateTrips and merges them
 * into the locally saved trip history. When the GarleNo option is enabled, it also starts
 * FlightStatService with a subscribe intent. populateRemoteApplication lets the base class build
 * the request and then sets the UPCOMING category. processResponse handles the trips array, the
 * history update, the service start and the NO_RESULTS case in that order.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Hashtable;

import net.evnelix.pns.garleno.FlightStatService;
import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.PostOffice;
import net.minozo.android.evnelixMobile.business.util.HistorySegmentsUtil;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripsRequestTypeCategory;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistenceException;
import net.minozo.android.evnelixMobile.log.LogCode;

public final class PopulateTrips extends BasePopulateTrips {

    public PopulateTrips(final Context context, final BusinessMethodExecutor sender) {
        super(context, sender);
    }

    @Override
    protected final void populateRemoteApplication(final User user, final RemoteApplication remoteApplication, final
    Object param) {
        // The base call must run first, because it creates the trips request whose category is set
        // below.
        super.populateRemoteApplication(user, remoteApplication, param);

        if ((remoteApplication.getRequest() != null) && (remoteApplication.getRequest().getTrips() != null)) {
            remoteApplication.getRequest().getTrips().setCategory(TripsRequestTypeCategory.UPCOMING);
        }
    }

    @Override
    protected final void processResponse(final User user, final RemoteApplication remoteApplication, final
    Object param, final String content) {
        if ((content != null) && (remoteApplication.getResponse() != null)) {
            if ((remoteApplication.getResponse().getTrips() != null) && (remoteApplication.getResponse().getTrips().getTrips() !=
                    null)) {
                final TripType[] trips = remoteApplication.getResponse().getTrips().getTrips();
                EvnelixMobileApplication.logInfo(LogCode.TRIPS_RESPONSE_DATA, trips.length);

                // The history is loaded, merged with the new trips, passed through
                // removedExpiredTrips and then saved, in that order, so the table that saveTrips
                // writes back has gone through both the merge and the removal step.
                final Hashtable<Serializable, Serializable> history = HistorySegmentsUtil.loadHistorySavedTrips(getContext());
                HistorySegmentsUtil.mergeNewTrips(trips, history);
                HistorySegmentsUtil.removedExpiredTrips(history);
                HistorySegmentsUtil.saveTrips(getContext(), history);

                final Context ctx = getContext();
                final EvnelixOptions options = EvnelixOptions.retrieve(ctx);
                if (options.getEnableGarleNo()) {
                    // The trip array is handed to the PostOffice singleton, and only the returned
                    // key travels in the intent, under the "tripsPoKey" extra together with the
                    // user's GUID.
                    final String poKey = PostOffice.getInstance().set(trips);

                    final Intent fsSubscribeIntent = new Intent(ctx, FlightStatService.class);

                    fsSubscribeIntent.setAction("net.evnelix.pns.garleno.intent.SUBSCRIBE");

                    fsSubscribeIntent.putExtra("tripsPoKey", poKey).putExtra("guid", user.getGuid());

                    ctx.startService(fsSubscribeIntent);
                }
            }
            // This check is independent of the trips block above; a NO_RESULTS error passes the
            // content to setRepositoryData with the expiry from the inherited
            // getExpiredAfterMilliseconds, and an EvnelixPersistenceException is ignored.
            if ((remoteApplication.getResponse().getError() != null) && (ErrorResponseTypeType.NO_RESULTS.equals(remoteApplication
                    .getResponse().getError().getType()))) {
                try {
                    setRepositoryData(content, getExpiredAfterMilliseconds(user, remoteApplication), param);
                } catch (final EvnelixPersistenceException e) {
                }
            }
        }
    }
}
