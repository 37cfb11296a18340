package net.minozo.android.evnelixMobile.gui.screen.settings;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.business.LogOut;
import net.minozo.android.evnelixMobile.business.SystemSettings;
import net.minozo.android.evnelixMobile.business.UnSubscribeNotify;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixControllerScreen;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixController;
import net.minozo.android.evnelixMobile.message.UserMessageType;

/** The Class Controller. */
public class Controller extends BaseEvnelixController
{

    //------------------------------------------------------------------------------------
    // Instance Variables
    //------------------------------------------------------------------------------------

    /** The activity. */
    private EvnelixSettingsActivity activity;

    //------------------------------------------------------------------------------------
    // Overridden Methods
    //------------------------------------------------------------------------------------

    @Override
    public void onSetActivity(final EvnelixControllerScreen screen)
    {
        // Holds the screen so business results can be routed back to the settings activity; the
        // cast fails if a different screen type is set.
        this.activity = (EvnelixSettingsActivity) screen;
    }

    /**
     * onBusinessData will be called only if the response doesn't throw an
     * ErrorResponse or a SystemException.
     *
     * @param obj data (JaxbRootElement) which were received from a business method call
     * @param businessMethod sender of the data
     */
    @Override
    public void onBusinessData(final Object obj, final BaseBusinessMethod businessMethod)
    {
        if (obj instanceof RemoteApplication)
        {
            final RemoteApplication rappl = (RemoteApplication) obj;

            // A successful logout response always wipes cached data before leaving for the login
            // screen.
            if ((rappl.ifResponse()) && (businessMethod instanceof LogOut))
            {
                EvnelixMobileApplication.clearData();
                showLoginScreen();
            }
            if ((rappl.ifResponse()) && (businessMethod instanceof UnSubscribeNotify))
            {
                // Only the unsubscribe started from the logout button carries the logout flag;
                // unsubscribes from the push checkbox leave the user on this screen.
                if (((UnSubscribeNotify) businessMethod).isLogout())
                {
                    // Server logout needs a connection and a logged-in user; otherwise local data
                    // is cleared and the login screen is shown directly.
                    if ((HTTPUtil.isOnline(activity)) &&
                        (isUserLoggedIn(EvnelixMobileApplication.getCurrentUser())))
                    {
                        logout();
                    }
                    else
                    {
                        // device is offline or user is not logged in
                        EvnelixMobileApplication.clearData();
                        showLoginScreen();
                    }

                }
            }
        }
    }

    /**
     * Must be implemented if you are calling the server.
     * onBusinessExceptionData will be called
     * if the response throws an ErrorResponse.
     *
     * @param message
     *            the message.
     * @param error
     *            the error.
     */
    @Override
    protected void onBusinessDataException(final Message message, final ErrorResponseType error)
    {
        super.onBusinessDataException(message, error);
        // A failed logout or logout-flagged unsubscribe still ends the session locally, so the user
        // is never left half logged out.
        if (((message.getSender() instanceof UnSubscribeNotify) && ((UnSubscribeNotify) message.getSender()).isLogout())
            || (message.getSender() instanceof LogOut))
        {
            EvnelixMobileApplication.clearData();
            showLoginScreen();
        }
    }

    /**
     * onSystemBusinessException will be called
     * if a SystemBusinessException was thrown.
     * There are 3 types of SystemBusinessException
     * (InterruptException, UserHomeException, TechnicalException).
     *
     * @param message the message
     * @param e the e
     */
    @Override
    protected void onSystemBusinessException(final Message message, final EvnelixException e)
    {
        super.onSystemBusinessException(message, e);

        // As with error responses, system failures during logout or logout-flagged unsubscribe fall
        // back to a local logout.
        if (((message.getSender() instanceof UnSubscribeNotify) && ((UnSubscribeNotify) message.getSender()).isLogout())
            || (message.getSender() instanceof LogOut))
        {
            EvnelixMobileApplication.clearData();
            showLoginScreen();
        }
    }

    @Override
    protected void onPerformMessage(final Message message)
    {
        // Each push outcome updates the fragment's checkbox, which stays disabled until one of
        // these messages arrives.
        if (UserMessageType.PUSH_REGISTER.equals(message.getMessageType()))
        {
            activity.pushRegister();
        }
        if (UserMessageType.PUSH_UNREGISTER.equals(message.getMessageType()))
        {
            activity.pushUnregister();
        }
        if (UserMessageType.PUSH_ERROR.equals(message.getMessageType()))
        {
            activity.pushError();
        }
    }

    //------------------------------------------------------------------------------------
    // Instance Methods
    //------------------------------------------------------------------------------------

    /**
     * Logout.
     */
    protected void logout()
    {
        // Joining an already running logout avoids sending a second request when the user triggers
        // it twice.
        final LogOut method = new LogOut(activity, getSender());
        // Check if the method is already running.
        if (!method.joinBusinessMethod())
        {
            method.runAsynchronous(EvnelixMobileApplication.getCurrentUser(), null);
        }
    }

    /** Shows login screen. */
    protected void showLoginScreen()
    {
        // Terminates first, then clears data, then asks for the login screen, so the new screen
        // starts from empty state.
        EvnelixMobileApplication.terminate();
        EvnelixMobileApplication.clearData();

        final Message message = new Message(UserMessageType.SHOW_LOGIN_SCREEN, null, null);
        EvnelixMobileApplication.sendMessage(message);
    }

    /**
     * Gets if the user is an expense user.
     *
     * @return the exepnse user flag
     */
    public boolean isExpenseUser()
    {
        boolean result = false;

        // Reads cached system settings; a missing response or setting counts as not an expense
        // user.
        final SystemSettings businessMethod = new SystemSettings(activity, getSender());
        final RemoteApplication rappl = getRemoteApplication(businessMethod);
        if ((rappl != null) && (rappl.getResponse() != null) && (rappl.getResponse().getSystemSettings() != null))
        {
            final Boolean expenseUser = rappl.getResponse().getSystemSettings().getUserInformationIsExpenseUser();
            // A null flag is treated as false so unboxing never throws.
            if ((expenseUser != null) && (expenseUser))
            {
                result = true;
            }
        }

        return result;
    }

    /**
     * Returns if the map should be accessible.
     *
     * @return return, if map can be shown.
     */
    public boolean canOpenMap()
    {
        // Maps default to accessible; only an explicit false from the settings hides them.
        boolean result = true;

        final SystemSettings businessMethod = new SystemSettings(activity, getSender());
        final RemoteApplication rappl = getRemoteApplication(businessMethod);
        if ((rappl != null) && (rappl.getResponse() != null) && (rappl.getResponse().getSystemSettings() != null) && (rappl.getResponse().getSystemSettings().getServiceActivation() != null) && (rappl.getResponse().getSystemSettings().getServiceActivation().getMaps() != null))
        {
            result = rappl.getResponse().getSystemSettings().getServiceActivation().getMaps();
        }

        return result;
    }

}
