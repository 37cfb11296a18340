package net.evnelix.pns.garleno;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garleno.alerts.api.v1.AlertV1;
import com.garleno.alerts.api.v1.FlightStatusUpdatedTextV2;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;

/**
 * Marks flight cancellation in case update.newText = "C"
 * Updates alert status in ui
 *
 */
public class AlertUpdateFlightStatusMarker<T> extends AlertUpdateFieldMarker<T> {

    // Cancelled date format to be displayed in flight status
    private final static String TO_DATE_FORMAT = "EEEE, dd MMM yyyy";

    /**
     * Update UI field
     */
    public void run(){
        // Flight cancellation update
        if (getUpdate() != null && getUpdate() instanceof FlightStatusUpdatedTextV2 &&
                ((FlightStatusUpdatedTextV2) getUpdate()).getNewText().equals("C")){
            // Only a text update whose new value is "C" is handled; every other update is ignored
            // by this subclass.
            TextView view = getView();
            if (view != null && getAlert() != null) {
                try {
                    // Render user friendly date of the alert
                    AlertV1 alert = getAlert();

                    // Text shows the date the alert was recorded, in the device locale, e.g.
                    // "Monday, 05 Mar 2018".
                    Date date = DateUtil.parseZoneDate(alert.getDateTimeRecorded());

                    SimpleDateFormat toFormat = new SimpleDateFormat(TO_DATE_FORMAT);
                    String textDate = toFormat.format(date);
                    String cancelledText = String.format(getContext().getString(
                                                            R.string.fs_cancelled), textDate);
                    view.setText(cancelledText);
                } catch(Exception e){
                    // If for some reason exception is thrown, we should still mark flight as cancelled
                    view.setText(String.format(getContext().getString(
                             R.string.fs_cancelled), ""));
                }
                // Runs whether or not formatting succeeded, so a cancelled flight is always
                // marked.
                markAsUpdated(view);
            }
        }
    }

    /**
     * Shows the status layout and the disabled overlay of the flight
     * @param view
     */
    protected void markAsUpdated(TextView view){
        // Relies on a fixed layout nesting: status layout, then its parent whose id picks which
        // ancestor holds the "disabled" overlay.
        ViewGroup fsStatusLayout = (ViewGroup) view.getParent();
        if (fsStatusLayout != null) {
            fsStatusLayout.setVisibility(View.VISIBLE);

            ViewGroup parentParent = (ViewGroup) fsStatusLayout.getParent();
            if (parentParent != null) {
                // Trip screen view
                if (parentParent.getId() == R.id.dashboard_flight ||
                        parentParent.getId() == R.id.flight_item) {
                    // Assumes the overlay exists under this ancestor; a missing R.id.disabled
                    // throws NullPointerException.
                    ViewGroup flightItem = (ViewGroup) parentParent.getParent();
                    flightItem.findViewById(R.id.disabled).setVisibility(View.VISIBLE);
                } else if (parentParent.getId() == R.id.airCommonDetails){
                    // Trip Details Air Upcoming
                    ViewGroup commonDetails = (ViewGroup) parentParent.getParent();
                    // Only the trip detail container shows the overlay; other parents of
                    // airCommonDetails leave it hidden.
                    if (commonDetails.getId() == R.id.tripDetailAirContainer){
                        // Tripdetail view
                        ViewGroup tripDetailView = (ViewGroup) commonDetails.getParent();
                        tripDetailView.findViewById(R.id.disabled).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
