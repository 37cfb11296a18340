/*
 * Drives the trips screen. It starts background business methods for the trip list, login, history
 * segments, cancellation begin and complete, and the trips awaiting approval. It then reacts to
 * their start, end, data and error messages by updating EvnelixTripsActivity. onSetActivity must
 * run first, because it stores the activity and creates the shared PopulateTrips used by
 * updateTrips. Start messages put up wait views that the matching end messages take down again. A
 * completed cancellation reloads both the own and the for-approval trip lists.
 */
package net.minozo.android.evnelixMobile.gui.screen.trips;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.CancelTripBegin;
import net.minozo.android.evnelixMobile.business.CancelTripComplete;
import net.minozo.android.evnelixMobile.business.LoadHistorySegments;
import net.minozo.android.evnelixMobile.business.LoginEvnelixMobile;
import net.minozo.android.evnelixMobile.business.PopulateForApprovalTrips;
import net.minozo.android.evnelixMobile.business.PopulateTrips;
import net.minozo.android.evnelixMobile.business.SystemSettings;
import net.minozo.android.evnelixMobile.domain.message.CancelCompleteBean;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CancelTripCompleteRequestTypeCancelReservation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripReferenceType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixController;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixControllerScreen;
import net.minozo.android.evnelixMobile.framework.message.Message;

public final class Controller extends EvnelixController {

    /**
     * The sender classes whose messages this controller handles, returned by
     * getSupportedSenderClasses and checked through isInMessageSenderList.
     */
    private final Class<?>[] classes = new Class<?>[] { PopulateTrips.class, LoginEvnelixMobile.class, LoadHistorySegments.class,
                                                        CancelTripBegin.class, CancelTripComplete.class, PopulateForApprovalTrips.class };
    /**
     * Created in onSetActivity and reused by updateTrips; refreshTrips builds its own instance
     * instead.
     */
    private PopulateTrips populateTrips;
    /**
     * The last TripType array delivered by LoadHistorySegments; it stays null until such data
     * arrives.
     */
    private TripType[] historyTrips;
    private EvnelixTripsActivity activity;

    protected PopulateTrips getPopulateTrips() {
        return populateTrips;
    }

    @Override
    public void onSetActivity(EvnelixControllerScreen activity) {
        // The cast requires the screen to be an EvnelixTripsActivity.
        this.activity = (EvnelixTripsActivity) activity;
        populateTrips = new PopulateTrips(activity.getContext(), getSender());
        // The result of joining is ignored here, whereas refreshTrips starts a new run when
        // joining returns false.
        populateTrips.joinBusinessMethod();
    }

    @Override
    public Class<?>[] getSupportedSenderClasses() {
        return classes;
    }

    @Override
    public void onBusinessStart(Message message) {
        // Each sender chooses its own wait text and empty-state image.
        if (message.getSender() instanceof LoginEvnelixMobile) {
            getEvnelixControllerActivity().setWait(getBundleString(R.string.CONNECTING_TO_EVNELIX_MOBILE), R.drawable.empty_my_bookings);

        } else if (message.getSender() instanceof PopulateTrips
                || message.getSender() instanceof LoadHistorySegments) {
            getEvnelixControllerActivity().setWait(getBundleString(R.string.LOADING_TRIPS), R.drawable.empty_my_bookings);

        } else if (message.getSender() instanceof CancelTripBegin) {
            // The body wait view for cancellation start is shown only while this screen is in
            // front, which matches the check in onBusinessEnd.
            if(activity.isActiveScreen()) {
                getEvnelixControllerActivity().setWait(getBundleString(R.string.loading_cancellation_trips), R.drawable.empty_cancellation);
            }

        } else if (message.getSender() instanceof CancelTripComplete) {
                // Completion shows its progress inside the cancel dialog rather than replacing the
                // body.
                activity.showLoadingInCancelTripDialog(true);
        }
    }

    @Override
    public void onBusinessEnd(Message message) {
        if (message.getSender() instanceof LoginEvnelixMobile ||
                message.getSender() instanceof PopulateTrips ||
                message.getSender() instanceof LoadHistorySegments ||
                (message.getSender() instanceof CancelTripBegin && activity.isActiveScreen())) {
            // Only these senders set a body wait view in onBusinessStart, so only they restore it
            // here; cancellation start does so only while this screen is in front.
            getEvnelixControllerActivity().restoreBodyView();
        }

        if (message.getSender() instanceof CancelTripComplete && activity.isActiveScreen()) {
            activity.showLoadingInCancelTripDialog(false);
        }

    }

    @Override
    public void onBusinessData(Object data, BaseBusinessMethod businessMethod) {
        // One response can pass several of the checks below, and each one acts on it
        // independently.
        if (data instanceof RemoteApplication) {
            RemoteApplication remoteApplication = (RemoteApplication) data;
            // The trips awaiting approval come as trips too; only the own ones fill this list.
            if (remoteApplication.ifResponse() && remoteApplication.getResponse().ifTrips() && businessMethod instanceof PopulateTrips) {
                activity.displayResults(remoteApplication);
            }
            if (remoteApplication.ifResponse() && remoteApplication.getResponse().ifTripForCancellation() && activity.isActiveScreen()) {
                activity.showCancellationDialog(remoteApplication.getResponse().getTripForCancellation());
            }
            // After a completed cancellation, the dialog is closed, a confirmation is shown, and
            // both trip lists are reloaded.
            if (remoteApplication.ifResponse() && remoteApplication.getResponse().ifCancellationComplete()) {

                activity.closeCancelTripDialog();
                activity.showSnackBarMessage(activity.getString(R.string.reservation_cancelled), null);

                refreshTrips();
                refreshTripsForApproval();
            }
        }
        // loadTrips runs for every LoadHistorySegments data message, but the history is stored
        // only when the data is a TripType array.
        if ( businessMethod instanceof  LoadHistorySegments) {
            if (data instanceof  TripType[]){
                historyTrips = (TripType[]) data;
            }
            activity.loadTrips();
        }
    }

    @Override
    protected void onUserLogin(Message message) {
        // Trips are reloaded only when the login came from one of this controller's senders.
        if (isInMessageSenderList(message)) {
            updateTrips(false);
        }
    }

    protected void updateTrips(boolean showManager) {
        activity.copyBodyView();
        // Runs the shared PopulateTrips with no input, passing showManager through.
        runAsynchronous(populateTrips, null, showManager, false);
    }

    protected void refreshTrips() {
        activity.copyBodyView();
        // A fresh instance joins a run already in progress if it can; otherwise it starts one for
        // the current user.
        PopulateTrips populateTrips = new PopulateTrips(activity, getSender());
        if (!populateTrips.joinBusinessMethod()) {
            populateTrips.runAsynchronous(EvnelixMobileApplication.getCurrentUser(), null);
        }
    }

    public void refreshTripsForApproval() {
        PopulateForApprovalTrips populateTripsForApproval = new PopulateForApprovalTrips(activity, getSender());
        if (!populateTripsForApproval.joinBusinessMethod()) {
            populateTripsForApproval.runAsynchronous(EvnelixMobileApplication.getCurrentUser(), null);
        }
    }

    public void startCancelTrip(String tripID) {
        activity.storeBodyView();
        // The result arrives in onBusinessData as a trip for cancellation, which opens the
        // cancellation dialog.
        CancelTripBegin cancelTripBegin = new CancelTripBegin(activity, getSender());
        TripReferenceType tripReferenceType = new TripReferenceType();
        tripReferenceType.setId(tripID);
        runAsynchronous(cancelTripBegin, tripReferenceType, false, false);
    }

    public void completeCancelTrip(String tripID, CancelTripCompleteRequestTypeCancelReservation[] cancelReservations) {
        CancelTripComplete cancelTripComplete = new CancelTripComplete(activity, getSender());
        TripReferenceType tripReferenceType = new TripReferenceType();
        tripReferenceType.setId(tripID);
        // The chosen reservations and the trip reference travel together as the input of the
        // completion call.
        CancelCompleteBean cancelCompleteBean = new CancelCompleteBean(cancelReservations, tripReferenceType);
        runAsynchronous(cancelTripComplete, cancelCompleteBean, false, false);
    }

    @Override
    protected void onBusinessDataException(Message message, ErrorResponseType errorResponse) {
        // NO_RESULTS from PopulateTrips is still shown as a result list when the message carries a
        // RemoteApplication; other PopulateTrips errors fall through to the base handler.
        if (ErrorResponseTypeType.NO_RESULTS.equals(errorResponse.getType()) && message.getSender() instanceof PopulateTrips) {
            if (message.getData() instanceof RemoteApplication) {
                RemoteApplication remoteApplication = (RemoteApplication) message.getData();
                activity.displayResults(remoteApplication);
            }
        } else if (message.getSender() instanceof CancelTripBegin) {
            activity.showSnackBarMessage(activity.getString(R.string.no_cancel_reservations), null);

        } else if (message.getSender() instanceof CancelTripComplete) {
            activity.showSnackBarMessageInDialog(activity.getString(R.string.cancelling_failed), null);

        } else if (message.getSender() instanceof PopulateForApprovalTrips) {
            // errors of the approval trips are ignored here
        } else {
            super.onBusinessDataException(message, errorResponse);
        }
    }

    @Override
    protected void displayBusinessDataException(String errorMessage, Message message, ErrorResponseType errorResponse) {
        // Errors from senders outside the list are dropped, and so are login errors while this
        // screen is in the background.
        if (!isInMessageSenderList(message) || (!activity.isActiveScreen() && message.getSender() instanceof LoginEvnelixMobile)) {
            return;
        }

        activity.setError(errorMessage, R.drawable.empty_my_bookings);
        activity.hideCancelIcon();
    }

    @Override
    protected void onSystemBusinessException(Message message, EvnelixException exception) {
        // Uses the same filter as displayBusinessDataException. Login exceptions then go to the
        // base handling, and trip and history loading failures reach showErrorEx.
        if(!isInMessageSenderList(message) || (!activity.isActiveScreen() && message.getSender() instanceof LoginEvnelixMobile)){
            return;
        }

        if (message.getSender() instanceof CancelTripBegin) {
            activity.showSnackBarMessage(activity.getString(R.string.no_cancel_reservations), null);
        } else if (message.getSender() instanceof CancelTripComplete) {
            activity.showSnackBarMessageInDialog(activity.getString(R.string.cancelling_failed), null);
        } else if (message.getSender() instanceof LoginEvnelixMobile) {
            super.onSystemBusinessException(message, exception);
        } else if (message.getSender() instanceof PopulateForApprovalTrips) {
            // errors of the approval trips are ignored here
        } else {
            activity.showErrorEx(exception);
        }
    }

    protected void loadSegments() {
        // Its start and end messages put up and remove the LOADING_TRIPS wait view in
        // onBusinessStart and onBusinessEnd.
        LoadHistorySegments loadHistorySegments = new LoadHistorySegments(activity, getSender());
        User user = EvnelixMobileApplication.getCurrentUser();
        loadHistorySegments.runAsynchronous(user, null);
    }

    protected TripType[] getHistoryTrips() {
        return historyTrips;
    }

    /**
     * Reads the system settings response. An explicit cancelBookings flag is used as it is.
     * Settings with no service activation count as true. A missing response or missing settings,
     * or an activation whose flag is null, gives false.
     */
    public boolean canCancelBookings() {
        boolean cancelBookings = false;
        SystemSettings systemSettings = new SystemSettings(activity, getSender());
        RemoteApplication remoteApplication = getRemoteApplication(systemSettings);

        if (remoteApplication != null) {
            if (remoteApplication.getResponse() != null && remoteApplication.getResponse().getSystemSettings() != null &&
                    remoteApplication.getResponse().getSystemSettings().getServiceActivation() != null && remoteApplication.getResponse().getSystemSettings().getServiceActivation().getCancelBookings() != null) {
                cancelBookings = remoteApplication.getResponse().getSystemSettings().getServiceActivation().getCancelBookings();

            } else if ((remoteApplication.getResponse() != null && remoteApplication.getResponse().getSystemSettings() != null) && (remoteApplication.getResponse().getSystemSettings().getServiceActivation() == null)) {
                cancelBookings = true;
            }
        }

        return cancelBookings;
    }
}
