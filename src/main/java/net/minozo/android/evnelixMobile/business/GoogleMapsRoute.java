/*
 * Requests a route between two coordinates from the public Directions JSON service and returns it
 * as GoogleRouteResponceCoordinates. The URL template's placeholders are filled with the origin
 * and destination latitude and longitude, and a travel-mode parameter is appended for walking or
 * transit. Any other route type sends no mode parameter. A parameter of the wrong type throws,
 * while any failure during the request or parsing returns an empty response object instead.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.google.mapsRoute.GoogleRouteRequestCoordinates;
import net.minozo.android.evnelixMobile.domain.xml.google.mapsRoute.GoogleRouteResponceCoordinates;
import net.minozo.android.evnelixMobile.domain.xml.google.mapsRoute.MapRouteType;
import net.minozo.android.evnelixMobile.framework.business.BaseKeyBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;

public final class GoogleMapsRoute extends BaseKeyBusinessMethod {

    private static final String TO_LONGITUDE = "TO_LONGITUDE";
    private static final String TO_LATITUDE = "TO_LATITUDE";
    private static final String FROM_LONGITUDE = "FROM_LONGITUDE";
    private static final String FROM_LATITUDE = "FROM_LATITUDE";
    /**
     * Each placeholder appears once; StringUtil.replace fills them from the request, with the
     * origin first.
     */
    private static final String MAPS_URL = "http://maps.googleapis.com/maps/api/directions/json?origin=FROM_LATITUDE,FROM_LONGITUDE&destination=TO_LATITUDE,TO_LONGITUDE&sensor=false";
    private static final String TYPE_WALK_PARAM = "&mode=walking";
    private static final String TYPE_BUS_PARAM = "&mode=transit";

    public GoogleMapsRoute(final Context aContext, final BusinessMethodExecutor aSender) {
        super(aContext, aSender);
    }

    @Override
    protected Object performTask(final User aUser, final Object aParam, final boolean aUseRepositoryCache) throws EvnelixException {
        if (! (aParam instanceof GoogleRouteRequestCoordinates)) {
            throw new EvnelixException("Bad parameter");
        }

        final GoogleRouteRequestCoordinates lParam = (GoogleRouteRequestCoordinates)aParam;
        try {
            String lRequestUrl = MAPS_URL;
            // String.valueOf gives each coordinate's default text form, which goes into the URL
            // without further encoding.
            lRequestUrl = StringUtil.replace(lRequestUrl, FROM_LATITUDE, String.valueOf(lParam.getFrom().getLatitude()));
            lRequestUrl = StringUtil.replace(lRequestUrl, FROM_LONGITUDE, String.valueOf(lParam.getFrom().getLongitude()));
            lRequestUrl = StringUtil.replace(lRequestUrl, TO_LATITUDE, String.valueOf(lParam.getTo().getLatitude()));
            lRequestUrl = StringUtil.replace(lRequestUrl, TO_LONGITUDE, String.valueOf(lParam.getTo().getLongitude()));

            // Exactly one of the two checks can match, since getType is a single value; every
            // other type adds nothing.
            if (MapRouteType.WALK.equals(lParam.getType())) {
               lRequestUrl += TYPE_WALK_PARAM;
            }

            if (MapRouteType.BUS.equals(lParam.getType())) {
               lRequestUrl += TYPE_BUS_PARAM;
            }

            final String lResponce = HTTPUtil.getUrlTextContent(this.getContext(), lRequestUrl, this.getTransaction());

            if (! this.getTransaction().isTerminated()) {
                // The reply JSON is unmarshalled only if the transaction was not terminated during
                // the request.
                return GoogleRouteResponceCoordinates.unmarshal(lResponce);
             }
         } catch (Exception e) {
             // Network and parse errors, including EvnelixException, are printed and not rethrown,
             // so callers get an empty object on failure rather than an exception.
             e.printStackTrace();
         }

       // Returned when the transaction was terminated or any step failed.
       return new GoogleRouteResponceCoordinates();
    }

    /**
     * The key is the request's string form, so two requests share a key when their toString()
     * output matches; any other parameter type has no key.
     */
    @Override
    protected Serializable getKey(final Object aParam) {
        Serializable returnValue = null;
        if (aParam instanceof GoogleRouteRequestCoordinates) {
            returnValue = aParam.toString();
        }

        return returnValue;
    }
}
