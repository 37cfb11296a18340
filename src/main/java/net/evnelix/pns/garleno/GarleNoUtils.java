package net.evnelix.pns.garleno;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garleno.alerts.api.v1.AlertV1;
import com.garleno.alerts.api.v1.FlightStatusUpdateV2;
import com.garleno.alerts.api.v1.FlightStatusUpdatedDateV2;
import com.garleno.alerts.api.v1.FlightStatusUpdatedTextV2;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minozo.android.evnelixMobile.business.SystemSettings;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;

/**
 * Helpers shared by the Garleno flight alert classes: the push server address, the alert date
 * format and the overlay of stored alerts on the flight views.
 */
public class GarleNoUtils {

    // Local dates of the alerts, e.g. 2016-03-16T11:45:00.000
    private static final String LOCAL_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    /**
     * Id name of the view that shows each field of a status update. The label of a view is found
     * by the "_lbl" convention of AlertUpdateFieldMarker.
     */
    private static final Map<String, String> fieldViews = new HashMap<>();
    static {
        fieldViews.put("STS", "flightStatus");
        fieldViews.put("DGT", "departureGate");
        fieldViews.put("AGT", "arrivalGate");
        fieldViews.put("DTM", "departureTerminalInfo");
        fieldViews.put("ATM", "arrivalTerminalInfo");
        fieldViews.put("BGG", "baggage");
        // The six departure and six arrival date codes each share one view. Because update walks
        // the lists newest first and marks each view once, only the newest of them shows.
        fieldViews.put("SGD", "departureTime");
        fieldViews.put("EGD", "departureTime");
        fieldViews.put("AGD", "departureTime");
        fieldViews.put("SRD", "departureTime");
        fieldViews.put("ERD", "departureTime");
        fieldViews.put("ARD", "departureTime");
        fieldViews.put("SGA", "arrivalTime");
        fieldViews.put("EGA", "arrivalTime");
        fieldViews.put("AGA", "arrivalTime");
        fieldViews.put("SRA", "arrivalTime");
        fieldViews.put("ERA", "arrivalTime");
        fieldViews.put("ARA", "arrivalTime");
    }

    /**
     * A new instance on each call, because SimpleDateFormat is not thread safe. No zone is set, so
     * the device default applies.
     */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat(LOCAL_DATE_FORMAT, Locale.US);
    }

    /**
     * Returns the push server address from the stored system settings (PushNotificationServiceURL),
     * always ending in "/", or null when the settings carry none.
     */
    public static String getPnsUrl(Context ctx) {
        String pnsUrl = null;
        SystemSettings systemSettings = new SystemSettings(ctx, null);

        // A failure to read the settings also results in null.
        try {
            RemoteApplication remoteApplication = systemSettings.getRemoteApplication();
            if (remoteApplication.ifResponse() &&
                    remoteApplication.getResponse().ifSystemSettings() &&
                    remoteApplication.getResponse().getSystemSettings().getPushNotificationServiceURL() != null) {
                pnsUrl = remoteApplication.getResponse().getSystemSettings().getPushNotificationServiceURL().getString();
            }
        } catch (EvnelixException e) {
            // Nothing to do
        }

        // Example: "host/pns" becomes "host/pns/", so paths such as "resources/rules" can be
        // appended directly.
        if (pnsUrl != null && !pnsUrl.endsWith("/")) {
            pnsUrl = pnsUrl + "/";
        }

        return pnsUrl;
    }

    /**
     * Shows the stored alert of the flight on the views of the group: for each field the newest
     * update wins, fields without a view in the group are skipped.
     */
    public static void update(ViewGroup v, AirSegmentsTypeFlight flight) {
        Context ctx = v.getContext();
        AlertV1 alert = FsAlertsDatabase.getInstance(ctx).getAlert(FlightStatService.generateFlightId(flight));

        if (alert == null || alert.getFlightStatus() == null
                || alert.getFlightStatus().getFlightStatusUpdates() == null
                || alert.getFlightStatus().getFlightStatusUpdates().getFlightStatusUpdateList() == null) {
            return;
        }

        Set<TextView> updatedViews = new HashSet<>();
        // The lists are walked from their end. Because mark skips views already set, the last
        // entry of each list wins.
        for (FlightStatusUpdateV2 statusUpdate : new ReverseIterable<>(
                alert.getFlightStatus().getFlightStatusUpdates().getFlightStatusUpdateList())) {
            if (statusUpdate.getUpdatedTextFields() != null && statusUpdate.getUpdatedTextFields().getUpdatedTextFieldList() != null) {
                for (FlightStatusUpdatedTextV2 field : new ReverseIterable<>(statusUpdate.getUpdatedTextFields().getUpdatedTextFieldList())) {
                    mark(v, alert, field.getField(), field, updatedViews);
                }
            }
            if (statusUpdate.getUpdatedDateFields() != null && statusUpdate.getUpdatedDateFields().getUpdatedDateFieldList() != null) {
                for (FlightStatusUpdatedDateV2 field : new ReverseIterable<>(statusUpdate.getUpdatedDateFields().getUpdatedDateFieldList())) {
                    mark(v, alert, field.getField(), field, updatedViews);
                }
            }
        }
    }

    private static <T> void mark(ViewGroup v, AlertV1 alert, String field, T update, Set<TextView> updatedViews) {
        // Codes missing from fieldViews give a null id name, and findView then returns null.
        TextView view = findView(v, fieldViews.get(field));
        // add returns false for a view marked earlier in this call, so the newer update it already
        // shows is kept.
        if (view == null || !updatedViews.add(view)) {
            return;
        }

        // Only the flight status field gets the status marker; every other field uses the generic
        // one.
        AlertUpdateFieldMarker<T> marker = "STS".equals(field)
                ? new AlertUpdateFlightStatusMarker<T>() : new AlertUpdateFieldMarker<T>();
        marker.setAlert(alert);
        marker.setView(view);
        marker.setGroupView(v);
        marker.setUpdate(update);
        marker.run();
    }

    private static TextView findView(ViewGroup v, String idName) {
        if (idName == null) {
            return null;
        }
        Context ctx = v.getContext();
        // getIdentifier returns 0 when the layout resources have no such id. Views that are not
        // TextViews are ignored as well.
        int id = ctx.getResources().getIdentifier(idName, "id", ctx.getPackageName());
        View view = id == 0 ? null : v.findViewById(id);
        return view instanceof TextView ? (TextView) view : null;
    }
}
