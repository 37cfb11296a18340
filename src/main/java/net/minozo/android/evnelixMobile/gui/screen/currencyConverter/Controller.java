/*
 * Links the currency converter screen to three business methods: exchange rates, login and current
 * coordinates. onSetActivity keeps the screen and creates and joins the ExchangeRates method.
 * retrieveExchangeRates then either uses a response that is already held or starts the method
 * asynchronously, and onBusinessData later pushes the currency list into the activity and shows
 * the calculator. Coordinates travel the same way: requestCoordinates starts a lookup,
 * onBusinessData stores a non-zero result in the coordinates field and tells the activity to
 * recompute its local currency, and the activity reads that field back through
 * getGoogleCoordinates. A user login from one of the supported senders repeats both fetches.
 */
package net.minozo.android.evnelixMobile.gui.screen.currencyConverter;

import java.util.Arrays;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.CurrentCoordinates;
import net.minozo.android.evnelixMobile.business.ExchangeRates;
import net.minozo.android.evnelixMobile.business.LoginEvnelixMobile;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CurrenciesResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ResponseType;
import net.minozo.android.evnelixMobile.domain.xml.google.GoogleCoordinates;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixController;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixControllerScreen;
import net.minozo.android.evnelixMobile.framework.message.Message;

/**
 * The business method controller for the currency converter.
 */
public class Controller extends EvnelixController {
    private EvnelixCurrencyConverterActivity mActivity;

    /**
     * Null until a non-zero position arrives; requestCoordinates starts a lookup only while it is
     * null, and the activity falls back to the locale currency while it is null.
     */
    private GoogleCoordinates coordinates;

    private ExchangeRates mExchangeRates;

    /**
     * The three business method classes handed out by getSupportedSenderClasses.
     */
    private final Class<?>[] classes = { ExchangeRates.class, LoginEvnelixMobile.class, CurrentCoordinates.class };

    public GoogleCoordinates getGoogleCoordinates() {
        return coordinates;
    }

    @Override
    public Class<?>[] getSupportedSenderClasses() {
        return classes;
    }

    /**
     * retrieveExchangeRates and requestCoordinates dereference mActivity and mExchangeRates, so
     * they depend on this having run first.
     */
    @Override
    public void onSetActivity(final EvnelixControllerScreen activity) {
        // The cast fixes this controller to EvnelixCurrencyConverterActivity screens.
        this.mActivity = (EvnelixCurrencyConverterActivity) activity;

        this.mExchangeRates = new ExchangeRates(this.mActivity, getSender());
        mExchangeRates.joinBusinessMethod();
    }

    @Override
    public void onBusinessStart(final Message message) {

        // Every business start except a coordinates lookup shows the loading-currencies wait
        // screen, so a location lookup runs without covering the calculator.
        if (!(message.getSender() instanceof CurrentCoordinates))
            getEvnelixControllerActivity()
                    .setWait(getBundleString(R.string.loading_currencies), R.drawable.no_data_currency);

    }

    @Override
    public void onBusinessEnd(final Message message) {}

    /**
     * With a held response the calculator is built at once; with none, the method runs
     * asynchronously and the result arrives in onBusinessData. A held response that carries no
     * currencies does nothing and starts no request.
     */
    public void retrieveExchangeRates() {
        RemoteApplication remoteApplication = getRemoteApplication(mExchangeRates);
        if (remoteApplication != null) {
            if (remoteApplication.getResponse() != null && remoteApplication.getResponse().ifCurrencies()) {
                final CurrenciesResponseType response = remoteApplication.getResponse().getCurrencies();
                Arrays.asList(response.getCurrencies());

                mActivity.setCurrencies(Arrays.asList(response.getCurrencies()));
                mActivity.showCalculator();

            }
        } else {
            // The second argument is null here, while requestCoordinates passes the current user
            // and the controller's activity for its lookup.
            runAsynchronous(mExchangeRates, null);
        }
    }

    @Override
    public void onBusinessData(final Object data, final BaseBusinessMethod businessMethod) {

        if (data instanceof RemoteApplication) {
            final RemoteApplication remoteApplication = (RemoteApplication) data;
            // Only a RemoteApplication that carries a currencies response reaches the activity;
            // other response kinds are passed over.
            if (remoteApplication.ifResponse()) {
                if (remoteApplication.getResponse() != null) {
                    final ResponseType responseType = remoteApplication.getResponse();
                    if (responseType.ifCurrencies()) {
                        final CurrenciesResponseType response = remoteApplication.getResponse().getCurrencies();
                        Arrays.asList(response.getCurrencies());

                        // setCurrencies must come before showCalculator, because showCalculator
                        // builds its data model from the list set here.
                        mActivity.setCurrencies(Arrays.asList(response.getCurrencies()));
                        mActivity.showCalculator();
                    }
                }
            }

        }

        if (data instanceof GoogleCoordinates) {
            final GoogleCoordinates googleCoordinates = (GoogleCoordinates) data;
            // A position of exactly (0.0, 0.0) counts as no fix: coordinates are reset to null so
            // a later requestCoordinates tries again, and setLocalCurrency is not called.
            if (googleCoordinates.getLatitude() == 0.0 && googleCoordinates.getLongitude() == 0.0) {
                coordinates = null;
            } else {
                coordinates = googleCoordinates;

                // setLocalCurrency does nothing until the calculator has been built, so
                // coordinates that arrive first are only picked up when showCalculator runs.
                mActivity.setLocalCurrency();
            }
        }

    }

    @Override
    protected void onUserLogin(Message message) {
        // A login from one of the supported senders refreshes both the rates and the location.
        if (isInMessageSenderList(message)) {
            retrieveExchangeRates();
            requestCoordinates();
        }
    }

    public void requestCoordinates() {
        if (coordinates == null) {
            final CurrentCoordinates currentCoordinates = new CurrentCoordinates(mActivity, getSender());
            final User user = EvnelixMobileApplication.getCurrentUser();

            // When joinBusinessMethod returns false, a new asynchronous lookup is started for the
            // current user.
            if (!currentCoordinates.joinBusinessMethod()) {
                currentCoordinates.runAsynchronous(user, this.getEvnelixControllerActivity());
            }
        }
    }

    @Override
    public int getLoginBackgroundID() {
        return R.drawable.no_data_currency;
    }

    @Override
    protected void onSystemBusinessException(final Message message, final EvnelixException exception) {
        // The exception itself is not shown; showErrorEx always displays the generic empty-state
        // text.
        if (isInMessageSenderList(message)) {
            mActivity.showErrorEx(exception);
        }
    }

    @Override
    protected void displayBusinessDataException(String errorText, Message message, ErrorResponseType error) {
        if (isInMessageSenderList(message)) {
            // Errors from the login method are shown only while this screen is active; errors from
            // the other senders are always shown.
            if (mActivity.isActiveScreen() || !(message.getSender() instanceof LoginEvnelixMobile)) {
                mActivity.setError(errorText, R.drawable.online_checkin_bgr_icon);
            }
        }
    }
}
