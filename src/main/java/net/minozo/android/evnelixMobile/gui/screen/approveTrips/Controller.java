/*
 * Connects the trip-approval activity to its business methods. When the activity is set, the
 * controller creates the trip-loading method. approveTrip and rejectTrip build request objects and
 * run them asynchronously. Results come back through onBusinessData: a trips response from the
 * loading method is displayed, while approve, reject and login responses trigger a fresh load.
 * Wait screens are chosen by sender type. Errors are shown only for listed senders, and login
 * errors only while this screen is active.
 */
package net.minozo.android.evnelixMobile.gui.screen.approveTrips;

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

/*
* responsible for handling the messages
*/
public final class Controller extends EvnelixController {

    private EvnelixApproveTripsActivity activity;
    /**
     * Created in onSetActivity, so updateTrips and approveTrip rely on the activity having been
     * set first.
     */
    private PopulateForApprovalTrips populateTrips;

    protected PopulateForApprovalTrips getPopulateTrips() {
        return populateTrips;
    }

    @Override
    public void onSetActivity(EvnelixControllerScreen activity) {
        this.activity = (EvnelixApproveTripsActivity) activity;
        populateTrips = new PopulateForApprovalTrips(activity.getContext(), getSender());
        // The new loading method is joined right after creation, before any reload can run it
        // through runAsynchronous.
        populateTrips.joinBusinessMethod();
    }

    /**
     * The four business-method classes this controller returns as its supported senders.
     */
    private final Class<?>[] classes = {ApproveTrip.class, RejectTrip.class, PopulateForApprovalTrips.class, LoginEvnelixMobile.class};

    @Override
    public Class<?>[] getSupportedSenderClasses() {
        return classes;
    }

    @Override
    public void onBusinessStart(Message message) {
        // A sender is a single object, so at most one of these wait messages applies; all of them
        // share the empty-approval drawable.
        if (message.getSender() instanceof ApproveTrip)
            getEvnelixControllerActivity().setWait(getBundleString(R.string.APPROVING_TRIP), R.drawable.empty_bookings_approval);
        if (message.getSender() instanceof RejectTrip)
            getEvnelixControllerActivity().setWait(getBundleString(R.string.REJECTING_TRIP), R.drawable.empty_bookings_approval);
        if (message.getSender() instanceof LoginEvnelixMobile)
            getEvnelixControllerActivity().setWait(getBundleString(R.string.CONNECTING_TO_EVNELIX_MOBILE), R.drawable.empty_bookings_approval);
        else if (message.getSender() instanceof PopulateForApprovalTrips)
            getEvnelixControllerActivity().setWait(getBundleString(R.string.LOADING_TRIPS), R.drawable.empty_bookings_approval);
    }

    @Override
    public void onBusinessEnd(Message message) {
    }

    @Override
    public void onBusinessData(Object data, BaseBusinessMethod businessMethod) {
        // displayTrips runs only for a trips response that came from the loading method. Approve,
        // reject and login responses start a reload without the manager flag, and the first two
        // also show a confirming snackbar.
        if (data instanceof RemoteApplication) {
            RemoteApplication remoteApplication = (RemoteApplication) data;
            if (remoteApplication.ifResponse() && remoteApplication.getResponse().ifTrips() && businessMethod instanceof PopulateForApprovalTrips) {
                activity.displayTrips(remoteApplication);
            }
            if (remoteApplication.ifResponse() && remoteApplication.getResponse().ifTripApproved()) {
                updateTrips(false);
                activity.showSnackBarMessage(activity.getString(R.string.trip_approved), null);
            }
            if (remoteApplication.ifResponse() && remoteApplication.getResponse().ifTripRejected()) {
                updateTrips(false);
                activity.showSnackBarMessage(activity.getString(R.string.trip_rejected), null);
            }
            if (remoteApplication.ifResponse() && remoteApplication.getResponse().ifLoggedIn()) {
                updateTrips(false);
            }
        }
    }

    @Override
    protected void onUserLogin(Message message) {
        if (isInMessageSenderList(message)) {
            updateTrips(false);
        }
    }

    /**
     * The body view is copied before the reload starts, and the load runs with null input.
     */
    protected void updateTrips(boolean showManager) {
        activity.copyBodyView();
        runAsynchronous(populateTrips, null, showManager, false);
    }

    @Override
    protected void onBusinessDataException(Message message, ErrorResponseType error) {
        // NO_RESULTS from the loading method is not treated as an error: its response is still
        // passed to displayTrips so the list shows its empty state. Every other error goes to the
        // base handler.
        if (ErrorResponseTypeType.NO_RESULTS.equals(error.getType()) && message.getSender() instanceof PopulateForApprovalTrips) {
            if (message.getData() instanceof RemoteApplication) {
                RemoteApplication remoteApplication = (RemoteApplication) message.getData();
                activity.displayTrips(remoteApplication);
            }
        } else
            super.onBusinessDataException(message, error);
    }

    @Override
    protected void displayBusinessDataException(String errorText, Message message, ErrorResponseType error) {
        // Errors from the login method are shown only while this screen is active; errors from the
        // other listed senders are shown either way.
        if (isInMessageSenderList(message) && (activity.isActiveScreen() || !(message.getSender() instanceof LoginEvnelixMobile)))
            activity.setError(errorText, R.drawable.empty_bookings_approval);
    }

    @Override
    protected void onSystemBusinessException(Message message, EvnelixException exception) {
        if (isInMessageSenderList(message) && (activity.isActiveScreen() || !(message.getSender() instanceof LoginEvnelixMobile)))
            activity.showErrorEx(exception);
    }

    public void approveTrip(TripType trip) {
        getPopulateTrips();
        // A null trip sends nothing; otherwise only the trip id is sent, wrapped in a trip
        // reference.
        if (trip != null) {
            ApproveTrip approve = new ApproveTrip(activity, getSender());
            TripReferenceType param = new TripReferenceType();
            param.setId(trip.getId());
            runAsynchronous(approve, param, false, false);
        }
    }

    /**
     * Builds a reject request from the trip id; the activity's reason must be non-null because its
     * code is read directly.
     */
    public void rejectTrip(TripType trip) {
        RejectTrip reject = new RejectTrip(activity, getSender());
        TripReferenceType param = new TripReferenceType();
        param.setId(trip.getId());
        RejectTripRequestType rejectRequest = new RejectTripRequestType();
        rejectRequest.setTrip(param);
        // The reason code is attached only when it has a code, and the free-text reason only when
        // it is non-null, so either or both may be absent from the request.
        if (activity.getReason().getCode() != null)
            rejectRequest.setReasonCode(activity.getReason());
        if (activity.getAnotherReason() != null)
            rejectRequest.setReason(activity.getAnotherReason());
        runAsynchronous(reject, rejectRequest, false, false);
    }
}
