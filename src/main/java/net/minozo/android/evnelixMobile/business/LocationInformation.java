/*
 * Builds a location-information request from a LocationScreenBean, sending the session ID with the
 * bean's location and its start and end dates, and reads the expiry from the reply.
 * populateRemoteApplication fills the shared RemoteApplication request and copies the bean's
 * values into fields. getKey keys a location by its id and IATA code. getExpiredAfterMilliseconds
 * converts the response's expiresAfter text into milliseconds.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.base.LocationKey;
import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.message.LocationScreenBean;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationInformationRequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationReferenceType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixKeyBusinessMethod;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;

public final class LocationInformation extends EvnelixKeyBusinessMethod {

    /**
     * These fields hold the location and dates of the most recent populateRemoteApplication call;
     * all three are null when that call received something other than a LocationScreenBean.
     */
    private LocationReferenceType location;
    private ZoneDate              startDate;
    private ZoneDate              endDate;

    public LocationInformation(final Context context, final BusinessMethodExecutor sender) {
        super(context, sender);
    }

    @Override
    protected final void populateRemoteApplication(final User user, final RemoteApplication remoteApplication, final
    Object param) {
        final LocationInformationRequestType locationInformation = new LocationInformationRequestType();
        // The session ID is set on every call, so a parameter that is not a bean still yields a
        // request, only without a location or dates.
        locationInformation.setSessionID(user.getSessionID());

        if (param instanceof LocationScreenBean) {
            final LocationScreenBean locationBean = (LocationScreenBean) param;
            this.location = locationBean.getLocation();
            this.startDate = locationBean.getStartDate();
            this.endDate = locationBean.getEndDate();
            locationInformation.setLocation(this.location);
            locationInformation.setStartDate(this.startDate);
            locationInformation.setEndDate(this.endDate);
        } else {
            // Clearing the fields keeps values from an earlier bean from surviving into this call.
            this.location = null;
            this.startDate = null;
            this.endDate = null;
        }

        remoteApplication.getRequest().setLocationInformation(locationInformation);
    }

    @Override
    protected final Serializable getKey(final Object o) {
        LocationKey key = null;

        // Only a LocationReferenceType yields a key; a LocationScreenBean or null gives null.
        if ((o instanceof LocationReferenceType)) {
            final LocationReferenceType location = (LocationReferenceType) o;
            key = new LocationKey(location.getId(), location.getIataCode());
        }

        return key;
    }

    @Override
    protected final long getExpiredAfterMilliseconds(final User user, final RemoteApplication remoteApplication) {
        long milliseconds = 0;

        // Each link of the chain is checked, so a missing response, a missing location-information
        // element or a missing expiresAfter value leaves the result at 0.
        if ((remoteApplication.ifResponse()) && (remoteApplication.getResponse().ifLocationInformation()) &&
                (remoteApplication.getResponse().getLocationInformation().getExpiresAfter() != null)) {
            final String expiredAfter = remoteApplication.getResponse().getLocationInformation().getExpiresAfter();
            milliseconds = DateUtil.getDurationTime(expiredAfter);
        }

        return milliseconds;
    }
}
