/*
 * Handles business-method events for the login screen from LoginEvnelixMobile and SystemSettings.
 * A login response with loggedIn set saves the current user into the options and starts loading
 * system settings. A system-settings response records a new corporate message, broadcasts
 * START_EVNELIX and fills in a missing last name. Errors are turned into text, shown while the
 * activity is the active screen, and send the user back to the login form when the message belongs
 * to this screen. onSetActivity must run before the other callbacks, because they use the activity
 * field.
 */
package net.minozo.android.evnelixMobile.gui.screen.login;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.LoginEvnelixMobile;
import net.minozo.android.evnelixMobile.business.SystemSettings;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixController;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixControllerScreen;
import net.minozo.android.evnelixMobile.framework.gui.decorator.ErrorResponseTypeDecorator;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.message.UserMessageType;

public class Controller extends EvnelixController {

    /**
     * Set by onSetActivity and used by every callback, as the context for options and to show
     * waits and errors.
     */
    private EvnelixLoginActivity activity;

    /**
     * Returned by getSupportedSenderClasses; events from these two business-method classes are
     * routed to this controller.
     */
    private final Class<?>[] classes = {LoginEvnelixMobile.class, SystemSettings.class};

    @Override
    public Class<?>[] getSupportedSenderClasses() {
        return classes;
    }

    @Override
    public void onSetActivity(final EvnelixControllerScreen controllerInterface) {
        this.activity = (EvnelixLoginActivity) controllerInterface;
    }

    @Override
    public void onBusinessStart(final Message message) {
        if (message.getSender() instanceof LoginEvnelixMobile) {
            // Only the login call shows the waiting text; starting SystemSettings does not change
            // the wait display.
            getEvnelixControllerActivity().setWait(getBundleString(R.string.LOGIN_TO_EVNELIX_MOBILE));

        }

    }

    @Override
    public void onBusinessEnd(final Message message) {

    }

    // ****************************************************************************************************************

    @Override
    public void onBusinessData(final Object data, final BaseBusinessMethod sender) {
        if (data instanceof RemoteApplication) {
            RemoteApplication remoteApplication = ((RemoteApplication) data);

            // Both a response and a loggedIn value are required; without them the options are not
            // saved and settings are not loaded.
            if ((remoteApplication.getResponse() != null) && (remoteApplication.getResponse().getLoggedIn() != null)) {
                EvnelixOptions options = EvnelixOptions.retrieve(this.activity);
                User user = EvnelixMobileApplication.getCurrentUser();
                options.copyFromUser(user);

                EvnelixOptions.store(this.activity, options);

                // If joinBusinessMethod returns true, a matching call is treated as already
                // running and no second request is started; otherwise a new one runs
                // asynchronously for the current user.
                SystemSettings systemSettings = new SystemSettings(this.activity, getSender());
                if (systemSettings.joinBusinessMethod() == false) {
                    systemSettings.runAsynchronous(user, null);
                }

            }

            // Checked separately from the login branch, so the same RemoteApplication can carry
            // both a login result and system settings.
            if (remoteApplication.ifResponse() && remoteApplication.getResponse().ifSystemSettings()) {
                checkCorporateMessage(remoteApplication.getResponse().getSystemSettings().getCorporateMessage());

                Message message = new Message(UserMessageType.START_EVNELIX, null, null);
                EvnelixMobileApplication.sendMessage(message);

                User user = EvnelixMobileApplication.getCurrentUser();
                // The last name from the server is copied only when none is set, so an existing
                // name is never overwritten.
                if (user.getLastname() == null) {
                    user.setLastname(remoteApplication.getResponse().getSystemSettings().getUserInformationPersonType()
                            .getLastName());

                    EvnelixOptions options = EvnelixOptions.retrieve(this.activity);
                    options.copyFromUser(user);

                    EvnelixOptions.store(this.activity, options);
                }

            }

        }

    }

    private void checkCorporateMessage(String currentCorporateMessage) {

        if (currentCorporateMessage != null) {

            EvnelixOptions options = EvnelixOptions.retrieve(this.activity);

            // For example, saved "A" and current "B" triggers the store and the flag, while a
            // repeated "B" does nothing; a null current message keeps the stored one.
            if (options.getCorporateMessage() == null || !options.getCorporateMessage().equals(currentCorporateMessage)) {

                options.setCorporateMessage(currentCorporateMessage);

                EvnelixOptions.store(this.activity, options);

                // The flag is raised only when the text is new or changed.
                EvnelixMobileApplication.setShowCorporateMessage(true);
            }
        }

    }

    // ****************************************************************************************************************

    @Override
    public boolean isInMessageSenderList(final Message message) {
        // A message matches if it comes from one of this controller's sender classes or from the
        // sender held by the activity.
        return (super.isInMessageSenderList(message) || super.isInMessageSenderList(message, this.activity.getSender()));

    }

    // ****************************************************************************************************************

    @Override
    protected void onSystemBusinessException(final Message message, final EvnelixException e) {
        // Falls back to toString when the exception has no message, so the error text is never
        // null.
        String errorText = (e.getMessage() == null) ? e.toString() : e.getMessage();

        if (isInMessageSenderList(message)) {
            this.activity.showError(errorText);
            // Failures of this screen's own calls also return the user to the login form; other
            // failures are only shown, and only while the screen is active.
            this.activity.showLogin();

        } else {
            if (this.activity.isActiveScreen()) {
                this.activity.showError(errorText);
            }

        }

    }

    // ****************************************************************************************************************

    @Override
    protected void onBusinessDataException(final Message message, final ErrorResponseType errorResponse) {
        String errorText;

        // Server text is used whenever present; the branches below may replace it with a local
        // string.
        if (errorResponse != null && errorResponse.getString() != null) {
            errorText = errorResponse.getString();
        } else {
            errorText = this.activity.getResources().getString(R.string.could_not_login_to_system);
        }

        // A null response keeps the default text and skips the type checks.
        if (errorResponse == null) {
            // default error text stays
        } else if (ErrorResponseTypeType.INVALID_SESSION.equals(errorResponse.getType())) {
            // A session error from another sender keeps the server text and does not trigger
            // relogin.
            if (isInMessageSenderList(message)) {
                relogin();
                errorText = "Invalid Session";
            }
        } else if (ErrorResponseTypeType.NOT_IMPLEMENTED.equals(errorResponse.getType())
                || ErrorResponseTypeType.INTERNAL_ERROR.equals(errorResponse.getType())
                || ErrorResponseTypeType.NOT_POSSIBLE.equals(errorResponse.getType())) {
            if (isInMessageSenderList(message)) {
                errorText = getBundleString(R.string.OPERATION_FAILED);
            }
        } else if (ErrorResponseTypeType.NOT_ALLOWED_FOR_PLATFORM.equals(errorResponse.getType())) { // error text from server not shown.
            // Applied for any sender, unlike the branches above.
            errorText = getBundleString(R.string.platform_deactivated);
        } else if (isInMessageSenderList(message)) {
            // Any other error type from this screen's senders gets its local description from the
            // decorator.
            ErrorResponseTypeDecorator errorResponseTypeDecorator = new ErrorResponseTypeDecorator(errorResponse.getType());
            errorText = errorResponseTypeDecorator.decorate(this.activity.getContext());
        }

        // Nothing is shown when the screen is not active, even after relogin has run.
        if (this.activity.isActiveScreen()) {
            this.activity.showError(errorText);
            if (isInMessageSenderList(message) || (errorResponse != null && ErrorResponseTypeType.INVALID_USER_OR_CREDENTIALS.equals(errorResponse.getType()))) {
                this.activity.showLogin(); // show login also after receiving INVALID_USER_OR_CREDENTIALS
            }
        }

    }

}
