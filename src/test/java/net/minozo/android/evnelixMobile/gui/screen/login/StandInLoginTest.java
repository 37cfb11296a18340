package net.minozo.android.evnelixMobile.gui.screen.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.net.BindException;
import java.util.ArrayList;
import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.options.LoginMethodType;
import net.minozo.android.evnelixMobile.domain.trip.TripDisplayMode;
import net.minozo.android.evnelixMobile.gui.screen.approveTrips.EvnelixApproveTripsActivity;
import net.minozo.android.evnelixMobile.gui.screen.expenseApproval.EvnelixExpenseApprovalActivity;
import net.minozo.android.evnelixMobile.gui.screen.main.EvnelixMobileActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.EvnelixTripsActivity;
import net.minozo.android.evnelixMobile.gui.screen.weather.EvnelixWeatherActivity;
import net.minozo.standin.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Logs in through the login screen with each login kind against the stand-in backend, and reads the data of standin-data.xml back from the app's screens.
 * The screen is tall so that the whole menu drawer is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class StandInLoginTest {

    private StandIns standIns;

    /**
     * The app keeps its options and user in statics that outlive Robolectric's application of a
     * test; each test starts from the app's own "clear data".
     */
    @Before
    public void clearData() {
        EvnelixMobileApplication.clearData();
    }

    @After
    public void stopBackend() {
        if (standIns != null) {
            standIns.stop();
        }
    }

    /** Starts the stand-ins; PIN and code logins need the port of pin_servers, which another run may hold a while. */
    private String backend(int port) throws Exception {
        for (int i = 0; standIns == null; i++) {
            try {
                standIns = StandIns.start(port);
            } catch (BindException e) {
                if (i == 60) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
        return standIns.getUrl();
    }

    /** The login screen of this kind, with the trips shown one trip per page. */
    private static EvnelixLoginActivity loginScreen(LoginMethodType kind) throws Exception {
        EvnelixOptions options = EvnelixOptions.retrieve(RuntimeEnvironment.getApplication());
        options.setLoginMethodType(kind);
        options.setTripDisplayMode(TripDisplayMode.DISPLAY_BY_TRIPS);
        EvnelixOptions.store(RuntimeEnvironment.getApplication(), options);
        EvnelixLoginActivity login = Robolectric.buildActivity(EvnelixLoginActivity.class).setup().windowFocusChanged(true).get();
        shown(login, R.id.loginButton);
        return login;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the main looper until the app starts this screen; other started activities are passed over. */
    private static <T extends Activity> T nextScreen(Class<T> screen) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + screen.getSimpleName());
    }

    /** Opens a screen from the dashboard's menu drawer. */
    private static <T extends Activity> T menu(Activity dashboard, int title, Class<T> screen) throws Exception {
        ViewGroup menu = (ViewGroup) dashboard.findViewById(R.id.left_drawer);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView item = (TextView) menu.getChildAt(i).findViewById(R.id.title);
            if (item != null && dashboard.getString(title).equals(item.getText().toString())) {
                menu.getChildAt(i).findViewById(R.id.item).performClick();
            }
        }
        return nextScreen(screen);
    }

    /** Runs the main looper until the screen shows views with this id, and returns their texts. */
    private static List<String> shown(Activity activity, int id) throws Exception {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < 500 && texts.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            collect(activity.getWindow().getDecorView(), id, texts);
            Thread.sleep(20);
        }
        if (texts.isEmpty()) {
            throw new AssertionError(activity.getResources().getResourceEntryName(id) + " not shown");
        }
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        if (view.getId() == id && view.isShown()) {
            texts.add(view instanceof TextView ? ((TextView) view).getText().toString() : "");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, texts);
        }
    }

    /** The trip names on the pages of "My bookings". */
    private static List<String> tripNames(Activity dashboard) throws Exception {
        EvnelixTripsActivity trips = menu(dashboard, R.string.MY_BOOKINGS, EvnelixTripsActivity.class);
        shown(trips, R.id.pager_title_strip);
        ViewPager pages = (ViewPager) trips.findViewById(R.id.trips_view).findViewById(R.id.pager);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            names.add(pages.getAdapter().getPageTitle(i).toString());
        }
        return names;
    }

    @Test
    public void systemLoginShowsTheDataFilesTripsApprovalsStatementsAndWeather() throws Exception {
        String server = backend(0);
        EvnelixLoginActivity login = loginScreen(LoginMethodType.SYSTEM_LOGIN);
        type(login, R.id.systemEditText, "TRAVEL");
        type(login, R.id.usernameEditText, "jdoe");
        type(login, R.id.passwordEditText, "secret");
        type(login, R.id.serverEditText, server);
        login.findViewById(R.id.loginButton).performClick();
        EvnelixMobileActivity dashboard = nextScreen(EvnelixMobileActivity.class);

        assertEquals("[Berlin sales meeting, Vienna conference]", tripNames(dashboard).toString());

        EvnelixApproveTripsActivity approvals = menu(dashboard, R.string.APPROVAL_SYSTEM, EvnelixApproveTripsActivity.class);
        assertEquals("[Max Miller, Ann Lee]", shown(approvals, R.id.booked_for_name).toString());
        assertEquals("[612.00 EUR, 210.00 GBP]", shown(approvals, R.id.total_fare).toString());

        EvnelixExpenseApprovalActivity statements = menu(dashboard, R.string.expense_approval, EvnelixExpenseApprovalActivity.class);
        assertEquals("[Berlin trip, Client lunch]", shown(statements, R.id.approvalTitle).toString());
        assertEquals("[320.50 EUR, 86.00 GBP]", shown(statements, R.id.amount).toString());

        EvnelixWeatherActivity weather = menu(dashboard, R.string.WEATHER_FORECAST, EvnelixWeatherActivity.class);
        assertEquals("[Munich, Berlin]", shown(weather, R.id.location_name).toString());
        assertEquals("[0° / 12°C, 2° / 8°C]", shown(weather, R.id.forecast_today_degrees).toString());

    }

    @Test
    public void pinLoginShowsTheUsersTrips() throws Exception {
        backend(StandIns.DEFAULT_PORT);
        EvnelixLoginActivity login = loginScreen(LoginMethodType.PIN_LOGIN);
        type(login, R.id.lastNameEditText, "Miller");
        type(login, R.id.pinEditText, "AB7M42");
        login.findViewById(R.id.loginButton).performClick();

        assertEquals("[Hamburg day trip, Paris workshop]", tripNames(nextScreen(EvnelixMobileActivity.class)).toString());
    }

    @Test
    public void codeLoginShowsTheUsersTrips() throws Exception {
        backend(StandIns.DEFAULT_PORT);
        EvnelixLoginActivity login = loginScreen(LoginMethodType.CODE_LOGIN);
        type(login, R.id.codeEditText, "908172");
        type(login, R.id.pinEditText, "CD7A11");
        login.findViewById(R.id.loginButton).performClick();

        assertEquals("[London client dinner]", tripNames(nextScreen(EvnelixMobileActivity.class)).toString());
    }

    @Test
    public void wrongPasswordShowsTheBackendsErrorOnTheLoginScreen() throws Exception {
        String server = backend(0);
        EvnelixLoginActivity login = loginScreen(LoginMethodType.SYSTEM_LOGIN);
        type(login, R.id.systemEditText, "TRAVEL");
        type(login, R.id.usernameEditText, "jdoe");
        type(login, R.id.passwordEditText, "wrong");
        type(login, R.id.serverEditText, server);
        login.findViewById(R.id.loginButton).performClick();

        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the text of the backend's <Error type="InvalidUserOrCredentials">, over the login form shown again
        assertEquals("Unknown user or wrong password.", ShadowToast.getTextOfLatestToast());
        shown(login, R.id.loginButton);
    }
}
