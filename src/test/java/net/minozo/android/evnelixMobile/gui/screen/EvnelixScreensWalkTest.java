package net.minozo.android.evnelixMobile.gui.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.options.LoginMethodType;
import net.minozo.android.evnelixMobile.gui.screen.login.EvnelixLoginActivity;
import net.minozo.android.evnelixMobile.gui.screen.main.EvnelixMobileActivity;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.EvnelixTripDetailsActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.EvnelixTripsActivity;
import net.minozo.standin.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Walks login, dashboard, bookings and trip details against the stand-in travel backend: each
 * screen is built from its layouts and shows the stand-in's Berlin trip.
 */
@RunWith(RobolectricTestRunner.class)
public class EvnelixScreensWalkTest {

    private StandIns standIns;

    @Before
    public void startBackend() throws Exception {
        standIns = StandIns.start(0, new File(StandIns.DEFAULT_DATA));
    }

    @After
    public void stopBackend() {
        standIns.stop();
    }

    /**
     * Runs the main looper until the app starts this screen (messages, backend calls); other
     * started activities (the Play services dialog of the start-up) are passed over.
     */
    private static <T extends Activity> T nextScreen(Class<T> screen) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildActivity(screen, intent).setup().get();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + screen.getSimpleName());
    }

    /** Runs the main looper until a view with this id is shown. */
    private static View shown(Activity activity, int id) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View view = findShown(activity.getWindow().getDecorView(), id);
            if (view != null) {
                return view;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(activity.getResources().getResourceEntryName(id) + " not shown");
    }

    private static View findShown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void loginDashboardBookingsAndTripDetails() throws Exception {
        EvnelixOptions options = EvnelixOptions.retrieve(RuntimeEnvironment.getApplication());
        options.setLoginMethodType(LoginMethodType.SYSTEM_LOGIN);
        EvnelixOptions.store(RuntimeEnvironment.getApplication(), options);

        EvnelixLoginActivity login = Robolectric.buildActivity(EvnelixLoginActivity.class).setup().get();
        ((EditText) shown(login, R.id.systemEditText)).setText("TRAVEL");
        ((EditText) login.findViewById(R.id.usernameEditText)).setText("jdoe");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("secret");
        ((EditText) login.findViewById(R.id.serverEditText)).setText(standIns.getUrl());
        login.findViewById(R.id.loginButton).performClick();

        // the dashboard shows the running flight of the stand-in's trip
        EvnelixMobileActivity dashboard = nextScreen(EvnelixMobileActivity.class);
        View flight = shown(dashboard, R.id.currentSegmentAirContainer);
        assertTrue(text(flight, R.id.provider).contains("LH2036"));

        // "My bookings" in the menu drawer
        ViewGroup menu = (ViewGroup) dashboard.findViewById(R.id.left_drawer);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (dashboard.getString(R.string.MY_BOOKINGS).equals(text(item, R.id.title))) {
                item.findViewById(R.id.item).performClick();
            }
        }
        EvnelixTripsActivity bookings = nextScreen(EvnelixTripsActivity.class);
        ListView segments = (ListView) shown(bookings, R.id.segmentsList);
        segments.performItemClick(null, 0, 0);

        EvnelixTripDetailsActivity details = nextScreen(EvnelixTripDetailsActivity.class);
        ViewPager pages = (ViewPager) details.findViewById(R.id.pager);
        assertTrue(pages.getAdapter().getCount() > 1);
        assertEquals("Lufthansa, LH LH2036", ((TextView) shown(details, R.id.companyName)).getText().toString());
    }
}
