package net.minozo.android.evnelixMobile.gui.screen.settings;

import android.os.Bundle;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.UnSubscribeNotify;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixControllerScreen;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixControllerActivity;

/** The Class EvnelixSettingsActivity. */
public class EvnelixSettingsActivity extends BaseEvnelixControllerActivity
    implements EvnelixControllerScreen
{

    //------------------------------------------------------------------------------------
    // Instance Variables
    //------------------------------------------------------------------------------------

    /** The controller. */
    private final Controller controller = (Controller) getController();

    //------------------------------------------------------------------------------------
    // Overridden Methods
    //------------------------------------------------------------------------------------

    /**
     * Instantiates a new evnelix settings activity.
     */
    public EvnelixSettingsActivity()
    {
        // The field initializer runs after this super call, so the controller is already available
        // when the activity is linked.
        super(new Controller());
        controller.setActivity(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        enableHomeAsUp();
        setActionBarTitle(R.string.SETTINGS_TITLE);

        // Replaces rather than adds so a recreated activity does not stack a second fragment.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }

    //------------------------------------------------------------------------------------
    // Instance Methods
    //------------------------------------------------------------------------------------

    /**
     * Called by the controller when a push registration message arrives;
     * forwards it to the settings fragment.
     */
    public void pushRegister()
    {
        ((SettingsFragment) getFragmentManager().findFragmentById(android.R.id.content)).pushRegister();
    }

    /**
     * Assumes the content view holds a SettingsFragment; the cast fails otherwise.
     */
    public void pushUnregister()
    {
        ((SettingsFragment) getFragmentManager().findFragmentById(android.R.id.content)).pushUnregister();
    }

    public void pushError()
    {
        ((SettingsFragment) getFragmentManager().findFragmentById(android.R.id.content)).pushError();
    }

    /** Logout. */
    public void logout()
    {
        // The true flag marks this unsubscribe as a logout, so the controller continues with the
        // server logout once it succeeds.
        final UnSubscribeNotify method = new UnSubscribeNotify(this, controller.getSender(), true);
        // Check if the method is already running.
        if (!method.joinBusinessMethod())
        {
            method.runAsynchronous(EvnelixMobileApplication.getCurrentUser(), null);
        }
    }

    /**
     * Gets if the user is an expense user.
     *
     * @return the exepnse user flag
     */
    public boolean isExpenseUser()
    {
        return controller.isExpenseUser();
    }

    /**
     * Returns if the map should be accessible.
     *
     * @return return, if map can be shown.
     */
    public boolean canOpenMap()
    {
        return controller.canOpenMap();
    }

}
