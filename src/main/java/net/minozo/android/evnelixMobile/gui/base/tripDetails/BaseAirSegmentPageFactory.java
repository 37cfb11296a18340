/*
 * Builds the detail page for an air segment of a trip. page inflates the given layout, applies the
 * app's custom typeface, and adds one row per flight to the LinearLayout with id list. Each row is
 * inflated from a layout picked by activity type in the constructor. fillFlightView fills it with
 * departure and arrival details, terminals, airline logo and name, service class, operating
 * carrier and a day-shift label. The segment and trip from the last page call are kept in fields,
 * and fillFlightView reads mTrip for its map listeners, so page must run first.
 */
package net.minozo.android.evnelixMobile.gui.base.tripDetails;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlAirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FlightEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.Pictures;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.EvnelixTripDetailsActivity;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.common.LocationHipperLinkListener;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class BaseAirSegmentPageFactory extends BaseSegmentPageFactory {

	private int mLayoutId;
	protected TripTypeSegment mSegment;
	protected TripType mTrip;

	public BaseAirSegmentPageFactory(BaseEvnelixActivity activity) {
		super(activity);
		
		// Trip-details screens use the trip detail row layout; any other activity gets the
		// approval flight layout.
		if (activity instanceof EvnelixTripDetailsActivity) {
			mLayoutId = R.layout.trip_detail_air_segment_item;
		} else {
			mLayoutId = R.layout.approve_detail_flight_segment;
		}
	}

	/**
	 * Flights of the segment most recently passed to page; replaced on each call.
	 */
	private AirSegmentsTypeFlight[] mFlights;

	@Override
	public View page(int layout, TripTypeSegment segment, TripType trip) {
		
		// Inflated without a parent, so the root's layout_ attributes are not applied.
		View page = mActivity.getLayoutInflater().inflate(layout, null);

		mFlights = segment.getAir().getFlights();
		mTrip = trip;
		mSegment = segment;
		
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup) page );
		
		LinearLayout listView = (LinearLayout) page.findViewById(R.id.list);
		for (int i = 0; i < mFlights.length; i++) {
			View aFlightView = getCleanFlightView(listView);
			listView.addView(fillFlightView(aFlightView, mFlights[i]));
		}
		
		return page;
	}
	
	protected View fillFlightView(View page, AirSegmentsTypeFlight flight) {
		
		// Rows are inflated separately from the page styled in page, so each one needs the
		// typeface applied again.
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup) page );

		Date date = flight.getDeparture().getDateTime();
		setText(page, R.id.departureDate, mActivity.getTripDetailsDateFormat().format(date) );
		setText(page, R.id.departureTime, mActivity.getTripDetailsTimeFormat().format(date) );
		
		String departureName = XmlAirSegmentsTypeFlight.getDepartureAirportName(flight);
		setText(page, R.id.departureName, departureName);

		// Without maps only the location icon is hidden; the airport name stays visible but gets
		// no click listener.
		if (canShowMap()) {
			page.findViewById(R.id.departureName).setOnClickListener(getOnClickListener(flight.getDeparture(), mTrip));
			page.findViewById(R.id.imageDepartureLocation).setOnClickListener(getOnClickListener(flight.getDeparture(), mTrip));
		} else {
			page.findViewById(R.id.imageDepartureLocation).setVisibility(View.GONE);
		}
		

		String departureInfo = getLocationInfo(flight.getDeparture());
		setText(page, R.id.departureInfo, departureInfo);
		
		// A null terminal hides both the value and its label so no empty caption shows.
		if (flight.getDeparture().getTerminal() != null) {
			setText(page, R.id.departureTerminalInfo, flight.getDeparture().getTerminal());
			page.findViewById(R.id.departureTerminalInfo).setVisibility(View.VISIBLE);
			page.findViewById(R.id.departureTerminalInfo_lbl).setVisibility(View.VISIBLE);
		} else {
			page.findViewById(R.id.departureTerminalInfo).setVisibility(View.GONE);
			page.findViewById(R.id.departureTerminalInfo_lbl).setVisibility(View.GONE);
		}
		

		// Only the arrival time is written here; a different arrival day is shown through the
		// nextDayArrival label further down.
		Date arrivalDate = flight.getArrival().getDateTime();
		setText(page, R.id.arrivalTime, mActivity.getTripDetailsTimeFormat().format(arrivalDate));
		
		String arrivalName = XmlAirSegmentsTypeFlight.getArrivalAirportName(flight);
		setText(page, R.id.arrivalName, arrivalName );
		
		if (canShowMap()) {
			page.findViewById(R.id.arrivalName).setOnClickListener(getOnClickListener(flight.getArrival(), mTrip));
			page.findViewById(R.id.imageArrivalLocation).setOnClickListener(getOnClickListener(flight.getArrival(), mTrip));
		} else {
			page.findViewById(R.id.imageArrivalLocation).setVisibility(View.GONE);
		}
		
		String arrivalInfo = getLocationInfo(flight.getArrival()); 
		setText(page, R.id.arrivalLocation, arrivalInfo );
		
		
		if (flight.getArrival().getTerminal() != null) {
			setText(page, R.id.arrivalTerminalInfo, flight.getArrival().getTerminal());
			page.findViewById(R.id.arrivalTerminalInfo).setVisibility(View.VISIBLE);
			page.findViewById(R.id.arrivalTerminalInfo_lbl).setVisibility(View.VISIBLE);

		} else {
			page.findViewById(R.id.arrivalTerminalInfo).setVisibility(View.GONE);
			page.findViewById(R.id.arrivalTerminalInfo_lbl).setVisibility(View.GONE);
		}
		
		
		// The logo is set only when a bitmap for the airline code loads; otherwise the layout's
		// own image is left in place.
		if (flight.getAirline() != null && flight.getAirline().getCode() != null) {
			String airProviderPictureName = Pictures.getAirPictureName(mActivity, flight.getAirline().getCode());
			Bitmap bitmap = Pictures.loadAssetsBitmap(mActivity, airProviderPictureName);
			if (bitmap != null) {
				ImageView bitmapView = (ImageView) page.findViewById(R.id.companyLogo);
				bitmapView.setImageBitmap(bitmap);
			}
		}
		
		// Example: airline name X, code AB and flight number 123 give "X, AB 123"; no airline
		// gives an empty string.
		setText(page, R.id.companyName, (flight.getAirline() == null) ? "" : flight.getAirline().getName() + ", " + flight.getAirline().getCode() + " " + flight.getNumber());
		// Shows the service class followed by the localized class label, or an empty string when
		// no class is set.
		setText(page, R.id.flightClass, (flight.getServiceClass() == null) ? "" : flight.getServiceClass().toString() + " " + mActivity.getResources().getString(R.string.class_label));
		
		TextView operatedBy = (TextView) page.findViewById(R.id.operatedBy);
		// The operated-by line is shown only when every step down to the operating airline's name
		// is non-null.
		if (flight.getOperatedBy() != null && flight.getOperatedBy().getAirline() != null && flight.getOperatedBy().getAirline().getName() != null) {
			operatedBy.setText(mActivity.getResources().getString(R.string.operated_by) + " " + flight.getOperatedBy().getAirline().getName());
			operatedBy.setVisibility(View.VISIBLE);
		} else {
			operatedBy.setVisibility(View.GONE);
		}
		
		// When TripsUtil.isArrivalDay returns true for the departure and arrival times, the text
		// TripsUtil builds for them is shown; otherwise the label is hidden.
		if (TripsUtil.isArrivalDay(flight.getDeparture().getDateTime(), flight.getArrival().getDateTime())) {
			((TextView)page.findViewById(R.id.nextDayArrival)).setText(TripsUtil.getArrivalDayText(mActivity, flight.getDeparture().getDateTime(), flight.getArrival().getDateTime()));
			page.findViewById(R.id.nextDayArrival).setVisibility(View.VISIBLE);
		} else {
			page.findViewById(R.id.nextDayArrival).setVisibility(View.GONE);
		}
		
		return page;
	}

	/**
	 * return newly allocated view representing one flight in the airsegment
	 */
    private View getCleanFlightView(LinearLayout parent) {

        // Inflated against the parent with attachToRoot false, so LinearLayout layout params apply
        // and the caller adds the view itself.
        View aFlightView = mActivity.getLayoutInflater().inflate(mLayoutId, parent, false);

		return aFlightView;
	}
	
	/**
	 * Builds the line under the airport name from the airport's parent location and country, the
	 * country joined with ", "; an endpoint with no airport or airport name yields the empty
	 * Sentence's text.
	 */
	private String getLocationInfo(FlightEndPointType endPoint) {
		Sentence sentence = new Sentence();
		if (endPoint.getAirport() != null && endPoint.getAirport().getName() != null) {
			sentence.addWord(endPoint.getAirport().getName());
            if (endPoint.getAirport().getIataCode() != null) {
                sentence.addWord("(" + endPoint.getAirport().getIataCode() + ")");
            }
            sentence = new Sentence();
			if (endPoint.getAirport().getParentLocation() != null) {
				sentence.addWord(endPoint.getAirport().getParentLocation().getName());
			}
			if (endPoint.getAirport().getCountry() != null) {
				sentence.addWord(endPoint.getAirport().getCountry().getName(), ", ");
			}
		}
		return sentence.toString();
	}
	
    /**
     * Returns null when the endpoint has no airport or maps cannot be shown; otherwise the
     * listener gets the airport, its name, 0 and the trip.
     */
    private View.OnClickListener getOnClickListener(FlightEndPointType endPoint, TripType trip) {

        View.OnClickListener result = null;

        if ((endPoint.getAirport() != null) && canShowMap()) {
            result = new LocationHipperLinkListener(endPoint.getAirport(), endPoint.getAirport().getName(), 0, trip);
        }

        return result;
    }
}
