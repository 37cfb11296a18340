/*
 * Shows a hotel booking in the next-segment area as one text line. The line is built from the
 * hotel name, its city and the stay length in nights, followed by the localized nights label. Only
 * the hotel container is left visible.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.renderers.nextSegment;

import android.app.Activity;
import android.view.View;

import java.util.Map;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlHotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;

public class HotelNextSegmentRenderer extends NextSegmentRenderer {

    /**
     * Fields are set before init(), as in the other next-segment renderers.
     */
    public HotelNextSegmentRenderer(Activity activity, TripTypeSegment segment, TripTypeSegment nextHotelSegment, Map<String, TripType> segmentToTripMap, View parent) {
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
        this.getParent().findViewById(R.id.nextSegmentRailContainer).setVisibility(View.GONE);
        this.getParent().findViewById(R.id.nextSegmentHotelContainer).setVisibility(View.VISIBLE);

        this.setView(this.getParent().findViewById(R.id.nextSegmentHotelContainer));
    }

    @Override
    protected String getText() {
        // For example, name "Park", city "Town" and a 3-night stay give "Park Town, 3 " followed
        // by the NIGHTS string.
        HotelSegmentType hotelSegmentType = this.getSegment().getHotel();
        String hotel = hotelSegmentType.getName();
        String city = this.getSegment().getHotel().getAddress().getCity();
        String night = this.activity.getString(R.string.NIGHTS);
        String nights = "";

        if (hotelSegmentType != null) {
            nights = XmlHotelSegmentType.getNightsDuration(hotelSegmentType) + " " + night;
        }

        return hotel + " " + city + ", " + nights;
    }

    @Override
    protected String getTextSecond() {
        // Never displayed: unlike the air and rail renderers, this one does not set up or render
        // the second text view.
        return null;
    }
}
