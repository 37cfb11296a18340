/*
 * Runs the trip approval detail screen's approve, reject and reload requests and turns their
 * results into screen changes. onSetActivity must run before anything else, because every handler
 * works through the stored activity. A logged-in response reloads the approval list. An approved
 * or rejected trip starts a reload, closes the screen and shows a snackbar. A trip list from a
 * reload is searched for the screen's trip ID, and each match replaces the shown trip and rebuilds
 * the screen. Errors are shown on the activity, except errors from the login sender while the
 * screen is not active.
 */
package net.minozo.android.evnelixMobile.gui.screen.approveTripDetails;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.ApproveTrip;
import net.minozo.android.evnelixMobile.business.LoginEvnelixMobile;
import net.minozo.android.evnelixMobile.business.PopulateForApprovalTrips;
import net.minozo.android.evnelixMobile.business.RejectTrip;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RejectTripRequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripReferenceType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixController;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixControllerScreen;
import net.minozo.android.evnelixMobile.framework.message.Message;

public final class Controller extends EvnelixController {

	private EvnelixApproveTripDetailsActivity activity;
	/**
	 * These four sender classes are what getSupportedSenderClasses reports; the error handlers
	 * check each message against this sender list.
	 */
	private final Class<?>[] classes = {
			ApproveTrip.class, 
			RejectTrip.class,
			LoginEvnelixMobile.class, 
			PopulateForApprovalTrips.class
	};
	
	@Override
	public Class<?>[] getSupportedSenderClasses() {
		return classes;
	}

	@Override
	public void onSetActivity(EvnelixControllerScreen screen) {
		activity = (EvnelixApproveTripDetailsActivity) screen;
	}
	
	@Override
	public void onBusinessStart(Message message) {
		
		// Login has no branch here, so no wait message is shown while logging in.
		if (message.getSender() instanceof ApproveTrip) {
			getEvnelixControllerActivity().setWait(getBundleString(R.string.APPROVING_TRIP), R.drawable.empty_bookings_approval);
		}
		if (message.getSender() instanceof RejectTrip) {
			getEvnelixControllerActivity().setWait(getBundleString(R.string.REJECTING_TRIP), R.drawable.empty_bookings_approval);
		}
		if (message.getSender() instanceof PopulateForApprovalTrips) {
			getEvnelixControllerActivity().setWait(getBundleString(R.string.LOADING_TRIPS), R.drawable.empty_bookings_approval);
		}
	}

	@Override
	public void onBusinessEnd(Message message) {
	}

	@Override
	public void onBusinessData(Object data,
			BaseBusinessMethod businessMethod) {
		if (data instanceof RemoteApplication) {
			RemoteApplication remoteApplication = (RemoteApplication) data;
			
			// The checks are separate ifs, not else-ifs, so one response that has several flags
			// set triggers every branch that matches.
			if (remoteApplication.ifResponse()
					&& remoteApplication.getResponse().ifLoggedIn()) {
				updateTripsForApproval();		
			} 
			
			if (remoteApplication.ifResponse()
					&& remoteApplication.getResponse().ifTripApproved()) {
				PopulateForApprovalTrips populateTrips = new PopulateForApprovalTrips(activity, getSender());
				runAsynchronous(populateTrips, null);
				// The reload is started before the screen closes, and the snackbar is shown after
				// the close call.
				activity.close();
				activity.showSnackBarMessage(activity.getString(R.string.trip_approved), null);
			} 
			
			if (remoteApplication.ifResponse()
					&& remoteApplication.getResponse().ifTripRejected()) {
				PopulateForApprovalTrips populateTrips = new PopulateForApprovalTrips(activity, getSender());
				runAsynchronous(populateTrips, null);
				activity.close();
				activity.showSnackBarMessage(activity.getString(R.string.trip_rejected), null);
			} 
			
			// A trip list is used only when it came from PopulateForApprovalTrips; lists from
			// other senders are ignored here.
			if (remoteApplication.ifResponse()
					&& remoteApplication.getResponse().ifTrips() && businessMethod instanceof PopulateForApprovalTrips) {
				TripType[] requests = remoteApplication.getResponse().getTrips().getTrips();
				if(requests != null) {
					for(int i=0; i < requests.length; i++) {
						TripType trip = requests[i];
						// The loop does not break, so each trip whose ID matches reinitialises the
						// screen again.
						if(trip.getId().equals(activity.mTripId)) {
							activity.mTrip = trip;
							activity.initTripScreen();
						}
					}
				}
			} 
		}
	}
	
	public void updateTripsForApproval() {
		// populate, so the list is actual
		PopulateForApprovalTrips populateTripsForApproval = new PopulateForApprovalTrips(
				activity, getSender());
		// A new request with the current user is started only when joinBusinessMethod returns
		// false.
		if (!populateTripsForApproval.joinBusinessMethod()) {
			populateTripsForApproval.runAsynchronous(
					EvnelixMobileApplication.getCurrentUser(), null);
		}
	}
	
	public void approveTrip() {
		// If no trip is loaded yet, nothing is sent.
		if (activity.getTrip() != null) {
			// approve
			ApproveTrip approve = new ApproveTrip(activity, getSender());
			TripReferenceType param = new TripReferenceType();
			param.setId(activity.getTrip().getId());
			runAsynchronous(approve, param, false, false);
		}
	}
	
	public void rejectTrip() {
		// reject
		RejectTrip reject = new RejectTrip(activity, getSender());
		TripReferenceType param = new TripReferenceType();
		param.setId(activity.getTrip().getId());
		RejectTripRequestType rejectRequest = new RejectTripRequestType();
		rejectRequest.setTrip(param);

		// The chosen reason goes in only when it has a code, and the free-text reason only when it
		// is non-null; the request can carry both, or neither.
		if(activity.getReason().getCode() != null) {
			rejectRequest.setReasonCode(activity.getReason());
		}
		if(activity.getAnotherReason() != null) {
			rejectRequest.setReason(activity.getAnotherReason());
		}

		runAsynchronous(reject, rejectRequest, false, false);
	}
	
	
	@Override
	protected void displayBusinessDataException(String errorText, Message message, ErrorResponseType error) {
		// Errors from a supported sender are shown, but login errors are dropped while this screen
		// is not the active one.
		if (isInMessageSenderList(message)
				&& (activity.isActiveScreen() || !(message.getSender() instanceof LoginEvnelixMobile))) {
			activity.setError(errorText);
		}
	}
	
	@Override
	protected void onSystemBusinessException(Message message, EvnelixException e) {
		if (isInMessageSenderList(message)
				&& (activity.isActiveScreen() || !(message.getSender() instanceof LoginEvnelixMobile))) {
			activity.setError(e.getMessage());
		}
	}

	@Override
	protected void onBusinessDataException(Message message,	ErrorResponseType error) {
		// A NO_RESULTS answer to a reload shows the "no trip related" text; every other data error
		// goes to the base handling.
		if(ErrorResponseTypeType.NO_RESULTS.equals(error.getType()) && message.getSender() instanceof PopulateForApprovalTrips) {
			activity.setError(activity.getString(R.string.no_trip_related));
		} else {
			super.onBusinessDataException(message, error);
		}
	}
}
