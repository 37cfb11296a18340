/*
 * Drives the online check-in screen by chaining two loads: trips through PopulateTrips, then the
 * check-in airlines through OnlineFlightCheckIn, ending in EvnelixCheckInActivity.showAirlines
 * with the booked airlines and the airline response. Each step first asks getRemoteApplication for
 * a response already held and runs the business method asynchronously only when none is held. The
 * asynchronous result returns through onBusinessData, which continues the chain. A NO_RESULTS
 * error for trips still leads on to the airline load, with an empty booked list. The chain starts
 * at retrieveTrips, called on user login and by the activity when it is created.
 */
package net.minozo.android.evnelixMobile.gui.screen.checkIn;

import java.util.ArrayList;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.LoginEvnelixMobile;
import net.minozo.android.evnelixMobile.business.OnlineFlightCheckIn;
import net.minozo.android.evnelixMobile.business.PopulateTrips;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlRemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.OnlineCheckInAirlinesResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.VendorType;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixController;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixControllerScreen;
import net.minozo.android.evnelixMobile.framework.message.Message;

/**
 * Controller of the online check in screen, loading trips and airlines supporting online check in.
 *
 */
public final class Controller extends EvnelixController {

    /**
     * Senders this controller receives messages from. LoginEvnelixMobile is listed so that login
     * start and login errors reach onBusinessStart and displayBusinessDataException.
     */
    @SuppressWarnings("rawtypes")
    private final Class<?>[] classes = new Class<?>[]{
            PopulateTrips.class,
            OnlineFlightCheckIn.class,
            LoginEvnelixMobile.class};

    /**
     * Both business methods are created in onSetActivity, so they are null until the activity has
     * been attached.
     */
    private PopulateTrips populateTrips;
    private OnlineFlightCheckIn onlineFlightCheckIn;

    private EvnelixCheckInActivity activity;

    @Override
    public int getLoginBackgroundID() {
        return R.drawable.online_checkin_bgr_icon;
    }

    @Override
    public void onSetActivity(EvnelixControllerScreen activity) {
        this.activity = (EvnelixCheckInActivity) activity;

        // Both methods share the activity context and this controller's sender.
        populateTrips = new PopulateTrips(activity.getContext(), getSender());
        onlineFlightCheckIn = new OnlineFlightCheckIn(activity.getContext(), getSender());

        populateTrips.joinBusinessMethod();
        onlineFlightCheckIn.joinBusinessMethod();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Class<?>[] getSupportedSenderClasses() {
        return classes;
    }

    @Override
    public void onBusinessStart(Message message) {
        // The login wait message appears only while this screen is active.
        if (message.getSender() instanceof LoginEvnelixMobile) {
            if (getEvnelixControllerActivity().isActiveScreen()) {
                getEvnelixControllerActivity().setWait(getBundleString(R.string.CONNECTING_TO_EVNELIX_MOBILE), R.drawable.online_checkin_bgr_icon);
            }
        } else if (message.getSender() instanceof PopulateTrips) {
            getEvnelixControllerActivity().setWait(getBundleString(R.string.LOADING_TRIPS), R.drawable.online_checkin_bgr_icon);
        } else {
            // Among the supported senders, only OnlineFlightCheckIn reaches this branch.
            getEvnelixControllerActivity().setWait(getBundleString(R.string.LOADING_AIRLINES_CHECK_IN), R.drawable.online_checkin_bgr_icon);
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

            // A single response can carry airlines, trips or both, so the two checks below are
            // independent rather than exclusive.
            if (remoteApplication.ifResponse() && remoteApplication.getResponse() != null) {

                ResponseType responseType = remoteApplication.getResponse();

                if (responseType.ifOnlineCheckInAirlines()) {
                    // we got all airlines supporting online check in
                    ArrayList<VendorType> airlines = getTripAirlines();
                    OnlineCheckInAirlinesResponseType response = remoteApplication.getResponse().getOnlineCheckInAirlines();
                    activity.showAirlines(airlines, response);
                }

                if (responseType.ifTrips()) {
                    // Trips have arrived, so the chain continues with the airline list.
                    retrieveCheckInAirlines(remoteApplication);
                }
            }
        }
    }

    @Override
    protected void onBusinessDataException(Message message,
                                           ErrorResponseType errorResponseType) {

        // A NO_RESULTS error from a sender other than PopulateTrips is neither displayed nor
        // passed on. Every other error type goes to the base handling.
        if (ErrorResponseTypeType.NO_RESULTS.equals(errorResponseType.getType())) {

            if (populateTrips.getClass().equals(
                    message.getSender().getClass())) {
                // no trips, but still retrieve online check in airlines
                retrieveCheckInAirlines(null);
            }

        } else {
            super.onBusinessDataException(message, errorResponseType);
        }

    }


    @Override
    protected void onSystemBusinessException(Message message,
                                             EvnelixException systemException) {
        // Exceptions from senders outside this screen's list are ignored.
        if (isInMessageSenderList(message)) {
            activity.showErrorEx(systemException);
        }
    }

    @Override
    protected void onUserLogin(Message message) {
        if (isInMessageSenderList(message)) {
            retrieveTrips();
        }
    }

    @Override
    protected void displayBusinessDataException(String error, Message message,
                                                ErrorResponseType errorResponseType) {
        // Login errors appear only while this screen is active. Errors from the other senders
        // appear whether or not it is active.
        if (isInMessageSenderList(message) && (activity.isActiveScreen() || !(message.getSender() instanceof LoginEvnelixMobile))) {
            activity.setError(error, R.drawable.online_checkin_bgr_icon);
        }
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // UI Delegates
    ////////////////////////////////////////////////////////////////////////////////////////////////


    private ArrayList<VendorType> getTripAirlines() {
        RemoteApplication remoteApplication = getRemoteApplication(populateTrips);
        ArrayList<VendorType> tripAirlines = getTripAirlines(remoteApplication);

        return tripAirlines;
    }

    private ArrayList<VendorType> getTripAirlines(RemoteApplication remoteApplication) {
        ArrayList<VendorType> tripAirlines;
        // A null trips response gives an empty list, which leaves the booked section out of the
        // list that is shown.
        if (remoteApplication == null) {
            // no trips, so no booked airlines
            tripAirlines = new ArrayList<VendorType>();
        } else {
            tripAirlines = XmlRemoteApplication.getAllAirlines(remoteApplication);

        }
        return tripAirlines;
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Data Retrieval
    ////////////////////////////////////////////////////////////////////////////////////////////////

    protected void retrieveTrips() {
        RemoteApplication remoteApplication = getRemoteApplication(populateTrips);
        // A trips response that is already held skips the server call and goes straight to the
        // airline step.
        if (remoteApplication == null) {
            runAsynchronous(populateTrips, null);
        } else {
            retrieveCheckInAirlines(remoteApplication);
        }
    }

    /**
     * tripRemoteApplication may be null when the user has no trips, as the NO_RESULTS path passes.
     */
    private void retrieveCheckInAirlines(RemoteApplication tripRemoteApplication) {
        RemoteApplication remoteApplication = getRemoteApplication(onlineFlightCheckIn);

        if (remoteApplication == null) {
            // The trips response is not passed along here. When the airlines arrive,
            // onBusinessData reads the trips again from populateTrips.
            runAsynchronous(onlineFlightCheckIn, null);
        } else {
            // sections are displayed on booked airlines and all airlines
            ArrayList<VendorType> tripAirlines = getTripAirlines(tripRemoteApplication);

            // When an airline response is already held, the list is shown at once, without another
            // call to the server.
            activity.showAirlines(tripAirlines, remoteApplication.getResponse().getOnlineCheckInAirlines());
        }
    }


}
