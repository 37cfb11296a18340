/*
 * Fetches the trips that are waiting for approval through the shared trips request of
 * BasePopulateTrips, with a fixed expiry of one hour. populateRemoteApplication lets the base
 * class build the request and then switches its category. processResponse logs how many trips came
 * back and hands the raw content to setRepositoryData when the server reports no results.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripsRequestTypeCategory;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistenceException;
import net.minozo.android.evnelixMobile.log.LogCode;

public final class PopulateForApprovalTrips extends BasePopulateTrips {

    public PopulateForApprovalTrips(final Context context, final BusinessMethodExecutor sender) {
        super(context, sender);
    }

    @Override
    protected final long getExpiredAfterMilliseconds(final User user, final RemoteApplication remoteApplication) {
        // 60 × 60 × 1000 = 3,600,000 milliseconds, which is one hour, whatever the response
        // contains.
        return 60 * 60 * 1000;
    }

    @Override
    protected final void populateRemoteApplication(final User user, final
    RemoteApplication remoteApplication, final Object param) {
        // The base call must run first, because it creates the trips request whose category is
        // changed below; if it leaves no trips request, no category is set.
        super.populateRemoteApplication(user, remoteApplication, param);

        if ((remoteApplication.getRequest() != null) && (remoteApplication.getRequest().getTrips() != null)) {
            remoteApplication.getRequest().getTrips().setCategory(TripsRequestTypeCategory.FOR_APPROVAL);
        }
    }

    @Override
    protected final void processResponse(final User user, final RemoteApplication remoteApplication, final
    Object param, final String content) {
        // Nothing happens when either the content or the parsed response is missing.
        if ((content != null) && (remoteApplication.getResponse() != null)) {
            if ((remoteApplication.getResponse().getTrips() != null) && (remoteApplication.getResponse().getTrips().getTrips() !=
                    null)) {
                EvnelixMobileApplication.logInfo(LogCode.TRIPS_FOR_APPROVAL_RESPONSE_DATA, remoteApplication.getResponse()
                        .getTrips().getTrips().length);
            }
            // Only a NO_RESULTS error leads to setRepositoryData, which gets the content with the
            // one-hour expiry; an EvnelixPersistenceException is ignored.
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
