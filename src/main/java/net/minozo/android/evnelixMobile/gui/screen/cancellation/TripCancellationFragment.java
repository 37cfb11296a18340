/*
 * Shows a trip's reservations in a full-screen dialog so the user can pick which ones to cancel,
 * then hands the choice to the host activity. newInstance stores the cancellation response in the
 * arguments, onCreate reads it back, and onCreateView builds the list through
 * populateReservations, which sorts each reservation as cancellable, externally cancellable or
 * neither, and through addReservation, which gathers its segments. The adapter reports selection
 * changes through changeButtonText, which enables the cancel button, and confirming sends the trip
 * id and selected reservation ids to the host through OnCancelReservationsListener. The host can
 * later call showProgress and showMessage, and the close icon and the back key both go through a
 * leave confirmation.
 */
package net.minozo.android.evnelixMobile.gui.screen.cancellation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripForCancellationResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeReservation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

/**
 * Also serves as the adapter's callback, so ReservationsAdapter can update the cancel button as
 * the selection changes.
 */
public class TripCancellationFragment extends DialogFragment implements ReservationsAdapter.CancelReservation {

	public static final String TRIP_FOR_CANCELLATION = "tripForCancellation";

	private RecyclerView mReservations;
	/**
	 * Restored from the arguments in onCreate; a null value makes populateReservations show the
	 * empty state instead of a list.
	 */
	private TripForCancellationResponseType mTripForCancellation;
	private Button mButton;
	private OnCancelReservationsListener mCancelListener;
	private RelativeLayout mEmptyStateContainer;
	private TextView mStateText;
	private ProgressBar mProgress;
	private NestedScrollView mCancellationContainer;

	/**
	 * The hosting activity must implement this, because onAttach casts the context to it and fails
	 * otherwise.
	 */
	public interface OnCancelReservationsListener {
		void cancelTripReservations(String tripId, List<String> reservationIdList);

		void restoreBodyView();
	}

	/**
	 * Android recreates fragments through this no-argument constructor, so state must travel
	 * through the arguments bundle set in newInstance.
	 */
	public TripCancellationFragment() {
	}

	public static TripCancellationFragment newInstance(TripForCancellationResponseType tripForCancellation) {
		TripCancellationFragment f = new TripCancellationFragment();

		Bundle args = new Bundle();
		// Stored as Serializable so the response survives fragment recreation together with the
		// arguments.
		args.putSerializable(TRIP_FOR_CANCELLATION, tripForCancellation);
		f.setArguments(args);

		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Back is intercepted so that leaving always asks for confirmation, the same as the close
		// icon.
		return new Dialog(getActivity(), getTheme()) {
			@Override
			public void onBackPressed() {
				showCloseDialog();
			}
		};
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set here rather than in onCreateDialog because getDialog() returns the built dialog only
		// by this point.
		getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_slide_animation;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		try {
			// Rethrown with a clearer message naming the context that lacks the interface.
			mCancelListener = (OnCancelReservationsListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement OnCancelReservationsListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mTripForCancellation = (TripForCancellationResponseType) getArguments().getSerializable(TRIP_FOR_CANCELLATION);
		// setStyle only has effect before the dialog is created, which is why it sits in onCreate.
		setStyle(0, R.style.evnelixTripsTheme);
	}

	@Override
	@Nullable
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		final int tripsColor = ColorUtil.getColor(getActivity(), SystemSettingsResponseTypeType.TRIPS);
		View v = inflater.inflate(R.layout.trip_cancellation_fragment, container, false);

		// close
		v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCloseDialog();
			}
		});

		mCancellationContainer = (NestedScrollView) v.findViewById(R.id.cancellation_container);
		mEmptyStateContainer = (RelativeLayout) v.findViewById(R.id.empty_state_container);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		mStateText = (TextView) v.findViewById(R.id.empty_state_text);
		// button
		mButton = (Button) v.findViewById(R.id.cancel_button);
		mButton.setBackgroundColor(getResources().getColor(R.color.evnelixGrayColor));
		mReservations = (RecyclerView) v.findViewById(R.id.reservations);
		mReservations.setLayoutManager(new LinearLayoutManager(getActivity()));
		// populateReservations may change the visibility of mButton and both containers, so those
		// fields must be assigned before this call.
		mReservations.setAdapter(new ReservationsAdapter(populateReservations(), this));
		mReservations.setHasFixedSize(true);
		// Scrolling is left to the enclosing NestedScrollView, so the list moves as part of the
		// page.
		mReservations.setNestedScrollingEnabled(false);

		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
				alertDialog.setTitle(R.string.trip_cancellation_question);
				alertDialog.setMessage(R.string.trip_cancellation_confirmation);
				alertDialog.setPositiveButton(R.string.confirm_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The selection is read when the user confirms, not when the button was
						// first pressed.
						List<String> selectedReservationIdList = ((ReservationsAdapter) mReservations.getAdapter()).getSelectedReservationIdList();
						mCancelListener.cancelTripReservations(mTripForCancellation.getTrip().getId(), selectedReservationIdList);

					}
				});
				alertDialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alertDialog.show();
			}
		});
		mButton.setClickable(false);
		v.findViewById(R.id.header).setBackgroundColor(tripsColor);
		// A light header colour gets a dark title and close icon so they stay readable.
		if (ColorUtil.isColorLight(tripsColor)) {
			((TextView) v.findViewById(R.id.title)).setTextColor(ColorUtil.getDefaultDarkColor());
			((ImageView) v.findViewById(R.id.close)).setImageResource(R.drawable.map_cancel_route_dark);
		}

		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(getContext()), (ViewGroup) v);
		return v;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		// Every dismissal tells the host to restore its own body view.
		mCancelListener.restoreBodyView();
		super.onDismiss(dialog);
	}

	/**
	 * prepares reservations for displaying purposes
	 *
	 * @return list of reservations
	 */
	private List<Reservation> populateReservations() {
		List<Reservation> reservations = new ArrayList<>();

		if (mTripForCancellation != null) {
			TripType trip = mTripForCancellation.getTrip();
			// Both arrays are required. If either is null, the list stays empty and the button's
			// visibility is left unchanged.
			if (trip != null && trip.getReservations() != null && trip.getSegments() != null) {
				for (int i = 0; i < trip.getReservations().length; i++) {
					// The in-app list is checked first, so an id found in both lists counts as
					// cancellable, not external.
					if (isCancellable(trip.getReservations()[i].getId())) {
						reservations.add(addReservation(trip.getReservations()[i].getId(), true, false, trip));
					} else if (isCancellableExternally(trip.getReservations()[i].getId())) {
						reservations.add(addReservation(trip.getReservations()[i].getId(), false, true, trip));
					} else {
						reservations.add(addReservation(trip.getReservations()[i].getId(), false, false, trip));
					}
				}
				// With no reservation cancellable in the app, there is nothing to submit, so the
				// button is removed.
				if (mTripForCancellation.getCancelReservations() == null || mTripForCancellation.getCancelReservations().length <= 0) {
					mButton.setVisibility(View.GONE);
				}
			}
		} else {
			// A missing response shows the empty-state area in place of the list and button.
			mEmptyStateContainer.setVisibility(View.VISIBLE);
			mCancellationContainer.setVisibility(View.INVISIBLE);
			mButton.setVisibility(View.INVISIBLE);
		}
		return reservations;
	}

	/**
	 * This function allow user to check if reservation is cancellable
	 *
	 * @param reservationId reservation id
	 * @return true if reservation is cancellable or false otherwise
	 */
	public boolean isCancellable(String reservationId) {
		boolean result = false;
		// Linear search that returns true on the first matching id. A null array or a null
		// response gives false.
		if (mTripForCancellation != null && mTripForCancellation.getCancelReservations() != null) {
			for (int i = 0; i < mTripForCancellation.getCancelReservations().length; i++) {
				if (mTripForCancellation.getCancelReservations()[i].getId().equals(reservationId)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * This function allow user to check if reservation is cancellable externally
	 *
	 * @param reservationId reservation id
	 * @return true if reservation is cancellable externally or false otherwise
	 */
	public boolean isCancellableExternally(String reservationId) {
		boolean result = false;
		// Same search as isCancellable, run over the externally cancellable list.
		if (mTripForCancellation != null && mTripForCancellation.getCancelReservationExternallies() != null) {
			for (int i = 0; i < mTripForCancellation.getCancelReservationExternallies().length; i++) {
				if (mTripForCancellation.getCancelReservationExternallies()[i].getId().equals(reservationId)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * This function is a helper function and allow user to add pojo "Reservation" in adapter
	 *
	 * @param reservationId             reservation id
	 * @param isCancellable             set whether reservation is cancellable
	 * @param isCancellableExternally   set whether reservation is cancellable externally
	 * @param trip                      trip(Type) where related reservations are saved
	 * @return Reservation(pojo class)  initialized pojo class
	 */
	private Reservation addReservation(String reservationId, boolean isCancellable, boolean isCancellableExternally, TripType trip) {
		Reservation reservation = new Reservation();
		reservation.setId(reservationId);
		reservation.setCancellable(isCancellable);
		reservation.setCancellableExternally(isCancellableExternally);
		List<TripTypeSegment> segments = new ArrayList<>();
		// Only the first reservation with a matching id is used, because of the break below. A
		// duplicate id therefore contributes its segments once.
		for (int i = 0; i < trip.getReservations().length; i++) {
			TripTypeReservation tripReservation = trip.getReservations()[i];

			if (tripReservation.getId() != null && tripReservation.getId().equals(reservationId)) {
				for (int j = 0; j < trip.getSegments().length; j++) {
					TripTypeSegment segment = trip.getSegments()[j];

					// Segments are linked to a reservation through their reservation ID, so one
					// reservation can collect several segments.
					if (reservation.getId().equals(segment.getReservationID())) {
						// add two segments to segments for car (segment)
						if (segment.ifCar() && !XmlTripType.isMyDriver(segment.getCar())) {
							// add the original segment marked as pick up
							segment.getCar().setIsPickUp(true);
							segments.add(segment);
							// add a copy as return segment, its id prefixed with "return"
							CarSegmentType returnCarSegment = new CarSegmentType();
							returnCarSegment.setCarCompany(segment.getCar().getCarCompany());
							returnCarSegment.setCarDescription(segment.getCar().getCarDescription());
							returnCarSegment.setSpecialEquipments(segment.getCar().getSpecialEquipments());
							returnCarSegment.setCarRate(segment.getCar().getCarRate());
							returnCarSegment.setPickUp(segment.getCar().getPickUp());
							returnCarSegment.setDropOff(segment.getCar().getDropOff());
							returnCarSegment.setFrequentFlyerCard(segment.getCar().getFrequentFlyerCard());
							returnCarSegment.setCarMembershipCard(segment.getCar().getCarMembershipCard());
							returnCarSegment.setConfirmation(segment.getCar().getConfirmation());
							returnCarSegment.setOnRequest(segment.getCar().getOnRequest());
							returnCarSegment.setIsPickUp(false);
							TripTypeSegment returnSegment = new TripTypeSegment();
							returnSegment.setCar(returnCarSegment);
							returnSegment.setTravelerRemark(segment.getTravelerRemark());
							// For example, segment id "S1" produces "returnS1", which keeps the
							// return entry's id separate from the pick-up entry.
							returnSegment.setId("return" + segment.getId());
							returnSegment.setReservationID(segment.getReservationID());
							returnSegment.setBookingCode(segment.getBookingCode());
							returnSegment.setTravelerIds(segment.getTravelerIds());
							returnSegment.setProviderIds(segment.getProviderIds());

							segments.add(returnSegment);
						} else {
							segments.add(segment);
						}
					}
				}
				break;
			}
		}

		reservation.setSegments(segments);
		return reservation;
	}

	@Override
	public void changeButtonText(int size) {
		String title;
		if (size > 0) {
			title = String.format(getString(R.string.cancel_selected), size);
			mButton.setBackgroundColor(getResources().getColor(R.color.red_color));
			mButton.setClickable(true);
		} else {
			title = getString(R.string.please_select_reservation);
			mButton.setBackgroundColor(getResources().getColor(R.color.evnelixGrayColor));
			mButton.setClickable(false);
		}
		mButton.setText(title);
	}

	public void showProgress(boolean mStart) {
		// The null check makes calls made before onCreateView do nothing.
		if (mProgress != null) {
			if (mStart) {
				// While cancelling, the list and button are hidden behind the progress indicator
				// and its text.
				mEmptyStateContainer.setVisibility(View.VISIBLE);
				mCancellationContainer.setVisibility(View.INVISIBLE);
				mButton.setVisibility(View.INVISIBLE);
				mStateText.setText(getString(R.string.cancelling_reservations));
				mProgress.setVisibility(View.VISIBLE);
			} else {
				// Restores the list and button. The state text keeps whatever it was last set to.
				mProgress.setVisibility(View.INVISIBLE);
				mCancellationContainer.setVisibility(View.VISIBLE);
				mButton.setVisibility(View.VISIBLE);
				mEmptyStateContainer.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Confirmation shared by the close icon and the back key. Choosing "no" only closes this
	 * alert.
	 */
	private void showCloseDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
		alertDialog.setTitle(R.string.trip_cancellation_leave);
		alertDialog.setMessage(R.string.trip_cancellation_leave_description);
		alertDialog.setPositiveButton(R.string.leave, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismiss();
				mCancelListener.restoreBodyView();
			}
		});
		alertDialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();
	}

	public void showMessage(String message, final Snackbar.Callback callback) {
		// getView() must be non-null, so this only works after onCreateView has run.
		Snackbar snackBar = Snackbar.make(getView(), message, Snackbar.LENGTH_LONG);
		// The empty handler still gives the bar an OK action, and Snackbar dismisses itself when
		// an action is clicked.
		snackBar.setAction(getString(R.string.ok), new View.OnClickListener() {
			public void onClick(View view) {
			}
		});

		if (callback != null) {
			snackBar.addCallback(callback);
		}

		View snackBarView = snackBar.getView();
		// Snackbar's own text view is looked up by the support library id so its colour can be
		// forced to white.
		TextView textView = (TextView) snackBarView.findViewById(android.support.design.R.id.snackbar_text);
		textView.setTextColor(Color.WHITE);
		snackBar.show();
	}
}
