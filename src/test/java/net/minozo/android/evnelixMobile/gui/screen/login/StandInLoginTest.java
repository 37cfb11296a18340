package net.minozo.android.evnelixMobile.gui.screen.login;

import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.await;
import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.loginScreen;
import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.nextScreen;
import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.openFromMenu;
import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.shown;
import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.tripNames;
import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.type;
import static org.junit.Assert.assertEquals;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.options.LoginMethodType;
import net.minozo.android.evnelixMobile.gui.screen.ScreenDriver;
import net.minozo.android.evnelixMobile.gui.screen.main.EvnelixMobileActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.EvnelixTripsActivity;
import net.minozo.standin.StandIns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Logs in through the login screen with the PIN and code login kinds against the stand-in backend and
 * reads the user's trips of standin-data.xml back from "My bookings"; a wrong password of a system
 * login shows the backend's error. The system login's data is walked in EvnelixScreensWalkTest.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInLoginTest {

    /** PIN and code logins go to the address of pin_servers. */
    @Rule
    public final ScreenDriver app = new ScreenDriver(StandIns.DEFAULT_PORT);

    /**
     * The names come back as List.toString, for example "[Hamburg day trip, Paris workshop]".
     */
    private static String tripNamesAfterLogin() throws Exception {
        EvnelixMobileActivity dashboard = nextScreen(EvnelixMobileActivity.class);
        return tripNames(openFromMenu(dashboard, R.string.MY_BOOKINGS, EvnelixTripsActivity.class)).toString();
    }

    @Test
    public void pinLoginShowsTheUsersTrips() throws Exception {
        EvnelixLoginActivity login = loginScreen(LoginMethodType.PIN_LOGIN);
        type(login, R.id.lastNameEditText, "Miller");
        type(login, R.id.pinEditText, "AB7M42");
        login.findViewById(R.id.loginButton).performClick();

        // Both trips of the PIN user, in the order the list shows them.
        assertEquals("[Hamburg day trip, Paris workshop]", tripNamesAfterLogin());
    }

    @Test
    public void codeLoginShowsTheUsersTrips() throws Exception {
        EvnelixLoginActivity login = loginScreen(LoginMethodType.CODE_LOGIN);
        type(login, R.id.codeEditText, "908172");
        type(login, R.id.pinEditText, "CD7A11");
        login.findViewById(R.id.loginButton).performClick();

        assertEquals("[London client dinner]", tripNamesAfterLogin());
    }

    @Test
    public void wrongPasswordShowsTheBackendsErrorOnTheLoginScreen() throws Exception {
        // systemLogin returns the login screen, which stays up after the failed login.
        EvnelixLoginActivity login = app.systemLogin("wrong");

        // the text of the backend's <Error type="InvalidUserOrCredentials">, over the login form shown again
        assertEquals("Unknown user or wrong password.", await("toast", ShadowToast::getTextOfLatestToast));
        shown(login, R.id.loginButton);
    }
}
