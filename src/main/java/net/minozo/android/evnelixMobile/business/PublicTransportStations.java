/*
 * Looks up public-transport stations around a point. It formats latitude, longitude and radius
 * into a URL, fetches the JSON reply within the current transaction and parses it with Gson into a
 * PublicTransport object. getKey derives its key from the same request parameter that performTask
 * receives.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.siemens.simobility.PublicTransport;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.simobility.PublicTransportRequestParameter;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.framework.business.BaseKeyBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;

public final class PublicTransportStations extends BaseKeyBusinessMethod {

    private static final String URL = "https://stations.example" +
            "/endpoint/api/V2/Resources/PublicTransport/Stations?lat=%s&lng=%s&radius=%s";

    public PublicTransportStations(final Context context, final BusinessMethodExecutor sender) {
        super(context, sender);
    }

    @Override
    protected final Object performTask(final User user, final Object param,
                                       final boolean useCache) throws EvnelixException {
        // The result starts as an empty PublicTransport, so a failed fetch or parse, which is only
        // printed, still returns that object instead of null.
        PublicTransport publicTransport = new PublicTransport();
        if ((param instanceof PublicTransportRequestParameter)) {
            final PublicTransportRequestParameter parameter = (PublicTransportRequestParameter) param;
            try {
                // With latitude 48.1, longitude 11.5 and radius 500 the query becomes
                // lat=48.1&lng=11.5&radius=500.
                final String url = String.format(URL, String.valueOf(parameter.getLatitude()), String.valueOf
                        (parameter.getLongitude()), String.valueOf(parameter.getRadius()));
                final String content = HTTPUtil.getUrlTextContent(getContext(), url, getTransaction());
                // Dates are read with a numeric zone offset without a colon, such as +0100,
                // directly after the seconds.
                final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
                publicTransport = gson.fromJson(content, PublicTransport.class);
                if (!getTransaction().isTerminated()) {
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any other parameter type, null included, throws "Bad parameter".
            throw new EvnelixException("Bad parameter");
        }
        return publicTransport;
    }

    @Override
    protected final Serializable getKey(final Object object) {
        // Parameters with equal toString output share a key, and any other object gets a null key.
        return (object instanceof PublicTransportRequestParameter) ? object.toString() : null;
    }
}
