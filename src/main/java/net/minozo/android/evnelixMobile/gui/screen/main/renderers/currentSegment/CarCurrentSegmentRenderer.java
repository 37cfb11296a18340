/*
 * Fills the car variant of the today screen's current-segment card, for both ordinary rentals and
 * my-driver bookings. The constructor stores the shared inputs and calls init(). render() runs the
 * shared steps of the parent classes first. renderCar() then writes the time and the pick-up side.
 * Depending on the booking kind, it also writes either the drop-off side with car group and
 * company, or the company and rental type. Every view it touches lives inside the car container
 * chosen in initViews().
 */
package net.minozo.android.evnelixMobile.gui.screen.main.renderers.currentSegment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

/**
 * Renderer for today screen's first segment with {@link net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentType}
 */
public class CarCurrentSegmentRenderer extends CurrentSegmentRenderer {

  /**
   * Each setter runs before init(), so the activity, segment, next hotel segment, map and parent
   * are all in place by the time it runs.
   */
  public CarCurrentSegmentRenderer(Activity activity, TripTypeSegment segment, TripTypeSegment nextHotelSegment, Map<String, TripType> segmentToTripMap, View parent) {
    setActivity(activity);
    setSegment(segment);
    setNextHotelSegment(nextHotelSegment);
    setSegmentToTripMap(segmentToTripMap);
    setParent(parent);

    init();
  }

  @Override
  protected void initViews() {
    // The four containers share one parent, so each renderer sets all of them; otherwise a
    // container left visible by an earlier renderer would still show.
    getParent().findViewById(R.id.currentSegmentAirContainer).setVisibility(View.GONE);
    getParent().findViewById(R.id.currentSegmentCarContainer).setVisibility(View.VISIBLE);
    getParent().findViewById(R.id.currentSegmentRailContainer).setVisibility(View.GONE);
    getParent().findViewById(R.id.currentSegmentHotelContainer).setVisibility(View.GONE);

    // Later getView() lookups search only inside the car container.
    setView(getParent().findViewById(R.id.currentSegmentCarContainer));
  }

  @Override
  public void render() {
    super.render();
    renderCar();
  }

  //------------------------------------------------------------------------------------------------------------------
  // Private methods
  //------------------------------------------------------------------------------------------------------------------

  /**
   * Renders car
   */
  private void renderCar() {
    final CarSegmentType carSegment = segment.getCar();

    // The time shown is the pick-up time for a pick-up segment and the drop-off time otherwise. It
    // is formatted below as 24-hour HH:mm with Locale.US, e.g. 14:05.
    final Date carDate = carSegment.isPickUp() ? XmlCarSegmentType.getPickUpDateTime(carSegment) : XmlCarSegmentType.getDropOffDateTime(carSegment);

    final StringBuilder carLocation = new StringBuilder(XmlCarSegmentType.getLocation(carSegment));
    // Built from the pick-up part even when the segment is a drop-off. It is a StringBuilder so a
    // flight line can be appended.
    final StringBuilder carParentLocation = new StringBuilder(TripsUtil.getCarLocation(carSegment.getPickUp()));

    ((TextView)getView().findViewById(R.id.departureTime)).setText(new SimpleDateFormat("HH:mm", Locale.US).format(carDate));

    // A booking that is not my-driver and has a non-empty parent location shows that location,
    // with the flight on a second line. E.g. a flight "XY 100" yields the parent location, a
    // newline, the localized FLIGHT_NUMBER text and ": XY 100".
    if (!XmlTripType.isMyDriver(segment.getCar()) && carParentLocation != null && carParentLocation.length() > 0) {
      // if car has location information set it
      if (carSegment.getPickUp().getFlight() != null) {
        carParentLocation.append("\n").append(activity.getString(R.string.FLIGHT_NUMBER)).append(": ").append(carSegment.getPickUp().getFlight());
      }

      ((TextView)getView().findViewById(R.id.departureParentLocation)).setText(carParentLocation);
      getView().findViewById(R.id.departureParentLocation).setVisibility(View.VISIBLE);
    } else {
      // else hide parent departure location and append the flight number to the normal departure location
      getView().findViewById(R.id.departureParentLocation).setVisibility(View.GONE);

      // if not my driver
      if (!XmlTripType.isMyDriver(segment.getCar())) {
        // With no parent location the flight line goes under the main location instead. A
        // my-driver booking gets no flight line in either place.
        if (carSegment.getPickUp().getFlight() != null) {
          carLocation.append("\n").append(activity.getString(R.string.FLIGHT_NUMBER)).append(": ").append(carSegment.getPickUp().getFlight());
        }
      }
    }

    ((TextView)getView().findViewById(R.id.departureLocation)).setText(carLocation);

    // A my-driver booking shows both ends. The delimiter and arrival time are hidden, and both
    // arrival location views are made visible first, since an earlier render may have hidden them.
    if (XmlTripType.isMyDriver(segment.getCar())) {
      ((ImageView)getView().findViewById(R.id.segmentIcon)).setImageResource(R.drawable.booking_type_my_driver);

      getView().findViewById(R.id.delimiter).setVisibility(View.GONE);
      getView().findViewById(R.id.arrivalParentLocation).setVisibility(View.VISIBLE);
      getView().findViewById(R.id.arrivalLocation).setVisibility(View.VISIBLE);
      getView().findViewById(R.id.arrivalTime).setVisibility(View.GONE);

      // The car group name fills the service class, falling back to the short not-available text
      // when there is no group.
      if(segment.getCar().getCarGroup() != null) {
        ((TextView) getView().findViewById(R.id.serviceClass)).setText(segment.getCar().getCarGroup().getName());
      } else {
        ((TextView) getView().findViewById(R.id.serviceClass)).setText(getActivity().getString(R.string.NOT_AVAILABLE_SHORT));
      }
      if(segment.getCar().getCarCompany()!=null && segment.getCar().getCarCompany().getName()!=null) {
        ((TextView) getView().findViewById(R.id.provider)).setText(segment.getCar().getCarCompany().getName());
      } else {
        ((TextView) getView().findViewById(R.id.provider)).setText(getActivity().getString(R.string.NOT_AVAILABLE_SHORT));
      }

      String carLocationReturn = XmlCarSegmentType.getDropOffLocation(carSegment);
      String carParentLocationReturn = TripsUtil.getCarLocation(carSegment.getDropOff());

      // The drop-off parent location stays visible only when it is non-empty; otherwise it is
      // hidden again after being shown above.
      if (carParentLocationReturn != null && carParentLocationReturn.length() > 0) {
        // if car has location information set it
        ((TextView)getView().findViewById(R.id.arrivalParentLocation)).setText(carParentLocationReturn);
      } else {
        getView().findViewById(R.id.arrivalParentLocation).setVisibility(View.GONE);
      }

      ((TextView)getView().findViewById(R.id.arrivalLocation)).setText(carLocationReturn);
    } else {
      ((ImageView)getView().findViewById(R.id.segmentIcon)).setImageResource(carSegment.isPickUp() ? R.drawable.booking_type_car : R.drawable.booking_type_car_return);

      // An ordinary rental shows only the pick-up side. The delimiter is shown, all arrival views
      // are hidden, and provider and service class are made visible explicitly.
      getView().findViewById(R.id.delimiter).setVisibility(View.VISIBLE);
      getView().findViewById(R.id.arrivalParentLocation).setVisibility(View.GONE);
      getView().findViewById(R.id.arrivalLocation).setVisibility(View.GONE);
      getView().findViewById(R.id.arrivalTime).setVisibility(View.GONE);
      getView().findViewById(R.id.provider).setVisibility(View.VISIBLE);
      getView().findViewById(R.id.serviceClass).setVisibility(View.VISIBLE);
      // The provider is the company name or the not-available text. The service class comes from
      // TripsUtil.getRentalType for the whole segment, not from the car group.
      if(segment.getCar().getCarCompany()!=null && segment.getCar().getCarCompany().getName()!=null) {
        ((TextView) getView().findViewById(R.id.provider)).setText(segment.getCar().getCarCompany().getName());
      } else {
        ((TextView)getView().findViewById(R.id.provider)).setText(R.string.NOT_AVAILABLE_SHORT);
      }
      ((TextView) getView().findViewById(R.id.serviceClass)).setText(TripsUtil.getRentalType(segment, getActivity()));
    }
  }

}
