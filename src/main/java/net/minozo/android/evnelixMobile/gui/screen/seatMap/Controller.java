/*
 * Connects SeatMapActivity to the asynchronous business layer that loads seat maps.
 * retrieveSeatMap starts an AirSeatMap request for one trip id. The overridden hooks then forward
 * to the attached activity: start and end toggle the progress indicator, and a trip seat-map
 * response is passed to drawSeatMap. System or data errors from recognised senders switch the
 * activity to its empty state. Every hook dereferences mActivity, so onSetActivity has to have run
 * before any of them.
 */
package net.minozo.android.evnelixMobile.gui.screen.seatMap;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.AirSeatMap;
import net.minozo.android.evnelixMobile.business.LoginEvnelixMobile;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripReferenceType;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixController;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixControllerScreen;
import net.minozo.android.evnelixMobile.framework.message.Message;

public class Controller extends EvnelixController {

    private SeatMapActivity mActivity;

    /**
     * Lists the business-method classes this controller declares it handles.
     * getSupportedSenderClasses returns this same array, not a copy.
     */
    private final Class[] classes = new Class[]{
            AirSeatMap.class,
            LoginEvnelixMobile.class
    };

    @Override
    public void onSetActivity(EvnelixControllerScreen activity) {
        // The cast throws ClassCastException if the controller is attached to any other screen
        // type.
        mActivity = (SeatMapActivity) activity;
    }

    @Override
    public Class<?>[] getSupportedSenderClasses() {
        return classes;
    }

    @Override
    public void onBusinessStart(Message message) {
        // Unlike the exception hooks, this does not check the sender: any start message shows the
        // spinner.
        mActivity.showProgress(true);
    }

    @Override
    public void onBusinessData(Object data, BaseBusinessMethod businessMethod) {
        // Only a RemoteApplication whose response carries a trip seat-map payload is drawn. Any
        // other data is ignored and the empty state is left unchanged.
        if (data instanceof RemoteApplication) {

            RemoteApplication remoteApplication = (RemoteApplication) data;
            if (remoteApplication.ifResponse() && remoteApplication.getResponse() != null) {

                ResponseType responseType = remoteApplication.getResponse();

                if (responseType.ifTripAirSeatMaps()) {
                    TripAirSeatMapsResponseType response = remoteApplication.getResponse().getTripAirSeatMaps();
                    mActivity.drawSeatMap(response);
                }
            }
        }
    }

    public void retrieveSeatMap(String tripID) {
        // A new AirSeatMap is built for each request, using the attached activity and this
        // controller's sender.
        AirSeatMap seatMap = new AirSeatMap(mActivity, getSender());

        TripReferenceType param = new TripReferenceType();
        param.setId(tripID);

        runAsynchronous(seatMap, param, false, false);
    }

    @Override
    public int getLoginBackgroundID() {
        return R.drawable.no_data_currency;
    }


    @Override
    protected void onSystemBusinessException(Message message, EvnelixException e) {
        // The empty state is shown only for messages from senders this controller recognises.
        // Errors from other senders leave the screen as it is.
        if (isInMessageSenderList(message)) {
            mActivity.showEmptyState(true);
        }
    }

    @Override
    protected void onBusinessDataException(Message message, ErrorResponseType error) {
        // The base handling runs first, and only then is the empty state shown for recognised
        // senders.
        super.onBusinessDataException(message, error);

        if (isInMessageSenderList(message)) {
            mActivity.showEmptyState(true);
        }
    }

    @Override
    public void onBusinessEnd(Message message) {
        mActivity.showProgress(false);
    }
}
