/*
 * Shows a rail booking in the next-segment area. It makes the rail container the only visible one
 * and fills two text lines: the departure of the first train and the arrival of the last train.
 * Each line is an HH:mm time followed by the place or station name. When that train has no
 * date-time, both the time and its space are left out.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.renderers.nextSegment;

import android.app.Activity;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlRailSegmentsTypeTrain;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsTypeTrain;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;

public class RailNextSegmentRenderer extends NextSegmentRenderer {

    /**
     * All five fields are set before init() runs.
     */
    public RailNextSegmentRenderer(Activity activity, TripTypeSegment segment, TripTypeSegment nextHotelSegment, Map<String, TripType> segmentToTripMap, View parent) {
        this.setActivity(activity);
        this.setSegment(segment);
        this.setNextHotelSegment(nextHotelSegment);
        this.setSegmentToTripMap(segmentToTripMap);
        this.setParent(parent);
        this.init();
    }

    @Override
    protected void initViews() {
        this.getParent().findViewById(R.id.nextSegmentAirContainer).setVisibility(View.GONE);
        this.getParent().findViewById(R.id.nextSegmentCarContainer).setVisibility(View.GONE);
        this.getParent().findViewById(R.id.nextSegmentRailContainer).setVisibility(View.VISIBLE);
        this.getParent().findViewById(R.id.nextSegmentHotelContainer).setVisibility(View.GONE);

        this.setView(this.getParent().findViewById(R.id.nextSegmentRailContainer));
    }

    @Override
    public void render() {
        // The second line follows the base render and relies on textSecond, which setUpView below
        // fills.
        super.render();
        this.renderTextSecond();
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        this.setUpTextSecond();
    }

    @Override
    protected String getText() {
        RailSegmentsType railSegmentsType = this.getSegment().getRail();
        // Requires at least one train; the first train gives the departure.
        RailSegmentsTypeTrain railSegmentsTypeTrain = railSegmentsType.getTrains()[0];

        String date = "";
        // For example, a departure at 18:40 from Central gives "18:40 Central"; with no date-time
        // it gives just "Central".
        if (railSegmentsTypeTrain.getDeparture().getDateTime() != null) {
            date = new SimpleDateFormat("HH:mm", Locale.US).format(railSegmentsTypeTrain.getDeparture().getDateTime()) + " ";
        }

        return date + XmlRailSegmentsTypeTrain.getDeparturePlaceOrStationName(railSegmentsTypeTrain);
    }

    @Override
    protected String getTextSecond() {
        RailSegmentsType railSegmentsType = this.getSegment().getRail();
        RailSegmentsTypeTrain[] railSegmentsTypeTrains = railSegmentsType.getTrains();
        // For a single-train segment the first and last train are the same, so both lines describe
        // it.
        RailSegmentsTypeTrain railSegmentsTypeTrain = railSegmentsTypeTrains[railSegmentsTypeTrains.length - 1];

        String date = "";
        if (railSegmentsTypeTrain.getArrival().getDateTime() != null) {
            // Same rule as for the departure: a missing arrival time drops both the time and the
            // trailing space.
            date = new SimpleDateFormat("HH:mm", Locale.US).format(railSegmentsTypeTrain.getArrival().getDateTime()) + " ";
        }

        return date + XmlRailSegmentsTypeTrain.getArrivalPlaceOrStationName(railSegmentsTypeTrain);
    }
}
