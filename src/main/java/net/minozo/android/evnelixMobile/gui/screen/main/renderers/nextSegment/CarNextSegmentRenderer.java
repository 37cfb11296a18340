/*
 * Shows a car booking in the next-segment area with one text line and an icon. The text starts
 * with the pick-up or drop-off time, chosen by isPickUp. It continues with the location and, when
 * the pick-up part has a flight, a labelled flight number. The icon shows a my-driver booking
 * first; otherwise it marks a pick-up or a return.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.renderers.nextSegment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlCarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;

public class CarNextSegmentRenderer extends NextSegmentRenderer {

    /**
     * As in the other next-segment renderers, the fields are set first and init() runs last.
     */
    public CarNextSegmentRenderer(Activity activity, TripTypeSegment segment, TripTypeSegment nextHotelSegment, Map<String, TripType> segmentToTripMap, View parent) {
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
        this.getParent().findViewById(R.id.nextSegmentCarContainer).setVisibility(View.VISIBLE);
        this.getParent().findViewById(R.id.nextSegmentRailContainer).setVisibility(View.GONE);
        this.getParent().findViewById(R.id.nextSegmentHotelContainer).setVisibility(View.GONE);

        // The car container becomes the view that the base class searches for the nextSegmentText
        // and dateNext views.
        this.setView(this.getParent().findViewById(R.id.nextSegmentCarContainer));
    }

    @Override
    protected String getText() {
        CarSegmentType carSegmentType = this.getSegment().getCar();
        Date dateText;

        // A pick-up shows its pick-up time; any other car segment shows its drop-off time.
        if (carSegmentType.isPickUp()) {
            dateText = XmlCarSegmentType.getPickUpDateTime(carSegmentType);
        } else {
            dateText = XmlCarSegmentType.getDropOffDateTime(carSegmentType);
        }

        StringBuilder location = new StringBuilder(XmlCarSegmentType.getLocation(carSegmentType));
        // For example, a 09:30 pick-up at Station with flight AB123 gives "09:30 Station, "
        // followed by the FLIGHT_NUMBER string and ": AB123". Without a flight, the text stops
        // after the location.
        if (carSegmentType.getPickUp().getFlight() != null) {
            location.append(", ");
            location.append(this.activity.getString(R.string.FLIGHT_NUMBER));
            location.append(": ");
            location.append(carSegmentType.getPickUp().getFlight());
        }

        String text = new SimpleDateFormat("HH:mm", Locale.US).format(dateText) + " " + location;

        return text;
    }

    @Override
    protected void setUpView() {
        super.setUpView();

        // The my-driver check wins over the pick-up flag; only other cars choose between the car
        // icon and the car-return icon.
        if (XmlTripType.isMyDriver(this.getSegment().getCar())) {
            ((ImageView) this.view.findViewById(R.id.nextSegmentImage)).setImageResource(R.drawable.booking_type_my_driver);
        } else {
            ((ImageView) this.view.findViewById(R.id.nextSegmentImage)).setImageResource(
                this.getSegment().getCar().isPickUp() ? R.drawable.booking_type_car : R.drawable.booking_type_car_return
            );
        }
    }

    @Override
    protected String getTextSecond() {
        // Never displayed, because this class neither sets up nor renders the second text view.
        return null;
    }
}
