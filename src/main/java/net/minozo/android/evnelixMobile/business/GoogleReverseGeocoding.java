/*
 * Turns a GoogleCoordinates parameter into a reverse-geocoding result. It fills a URL template
 * with the latitude, longitude and device language, fetches that URL over HTTP within the current
 * transaction, and unmarshals the XML reply into a GeocodeResponse. getKey derives its key from
 * the same coordinates object that performTask receives.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import java.io.Serializable;
import java.util.Locale;

import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.google.GoogleCoordinates;
import net.minozo.android.evnelixMobile.domain.xml.google.reverseGeocoding.GeocodeResponse;
import net.minozo.android.evnelixMobile.framework.business.BaseKeyBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;

public class GoogleReverseGeocoding extends BaseKeyBusinessMethod {

    private static final String LATITUDE    = "LATITUDE";
    private static final String LONGITUDE   = "LONGITUDE";
    private static final String LANGUAGE    = "LANGUAGE";

    /**
     * The upper-case tokens LATITUDE, LONGITUDE and LANGUAGE are placeholders that performTask
     * replaces; with latitude 48.1, longitude 11.5 and language "de" the query becomes
     * latlng=48.1,11.5&sensor=true&language=de.
     */
    private static final String REVERSE_GEOCODING_URL =
            "http://maps.googleapis.com/maps/api/geocode/xml?latlng=LATITUDE,LONGITUDE&sensor=true&language=LANGUAGE";

    public GoogleReverseGeocoding(Context context, final BusinessMethodExecutor sender) {
        super(context, sender);
    }

    @Override
    protected Object performTask(final User user, final Object param, final boolean useCache) throws EvnelixException {
        GeocodeResponse result = null;

        // Any other parameter type, null included, throws "Bad parameter" instead of returning
        // null.
        if ((param instanceof GoogleCoordinates)) {
            final GoogleCoordinates coordinates = (GoogleCoordinates) param;
            final Locale locale = Locale.getDefault();
            try {
                final String localeStr = locale.getLanguage();
                String url = REVERSE_GEOCODING_URL;
                url = StringUtil.replace(url, LATITUDE, String.valueOf(coordinates.getLatitude()));
                url = StringUtil.replace(url, LONGITUDE, String.valueOf(coordinates.getLongitude()));
                url = StringUtil.replace(url, LANGUAGE, String.valueOf(localeStr));

                final String content = HTTPUtil.getUrlTextContent(getContext(), url, getTransaction());
                // Parsing is skipped once the transaction is terminated, so a terminated request
                // returns null even if content arrived; an EvnelixException from fetching or
                // parsing is caught here and also leaves the result null.
                if (!getTransaction().isTerminated()) {
                    final Document document = XMLUtil.parseString(content);
                    result = GeocodeResponse.unmarshal(document);
                }
            } catch (EvnelixException e) {
            }
        } else {
            throw new EvnelixException("Bad parameter");
        }

        return result;
    }

    @Override
    protected Serializable getKey(final Object object) {
        // Coordinates with equal toString output share a key, and any other object gets a null
        // key.
        return (object instanceof GoogleCoordinates) ? object.toString() : null;
    }
}
