/*
 * Passes trip arrays between callers by key: set stores an array under a key built from the
 * current time and returns that key, and getTrips looks it up. Entries are held weakly, so
 * getTrips returns null once the array is garbage collected, as it does for an unknown key. No
 * entry is ever removed from the map.
 */
package net.minozo.android.evnelixMobile;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;

public class PostOffice {

    private static PostOffice instance = null;

    private HashMap<String, WeakReference<TripType[]>> tripTypeBoxes;
    private SimpleDateFormat timestampFormat;

    protected PostOffice() {
        timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.US);
        tripTypeBoxes = new HashMap<String, WeakReference<TripType[]>>();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PostOffice getInstance() {
        if( instance == null ) {
            instance = new PostOffice();
        }
        return instance;
    }

    /**
     * Keys have millisecond precision: two calls in the same millisecond get the same key, and the
     * later array replaces the earlier one.
     */
    public String set(TripType[] tripsList) {
        String timestamp = timestampFormat.format(new Date());
        final String key = "trips_" + timestamp;
        tripTypeBoxes.put(key, new WeakReference<TripType[]>(tripsList));
        return key;
    }

    public TripType[] getTrips(String stampKey) {
        TripType[] result = null;
        WeakReference<TripType[]> weakRef = tripTypeBoxes.get(stampKey);
        if( weakRef != null ) {
            result = weakRef.get();
        }
        return result;
    }

}
