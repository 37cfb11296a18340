/*
 * Shows an air booking in the next-segment area. It makes the air container the only visible one
 * of the four, then fills two text lines: the departure time and airport of the first flight, and
 * the arrival time and airport of the last flight. It extends the shared NextSegmentRenderer flow
 * by also setting up and rendering the second text view. Times use the 24-hour HH:mm pattern.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.renderers.nextSegment;

import android.app.Activity;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlAirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;

public class AirNextSegmentRenderer extends NextSegmentRenderer {

    /**
     * All five setters run before init(), so the renderer's state is complete when init starts.
     */
    public AirNextSegmentRenderer(Activity activity, TripTypeSegment segment, TripTypeSegment nextHotelSegment, Map<String, TripType> segmentToTripMap, View parent) {
        this.setActivity(activity);
        this.setSegment(segment);
        this.setNextHotelSegment(nextHotelSegment);
        this.setSegmentToTripMap(segmentToTripMap);
        this.setParent(parent);
        this.init();
    }

    @Override
    protected void initViews() {
        // All four sibling containers are set explicitly, so a container shown for an earlier
        // segment type is hidden again.
        this.getParent().findViewById(R.id.nextSegmentAirContainer).setVisibility(View.VISIBLE);
        this.getParent().findViewById(R.id.nextSegmentCarContainer).setVisibility(View.GONE);
        this.getParent().findViewById(R.id.nextSegmentRailContainer).setVisibility(View.GONE);
        this.getParent().findViewById(R.id.nextSegmentHotelContainer).setVisibility(View.GONE);

        this.setView(this.getParent().findViewById(R.id.nextSegmentAirContainer));
    }

    @Override
    public void render() {
        // The second line is rendered after the base text. It relies on the textSecond view, which
        // only setUpTextSecond in setUpView fills.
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
        // Indexing [0] requires at least one flight. For example, a 07:05 departure from ABC gives
        // "07:05 ABC".
        AirSegmentsTypeFlight airSegmentsTypeFlight = this.getSegment().getAir().getFlights()[0];

        return new SimpleDateFormat("HH:mm", Locale.US).format(
                XmlAirSegmentsTypeFlight.getDepartureAirportDate(airSegmentsTypeFlight)
        ) + " " + XmlAirSegmentsTypeFlight.getDepartureAirportCode(airSegmentsTypeFlight);
    }

    @Override
    protected String getTextSecond() {
        AirSegmentsTypeFlight[] airSegmentsTypeFlights = this.getSegment().getAir().getFlights();
        // For a one-flight segment the first and last flight are the same, so both lines describe
        // that flight.
        AirSegmentsTypeFlight airSegmentsTypeLastFlight = airSegmentsTypeFlights[airSegmentsTypeFlights.length - 1];


        return new SimpleDateFormat("HH:mm", Locale.US).format(
                XmlAirSegmentsTypeFlight.getArrivalAirportDate(airSegmentsTypeLastFlight)
        ) + " " + XmlAirSegmentsTypeFlight.getArrivalAirportCode(airSegmentsTypeLastFlight);
    }
}
