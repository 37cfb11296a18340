/*
 * Fills one list row for each train of a rail segment. The row shows departure and arrival map
 * links, the duration, the confirmation number, the booking code, a QR ticket entry, the
 * collection reference, the first traveler with seat status and seats, and the train remarks. The
 * base adapter receives the segment's train array and the row layout, and its getView supplies the
 * row that this class then fills. The values come from the segment, the reservations and the trip
 * that the activity holds. A missing value either hides its container or shows the NOT_AVAILABLE
 * string.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails.railSegment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripTypeTraveler;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsTypeSeat;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsTypeStatus;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsTypeTrain;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TrainEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeReservation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeTraveler;
import net.minozo.android.evnelixMobile.framework.gui.decorator.SeatPositionDecorator;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.tripDetails.BaseRailSegmentTrainsAdapter;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.EvnelixTripDetailsActivity;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.common.LocationHipperLinkListener;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;
import net.minozo.android.evnelixMobile.message.UserMessageType;

public class RailSegmentTrainsAdapter extends BaseRailSegmentTrainsAdapter {

	/**
	 * Its reservation ID and booking code are the same on every train row of this segment.
	 */
	private final TripTypeSegment mRailSegment;
	/**
	 * Must hold at least one traveler, because getView reads element 0 for every row.
	 */
	private final List<TripTypeTraveler> mTripTravelers;
	/**
	 * TripsUtil searches these reservations for the QR code and the collection reference.
	 */
	private final TripTypeReservation[] mReservations;
	private final int mQrCodePosition;

	public RailSegmentTrainsAdapter(EvnelixTripDetailsActivity activity, TripTypeSegment railSegment, List<TripTypeTraveler> tripTravelers, TripTypeReservation[] reservations, int qrCodePosition) {
		// The train array is taken from the segment's rail, so getRail() must not be null here.
		super(activity, railSegment.getRail().getTrains(), R.layout.trip_detail_rail_segment_item);
		mTripTravelers = tripTravelers;
		mReservations = reservations;
		mRailSegment = railSegment;
		mQrCodePosition = qrCodePosition;
	}

	/**
	 * Returns false for every position, so the rows themselves do not respond as list items; only
	 * the child views given listeners below react to clicks.
	 */
	@Override public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public int getCount() {
		return mTrains.length;
	}

	@Override
	public Object getItem(int position) {
		return mTrains[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base adapter provides the inflated or recycled row view, which is filled below.
		View page = super.getView(position, convertView, parent);

		final RailSegmentsTypeTrain train = mTrains[position];

		TextView departureNameTv = (TextView) page.findViewById(R.id.departureName);
		// When maps are unavailable, the location icon is hidden and the name gets no listener;
		// getOnClickListener also returns null in that case.
		if (canShowMap()) {
			departureNameTv.setOnClickListener(getOnClickListener(train.getDeparture()));
			page.findViewById(R.id.imageDepartureLocation).setOnClickListener(getOnClickListener(train.getDeparture()));
		} else {
			page.findViewById(R.id.imageDepartureLocation).setVisibility(View.GONE);
		}

		TextView arrivalNameTv = (TextView) page.findViewById(R.id.arrivalName);
		if (canShowMap()) {
			arrivalNameTv.setOnClickListener(getOnClickListener(train.getArrival()));
			page.findViewById(R.id.imageArrivalLocation).setOnClickListener(getOnClickListener(train.getArrival()));
		} else {
			page.findViewById(R.id.imageArrivalLocation).setVisibility(View.GONE);
		}
		String duration = TripsUtil.getTrainDuration(train, mActivity);
		((TextView) page.findViewById(R.id.duration)).setText(duration);

		// The confirmation number is found through the segment's reservation ID in the activity's
		// trip, and null falls back to NOT_AVAILABLE.
		String confirmationNumber = TripsUtil.getConfirmationNumber(((EvnelixTripDetailsActivity) mActivity).getTrip(),
				mRailSegment.getReservationID());
		if (confirmationNumber == null) {
			confirmationNumber = mActivity.getString(R.string.NOT_AVAILABLE);
		}
		((TextView) page.findViewById(R.id.confirmationNumber)).setText(confirmationNumber);

		// show and fill rail booking code
		if (mRailSegment.getBookingCode() != null) {
			((TextView) page.findViewById(R.id.rail_booking_code)).setText(mRailSegment.getBookingCode());
		} else {
			((TextView) page.findViewById(R.id.rail_booking_code)).setText(mActivity.getString(R.string.NOT_AVAILABLE));
		}

		// show and set QR code if present
		View handyTicketContainer = page.findViewById(R.id.qr_code_section);
		// An empty code is treated like null and hides the QR section.
		final String qrCode = TripsUtil.getTrainQrCode(train.getTrainID(), mRailSegment, mReservations);
		if (qrCode != null && qrCode.length() > 0) {
			handyTicketContainer.setVisibility(View.VISIBLE);
			// qrCode is final so that the listener can capture it; a click posts
			// SHOW_HANDY_TICKET_SCREEN with the code through the application's message dispatch.
			handyTicketContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message message = new Message(UserMessageType.SHOW_HANDY_TICKET_SCREEN, mActivity, qrCode);
					EvnelixMobileApplication.sendMessage(message);
				}
			});
		} else {
			handyTicketContainer.setVisibility(View.GONE);
		}

		// show collection reference
		View collectionReferenceContainer = page.findViewById(R.id.collection_reference_container);

		// Looked up from the segment and its reservations only, without this train.
		String collectionReference = TripsUtil.getTrainCollectionReference(mRailSegment, mReservations);

		if (collectionReference != null) {
			((TextView) page.findViewById(R.id.collection_reference)).setText(collectionReference);

			collectionReferenceContainer.setVisibility(View.VISIBLE);
		} else {
			collectionReferenceContainer.setVisibility(View.GONE);
		}



		View travellerView = page.findViewById(R.id.travellersList);

		// Only the first traveler of the trip is shown, whichever train the row belongs to.
		TripTypeTraveler traveller = mTripTravelers.get(0);

		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup) travellerView);

		// The greeting is placed directly before the first name with no separator added here.
		String greetingString = XmlTripTypeTraveler.getGreeting(mActivity, traveller);
		((TextView) travellerView.findViewById(R.id.name)).setText(greetingString + "" + traveller.getFirstName() + " " + traveller.getLastName());


		// The status comes from the first seat only and is null when there are no seats or the
		// status matches none of the known values.
		String status = createStatusLabel(mActivity.getContext(), train);
		((TextView)travellerView.findViewById(R.id.confirmedSeat)).setText(status);

		// Null means no seat has a number, and then the seats line is hidden.
		String seatsText = createSeatsLabel(mActivity.getContext(), train);
		if (seatsText != null) {
			travellerView.findViewById(R.id.seats).setVisibility(View.VISIBLE);
			((TextView) travellerView.findViewById(R.id.seats)).setText(seatsText);
		} else {
			travellerView.findViewById(R.id.seats).setVisibility(View.GONE);
		}

		// display train remarks
		View trainInformationContainer = page.findViewById(R.id.train_information_container);
		String trainInformation = TripsUtil.getTrainInformation(train);

		if (trainInformation != null && trainInformation.length() > 0) {
			((TextView) page.findViewById(R.id.train_information)).setText(trainInformation);

			trainInformationContainer.setVisibility(View.VISIBLE);
		} else {
			trainInformationContainer.setVisibility(View.GONE);
		}

		return page;
	}

	/**
	 * Builds one entry per seat that has a seat number. Each entry is "- " followed by a Sentence
	 * built from the waggon word (when present), the seat word, the decorated seat position and
	 * the bracketed seat string. Entries are separated by newlines according to their index in the
	 * seat array. Returns null when there are no seats or no seat has a number.
	 */
	public String createSeatsLabel(Context context, RailSegmentsTypeTrain train) {
		String result = null;
		if (train.getSeats() != null && train.getSeats().length > 0) {

			result = "";

			for (int i=0; i<train.getSeats().length; i++) {
				RailSegmentsTypeSeat seat = train.getSeats()[i];

				// A seat without a seat number adds nothing to the result, not even its waggon or
				// position.
				if (seat.getSeatNumber() != null) {
					String coachStr = context.getString(R.string.WAGGON);
					String seatStr = context.getString(R.string.SEAT);

					Sentence sentence = new Sentence();

					if (seat.getWaggonNumber() != null) {
						sentence.addWord(coachStr + " " + seat.getWaggonNumber());
					}
					sentence.addWord(seatStr + " " + seat.getSeatNumber(), ", ");

					if (seat.getSeatPosition() != null) {
						sentence.addWord(new SeatPositionDecorator(seat.getSeatPosition()).decorate(context), ", ");
					}

					if (seat.getString() != null) {
						sentence.addWord("(" + seat.getString() + ")", " ");
					}

					result += "- " + sentence.toString();

					if (i < train.getSeats().length -1) {
						result += "\n";
					}
				}
			}

			// When every seat was skipped, the empty text becomes null so that getView hides the
			// seats view.
			if (result.equals("")) {
				result = null;
			}
		}
		return result;
	}

	/**
	 * Maps the first seat's status to a localized label; the first seat's status must not be null,
	 * since equals is called on it.
	 */
	public String createStatusLabel(Context context, RailSegmentsTypeTrain train) {
		String result = null;

		if (train.getSeats() != null && train.getSeats().length > 0) {
			RailSegmentsTypeSeat seat = train.getSeats()[0];

			if (seat.getStatus().equals(RailSegmentsTypeStatus.RESERVED)) {
				result = context.getString(R.string.rail_seat_reserved);
			}
			else if (seat.getStatus().equals(RailSegmentsTypeStatus.REQUESTED)) {
				result = context.getString(R.string.rail_seat_requested);
			}
			else if (seat.getStatus().equals(RailSegmentsTypeStatus.RESERVATION_NOT_POSSIBLE)) {
				result = context.getString(R.string.rail_seat_reservation_not_possible);
			}
			else if (seat.getStatus().equals(RailSegmentsTypeStatus.NOT_RESERVED)) {
				result = context.getString(R.string.rail_seat_not_reserved);
			}
			else if (seat.getStatus().equals(RailSegmentsTypeStatus.UNKNOWN)) {
				result = context.getString(R.string.rail_seat_unknown);
			}
		}

		return result;
	}

	/**
	 * Opens a map link for the end point. The station is used when it is present and ifStation()
	 * is true; otherwise a place is used. The place is copied into a new LocationType of type
	 * RAIL_STATION, so both cases reach the same listener type. The result is null when maps are
	 * unavailable or neither station nor place is set.
	 */
	private View.OnClickListener getOnClickListener(TrainEndPointType endPoint) {
		View.OnClickListener result = null;

		if (canShowMap()) {
			if (endPoint.getStation() != null && endPoint.ifStation()) {
				result = new LocationHipperLinkListener(endPoint.getStation(), endPoint.getStation().getName(),
						1, ((EvnelixTripDetailsActivity) mActivity).getTrip());
			}
			else if (endPoint.getPlace() != null) {
				// Only name, coordinates, country and parent location are copied from the place.
				LocationType locationType = new LocationType();
				locationType.setName(endPoint.getPlace().getName());
				locationType.setCoordinates(endPoint.getPlace().getCoordinates());
				locationType.setCountry(endPoint.getPlace().getCountry());
				locationType.setParentLocation(endPoint.getPlace().getParentLocation());
				locationType.setType(LocationTypeType.RAIL_STATION);
				result = new LocationHipperLinkListener(locationType, locationType.getName(), 1, ((EvnelixTripDetailsActivity) mActivity).getTrip());
			}
		}

		return result;
	}
}
