/*
 * Resolves a free-text address to coordinates through the public Geocoding XML service, backed by
 * a repository cache keyed by the address. When the cache is allowed and returns a document, no
 * request is made. Otherwise the address is placed in a URI built from parts; if that fails, a
 * second attempt fills the full URL template with HTTPUtil.encodeUrl. The raw XML reply is stored
 * in the repository, and a failed request falls back to the cached copy unless the first cache
 * read had thrown. The chosen document is unmarshalled into GoogleGeocodingCoordinates, or null is
 * returned when there is no document or the transaction is terminated.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import java.io.Serializable;
import java.net.URI;

import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.google.geocoding.GoogleGeocodingCoordinates;
import net.minozo.android.evnelixMobile.framework.business.BaseKeyBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistenceException;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;

public final class GoogleGeocoding extends BaseKeyBusinessMethod {

    /**
     * Whole URL template, used only by the fallback request; the separate parts below feed the URI
     * constructor on the first attempt.
     */
    private static final String GOOGLE_GEOCODING = "http://maps.googleapis.com/maps/api/geocode/xml?address=ADDRESS&sensor=true";
    private static final String GOOGLE_GEOCODING_PROTOCOL = "http";
    private static final String GOOGLE_GEOCODING_URL = "maps.googleapis.com";
    private static final String GOOGLE_GEOCODING_PATH = "/maps/api/geocode/xml";
    private static final String GOOGLE_GEOCODING_PARAMETER = "address=ADDRESS";
    private static final String ADDRESS = "ADDRESS";

    public GoogleGeocoding(final Context aContext, final BusinessMethodExecutor aSender) {
        super(aContext, aSender);
    }

    @Override
    protected Object performTask(final User aUser, final Object aParam, final boolean aUseRepositoryCache) throws EvnelixException {
        Document persistantDocument = null;
        // Cleared when the first cache read throws; a later network failure is then rethrown
        // instead of reading the cache again.
        boolean storePersisted = true;

        if (aUseRepositoryCache) {
            try {
                // May return null on a cache miss, and that case is handled below by going to the
                // network.
                persistantDocument = getRepositoryDataDocument(aParam);
            } catch (final EvnelixException e) {
                    storePersisted = false;
            }
        }

        if (persistantDocument == null) {
            String responseString;

            try {
                // aParam must be non-null, since its string form is the address.
                final String lAddress = aParam.toString();
                try {
                    // The multi-part URI constructor quotes characters that are illegal in a
                    // query, and toASCIIString percent-encodes non-ASCII as UTF-8; for example
                    // "Main St 1" becomes address=Main%20St%201.
                    final URI lGoogleUrl = new URI(GOOGLE_GEOCODING_PROTOCOL, GOOGLE_GEOCODING_URL, GOOGLE_GEOCODING_PATH,
                        StringUtil.replace(GOOGLE_GEOCODING_PARAMETER, ADDRESS, lAddress), null);
                    final String lRequestUrl = lGoogleUrl.toASCIIString();

                    responseString = HTTPUtil.getUrlTextContent(this.getContext(), lRequestUrl, this.getTransaction());
                 } catch (Exception e) {
                     final String lEncodedAddress = HTTPUtil.encodeUrl(aParam.toString());
                     responseString = HTTPUtil.getUrlTextContent(this.getContext(), StringUtil.replace(GOOGLE_GEOCODING, ADDRESS, lEncodedAddress), this.getTransaction());
                 }

                // A terminated transaction skips both parsing and caching, so the result stays
                // null.
                if (! this.getTransaction().isTerminated()) {
                    persistantDocument = XMLUtil.parseString(responseString);

                    try {
                        // Stores the raw reply under the key from getKey(aParam); a failure to
                        // store does not affect the result.
                        this.setRepositoryData(responseString, 0L, aParam);
                    } catch (final EvnelixPersistenceException e) {
                        // it is ok to not be added in the cache
                    }
                }
            } catch (final EvnelixException e) {
                // Also covers calls made with the cache disabled: storePersisted stays true, so a
                // network failure still tries the cache, and if that read throws, the original
                // network error is rethrown.
                if (! storePersisted) {
                    throw e;
                }

                try {
                    if (! this.getTransaction().isTerminated()) {
                        persistantDocument = this.getRepositoryDataDocument(aParam);
                    }
                } catch (final EvnelixException ex) {
                    throw e;
                }
            }
        }

        GoogleGeocodingCoordinates resultData = null;
        if ((! this.getTransaction().isTerminated()) && (persistantDocument != null)) {
            resultData = GoogleGeocodingCoordinates.unmarshal(persistantDocument);
        }

        return resultData;
    }

    /**
     * Reads only the repository, never the network; a cache error propagates to the caller.
     */
    public final GoogleGeocodingCoordinates getPersistentStoreObject(final Object aParam) throws EvnelixException {
        final Document persistantDocument = this.getRepositoryDataDocument(aParam);
        final GoogleGeocodingCoordinates returnValue = GoogleGeocodingCoordinates.unmarshal(persistantDocument);
        return returnValue;
    }

    /**
     * The parameter itself is the cache key when it is Serializable, such as a String address;
     * otherwise there is no key.
     */
    @Override
    protected Serializable getKey(final Object aParam) {
        Serializable returnValue;
        if (aParam instanceof Serializable) {
            returnValue = (Serializable)aParam;
        } else {
            returnValue = null;
        }

        return returnValue;
    }
}
