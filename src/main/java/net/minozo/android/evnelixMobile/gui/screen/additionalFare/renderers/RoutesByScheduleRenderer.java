/*
 * Lists alternative routes by schedule, adding one flight row per air segment with no price shown.
 * Each route's date appears on its first segment, and the schedule date view is used instead of
 * the fare date view.
 */
package net.minozo.android.evnelixMobile.gui.screen.additionalFare.renderers;

import android.view.View;
import android.widget.LinearLayout;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AlternativeRoutesType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AlternativeRoutesTypeRoute;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;

public class RoutesByScheduleRenderer extends AdditionalFaresRenderer {

    /**
     * Package-private, unlike the other renderers' data fields, so same-package classes can read
     * or replace it.
     */
    AlternativeRoutesType routesBySchedule;

    public RoutesByScheduleRenderer(BaseEvnelixActivity activity, int layoutId, AlternativeRoutesType routesBySchedule) {
        super(activity, layoutId);
        this.routesBySchedule = routesBySchedule;
    }

    @Override
    public void render() {

        // Clearing first keeps repeated render calls from stacking rows.
        LinearLayout listView = (LinearLayout) this.getView().findViewById(R.id.list);
        listView.removeAllViews();
        
        AlternativeRoutesTypeRoute[] routes = routesBySchedule.getRoutes();

        for (int i = 0; i < routes.length; i++) {

            ZoneDate date = routes[i].getDate();
            AirSegmentsType[] airs = routes[i].getAirs();

            for (int j = 0; j < airs.length; j++) {
                AirSegmentsType air = airs[j];

                View flightView = this.getCleanFlightView(listView);

                boolean showDelimiter = false;
                // The delimiter closes each route on its last segment, so schedule pages separate
                // every route rather than every priced group.
                if (j == airs.length - 1) {
                    showDelimiter = true;
                }

                // Passing null prices hides the fare line, which also leaves the option number i
                // unused on this page.
                if (j == 0) {
                    listView.addView(this.fillFlightView(flightView, air, date, null, null, i, true, showDelimiter));
                } else {
                    listView.addView(this.fillFlightView(flightView, air, null, null, null, i, true, showDelimiter));
                }
            }
        }
    }
}
