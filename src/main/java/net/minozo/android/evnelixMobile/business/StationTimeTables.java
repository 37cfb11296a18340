/*
 * Fetches the public transport timetables of one station over HTTP and parses the JSON reply into
 * a timetable object. The station id given to performTask fills the URL, and getKey turns the same
 * id into its string form, so calls for the same station share one key.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.siemens.simobility.PublicTransportTimetables;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.framework.business.BaseKeyBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;

public final class StationTimeTables extends BaseKeyBusinessMethod {

    private static final String URL = "https://transit.example/endpoint/api/V2/Resources/PublicTransport/Stations/%s/TimeTables";

    public StationTimeTables(Context context, BusinessMethodExecutor sender) {
        super(context, sender);
    }

    @Override
    protected Object performTask(User user, Object param, boolean localCall) throws EvnelixException {
        // Only an Integer station id is accepted; for example 1234 gives a URL ending in
        // "/Stations/1234/TimeTables".
        if (!(param instanceof Integer)) {
            throw new EvnelixException("Bad parameter");
        }
        PublicTransportTimetables tst = new PublicTransportTimetables();
        try {
            String url = String.format(URL, String.valueOf(param));
            String response = HTTPUtil.getUrlTextContent(this.getContext(), url, this.getTransaction());
            // The date pattern expects timestamps with a literal T between date and time and a
            // numeric zone offset after the seconds.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .create();
            tst = gson.fromJson(response, PublicTransportTimetables.class);

            this.getTransaction().isTerminated();
        } catch (Exception e) {
            // Failures are printed, not thrown, so a failed fetch or parse hands the caller the
            // empty timetable object created above instead of an error.
            e.printStackTrace();
        }
        return tst;
    }

    @Override
    protected Serializable getKey(Object object) {
        Serializable key = null;
        // The key is the station id that performTask takes.
        if (object instanceof Integer) {
            // For example 1234 becomes the key "1234"; any non-Integer parameter gives a null key.
            key = object.toString();
        }

        return key;
    }
}
