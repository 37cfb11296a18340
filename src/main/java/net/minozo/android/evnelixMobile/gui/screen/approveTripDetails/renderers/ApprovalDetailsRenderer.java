/*
 * Base for approval detail renderers. The constructor stores the activity, segment and trip,
 * inflates the layout chosen by the subclass into view, and indexes each reservation's last
 * segment. Subclasses implement render to fill that view and call addTravelPolicy and
 * addReservationInfo. Those two append blocks only for the segment that closes its reservation, as
 * isLastSegmentFromReservation decides against the index. The setText helpers look up a child by
 * id and log, rather than throw, when setting its text fails.
 */
package net.minozo.android.evnelixMobile.gui.screen.approveTripDetails.renderers;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeReservation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.common.view.DateTimeTextView;

public abstract class ApprovalDetailsRenderer {

	private static final String TAG = "approval-details-render";

	protected BaseEvnelixActivity activity;

	protected TripTypeSegment segment;

	protected TripType trip;

	protected View view;

	/**
	 * Maps a reservation id to the id of the last segment, in trip segment order, that belongs to
	 * it; it is filled once in the constructor.
	 */
	protected Map<String, String> reservationLastSegmentMap;

	private static final String SEPARATOR = " - ";

	private char arrowChar = '\u2192';

	/**
	 * arrowChar with two spaces on each side, for subclasses to place between values.
	 */
	protected String arrow = "  " + String.valueOf(arrowChar) + "  ";

	public ApprovalDetailsRenderer(final BaseEvnelixActivity activity, final TripTypeSegment segment, final TripType trip, final int LAYOUT) {
		this.activity = activity;
		this.segment = segment;
		this.trip = trip;
		// Inflated without a parent, so the view stays unattached until a caller adds it.
		this.view = activity.getLayoutInflater().inflate(LAYOUT, null);
		this.reservationLastSegmentMap = new HashMap<String, String>();
		// Runs last, so trip is already set and subclasses can rely on the index before render.
		this.populateReservationMap();
	}

	/**
	 * Method that will populate the global map with ReservationId - SegmentId relation where the segment is the last one for the current reservation
	 */
	private void populateReservationMap() {

		if (trip.getReservations() != null) {
			for (int i = 0; i < trip.getReservations().length; i++) {
				String reservationId = trip.getReservations()[i].getId();
				// Later matches overwrite earlier ones, so the last segment in array order wins:
				// with segments S1, S2, S3 where S1 and S3 belong to R, the entry is R -> S3. A
				// reservation with no segments gets no entry.
				for (int j = 0; j < trip.getSegments().length; j++) {
					TripTypeSegment currentSegment = trip.getSegments()[j];
					// Reservations or segments without a reservation id are skipped.
					if (reservationId != null && currentSegment.getReservationID() != null) {
						if (reservationId.equals(currentSegment.getReservationID())) {
							reservationLastSegmentMap.put(reservationId, currentSegment.getId());
						}
					}
				}
			}
		}
	}

	/**
	 * Render method that has to be implemented by every subclass
	 */
	public abstract void render();

	public BaseEvnelixActivity getActivity() {
		return activity;
	}

	public void setActivity(BaseEvnelixActivity activity) {
		this.activity = activity;
	}

	public TripTypeSegment getSegment() {
		return segment;
	}

	public void setSegment(TripTypeSegment segment) {
		this.segment = segment;
	}

	public TripType getTrip() {
		return trip;
	}

	public void setTrip(TripType trip) {
		this.trip = trip;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	/**
	 * Sets the text for an element of the layout by looking for an element having the same id into the current view
	 */
	public void setText(View view, int id, String text) {
		TextView textView = (TextView) view.findViewById(id);
		// If setting the text throws, for instance because no view has this id, the exception is
		// caught and logged so rendering goes on.
		try {
			textView.setText(text);
		} catch (Exception e) {
			Log.e(TAG, "can't set text", e);
		}
	}

	/**
	 * Same method but this time the method parameter must be of date type
	 */
	public void setText(View view, int id, Date date) {
		DateTimeTextView textView = (DateTimeTextView) view.findViewById(id);
		try {
			textView.setText(date);
		} catch (Exception e) {
			Log.e(TAG, "can't set text", e);
		}
	}

	/**
	 * This method will render the reservation info and add it to the view parent, only if the current segment is the last one for the reservation
	 */
	protected void addReservationInfo(final ViewGroup parent) {
		if (trip.getReservations() != null) {
			// Trips without reservations, and segments not tied to a reservation, get no block.
			if (trip.getReservations().length > 0 && segment.getReservationID() != null) {
				if (isLastSegmentFromReservation()) {
					final View infoView = activity.getLayoutInflater().inflate(R.layout.approve_details_rate_item, parent, false);
					TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(activity), (ViewGroup) infoView);

					infoView.findViewById(R.id.segmentRate).setVisibility(View.VISIBLE);

					// Only the reservation whose id matches the segment's fills the view; if none
					// matches, the view is added as inflated.
					for (final TripTypeReservation reservation : trip.getReservations()) {
						if (segment.getReservationID().equals(reservation.getId())) {
							// Total price, currency and amount must all be present; otherwise the
							// view is hidden, though it is still added below.
							if (reservation.getTotalPrice() != null && reservation.getTotalPrice().getCurrency() != null && reservation.getTotalPrice().getAmount() != null) {
								final String currency = reservation.getTotalPrice().getCurrency();
								TextView reservationId = (TextView) infoView.findViewById(R.id.reservationId);
								String reservationBookingCode = "";
								if (reservation.getBookingCode() != null) {
									// The booking code is followed by SEPARATOR, so id R1 with
									// code X and type T gives "R1: X - T", and without a code it
									// gives "R1: T".
									reservationBookingCode = reservation.getBookingCode() + SEPARATOR;
								}
								// For a my-driver car, the car company name takes the place of the
								// reservation type.
								if (XmlTripType.isMyDriver(segment.getCar())) {
									reservationId.setText(reservation.getId() + ": " + reservationBookingCode + segment.getCar().getCarCompany().getName());
								} else {
									reservationId.setText(reservation.getId() + ": " + reservationBookingCode + reservation.getType());
								}
								TextView rate = (TextView) infoView.findViewById(R.id.rate);
								// The amount is converted to double for StringUtil.formatCurrency;
								// the currency goes to its own view.
								rate.setText(StringUtil.formatCurrency(reservation.getTotalPrice().getAmount().doubleValue()));

								TextView rateCurrency = (TextView) infoView.findViewById(R.id.rateCurrency);
								rateCurrency.setText(currency);
							} else {
								infoView.setVisibility(View.GONE);
							}
						}
					}
					parent.addView(infoView);
				}
			}
		}
	}

	/**
	 * This method will render the travel policy info and add it to the view parent, only if the current segment is the last one for the reservation
	 */
	protected void addTravelPolicy(final ViewGroup parent) {
		if (trip.getReservations() != null) {
			if (trip.getReservations().length > 0 && segment.getReservationID() != null) {
				if (isLastSegmentFromReservation()) {
					final View travelPolicyView = activity.getLayoutInflater().inflate(R.layout.approve_details_travel_policy, parent, false);
					for (final TripTypeReservation reservation : trip.getReservations()) {
						if (segment.getReservationID().equals(reservation.getId())) {
							// With no TPA, out-of-policy or in-policy data, the whole policy
							// container is hidden; the rows below are still set.
							if (reservation.getTPA() == null && reservation.getOutOfPolicy() == null && reservation.getInPolicy() == null) {
								travelPolicyView.findViewById(R.id.policy_parent_container_ll).setVisibility(View.GONE);
							}
							if (reservation.getTPA() != null) {
								((TextView) travelPolicyView.findViewById(R.id.tpa_entry)).setText(reservation.getTPA());
								travelPolicyView.findViewById(R.id.tpa_entry_ll).setVisibility(View.VISIBLE);
							} else {
								travelPolicyView.findViewById(R.id.tpa_entry_ll).setVisibility(View.GONE);
							}
							if (reservation.getOutOfPolicy() != null) {
								// A null or empty reason code or explanation hides only its own
								// row and leaves the other out-of-policy row.
								if (reservation.getOutOfPolicy().getReasonCode() != null && !reservation.getOutOfPolicy().getReasonCode().equals("")) {
									((TextView) travelPolicyView.findViewById(R.id.out_of_policy_reason_code)).setText(reservation.getOutOfPolicy().getReasonCode());
								} else {
									travelPolicyView.findViewById(R.id.out_of_policy_reason_code_ll).setVisibility(View.GONE);
								}
								if (reservation.getOutOfPolicy().getString() != null && !reservation.getOutOfPolicy().getString().equals("")) {
									((TextView) travelPolicyView.findViewById(R.id.out_of_policy_explanation)).setText(reservation.getOutOfPolicy().getString());
								} else {
									travelPolicyView.findViewById(R.id.out_of_policy_explanation_ll).setVisibility(View.GONE);
								}
							} else {
								// With no out-of-policy data, both out-of-policy rows are hidden.
								travelPolicyView.findViewById(R.id.out_of_policy_reason_code_ll).setVisibility(View.GONE);
								travelPolicyView.findViewById(R.id.out_of_policy_explanation_ll).setVisibility(View.GONE);
							}
							if (reservation.getInPolicy() != null) {
								((TextView) travelPolicyView.findViewById(R.id.in_policy_reason_code)).setText(reservation.getInPolicy().getReasonCode());
								travelPolicyView.findViewById(R.id.in_policy_ll).setVisibility(View.VISIBLE);
							} else {
								travelPolicyView.findViewById(R.id.in_policy_ll).setVisibility(View.GONE);
							}
						}
					}
					parent.addView(travelPolicyView);
				}
			}
		}
	}

	/**
	 * Figure out if currently active segment is the last segment of the reservation.
	 */
	protected boolean isLastSegmentFromReservation() {
		boolean result = false;
		// False when the reservation has no index entry, or when another segment is recorded as
		// its last one; a segment with a null id never matches.
		if (reservationLastSegmentMap.get(segment.getReservationID()) != null) {
			if (reservationLastSegmentMap.get(segment.getReservationID()).equals(segment.getId())) {
				result = true;
			}
		}
		return result;
	}

}
