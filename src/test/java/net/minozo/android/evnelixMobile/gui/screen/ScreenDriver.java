package net.minozo.android.evnelixMobile.gui.screen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.options.LoginMethodType;
import net.minozo.android.evnelixMobile.domain.trip.TripDisplayMode;
import net.minozo.android.evnelixMobile.framework.message.MessageThread;
import net.minozo.android.evnelixMobile.gui.screen.login.EvnelixLoginActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.EvnelixTripsActivity;
import net.minozo.standin.StandIns;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app's screens for the screen tests: as a rule it starts the stand-in servers from
 * cleared app data and stops them after each test; its steps run the main looper and let the
 * app's threads work until the screen shows what they wait for.
 */
public class ScreenDriver extends ExternalResource {

    private final int port;

    private StandIns standIns;

    /** Port 0 takes a free port; PIN and code logins need {@link StandIns#DEFAULT_PORT}, the port of pin_servers. */
    public ScreenDriver(int port) {
        this.port = port;
    }

    @Override
    protected void before() throws Exception {
        // the app keeps its options and user in statics that outlive Robolectric's application of a test
        EvnelixMobileApplication.clearData();
        // each test's application starts a MessageThread on the one static MessageQueue; those of earlier
        // tests would take this test's messages too and hand them to the main looper out of order
        Thread newest = null;
        // The newest MessageThread is taken to be the one with the highest thread id.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof MessageThread && (newest == null || thread.getId() > newest.getId())) {
                newest = thread;
            }
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof MessageThread && thread != newest) {
                ((MessageThread) thread).setSuspended(true);
                thread.interrupt();
            }
        }
        // the support library's one SnackbarManager would keep an earlier test's snackbar as the current
        // one, and hold back this test's snackbars until that one's hiding animation ends
        Field snackbars = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        // Up to 61 attempts 1 s apart, about a minute; exceptions other than BindException
        // propagate at once.
        for (int i = 0; standIns == null; i++) {
            try {
                standIns = StandIns.start(port);
            } catch (BindException e) {
                // another run may hold the port a while
                if (i == 60) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    @Override
    protected void after() {
        // Not null here: ExternalResource calls after() only when before() returned normally.
        standIns.stop();
    }

    /** What the stand-ins now hold at this XPath of their data (see {@link StandIns#value}). */
    public String recorded(String xpath) throws Exception {
        return standIns.value(xpath);
    }

    /** The login screen of this kind, with the trips shown one trip per page. */
    public static EvnelixLoginActivity loginScreen(LoginMethodType kind) throws Exception {
        EvnelixOptions options = EvnelixOptions.retrieve(RuntimeEnvironment.getApplication());
        options.setLoginMethodType(kind);
        options.setTripDisplayMode(TripDisplayMode.DISPLAY_BY_TRIPS);
        // Stored before the activity is built, so the login screen reads these options when it is
        // created.
        EvnelixOptions.store(RuntimeEnvironment.getApplication(), options);
        // setup() runs create, start and resume; window focus is then given to the screen.
        EvnelixLoginActivity login = Robolectric.buildActivity(EvnelixLoginActivity.class).setup().windowFocusChanged(true).get();
        shown(login, R.id.loginButton);
        return login;
    }

    /** Logs in on the login screen as the data file's system user with this password. */
    public EvnelixLoginActivity systemLogin(String password) throws Exception {
        EvnelixLoginActivity login = loginScreen(LoginMethodType.SYSTEM_LOGIN);
        // System, user and password must match the user in standin-data.xml.
        type(login, R.id.systemEditText, "TRAVEL");
        type(login, R.id.usernameEditText, "jdoe");
        type(login, R.id.passwordEditText, password);
        type(login, R.id.serverEditText, standIns.getUrl());
        login.findViewById(R.id.loginButton).performClick();
        return login;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the main looper and the app's threads until this gives a result. */
    public static <T> T await(String what, Callable<T> result) throws Exception {
        // Up to 1500 rounds with 20 ms sleeps, at least 30 s. Only null means "keep waiting", so a
        // result of false ends the wait.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = result.call();
            if (found != null) {
                return found;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + what);
    }

    /** Waits until the app starts this screen and builds it; other started activities (the Play services dialog of the start-up) are passed over. */
    public static <T extends Activity> T nextScreen(Class<T> screen) throws Exception {
        Intent intent = await(screen.getSimpleName(), () -> {
            // Every intent taken here is consumed; those of other screens are dropped, not put
            // back.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An implicit intent has no component, so it is passed over.
            return started != null && started.getComponent() != null && screen.getName().equals(started.getComponent().getClassName()) ? started : null;
        });
        // The activity is built here from the started intent, since Robolectric records the intent
        // without creating the activity.
        return Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
    }

    /** Waits until the screen shows a view with this id (and this text, if given). */
    public static View shown(Activity activity, int id, String... text) throws Exception {
        return await(activity.getResources().getResourceEntryName(id) + " shown", () -> {
            for (View view : shownViews(activity.getWindow().getDecorView(), id, new ArrayList<View>())) {
                // With a text given, every view of this id must be a TextView, or the cast throws.
                if (text.length == 0 || text[0].equals(((TextView) view).getText().toString())) {
                    return view;
                }
            }
            return null;
        });
    }

    /** Waits until the screen shows views with this id, and returns their texts. */
    public static List<String> texts(Activity activity, int id) throws Exception {
        // Waits for at least one such view, then returns the texts of those shown at that moment.
        shown(activity, id);
        List<String> texts = new ArrayList<String>();
        for (View view : shownViews(activity.getWindow().getDecorView(), id, new ArrayList<View>())) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    private static List<View> shownViews(View view, int id, List<View> found) {
        // isShown leaves out views that are hidden themselves or inside a hidden parent.
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        // Depth-first in child order, so the texts come in layout order, which the tests compare.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownViews(((ViewGroup) view).getChildAt(i), id, found);
        }
        return found;
    }

    /** Opens a screen from the dashboard's menu drawer, scrolling the drawer to each entry. */
    public static <T extends Activity> T openFromMenu(Activity dashboard, int title, Class<T> screen) throws Exception {
        RecyclerView menu = (RecyclerView) dashboard.findViewById(R.id.left_drawer);
        for (int position = 0; position < menu.getAdapter().getItemCount(); position++) {
            // The RecyclerView binds only the rows in view, so each position is scrolled to and
            // laid out before the rows are searched.
            menu.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < menu.getChildCount(); i++) {
                View item = menu.getChildAt(i);
                if (dashboard.getString(title).equals(((TextView) item.findViewById(R.id.title)).getText().toString())) {
                    // The click goes to the row's item view, not to the row itself.
                    item.findViewById(R.id.item).performClick();
                    return nextScreen(screen);
                }
            }
        }
        throw new AssertionError("no menu item " + dashboard.getString(title));
    }

    /** The trip names on the pages of "My bookings". */
    public static List<String> tripNames(EvnelixTripsActivity trips) throws Exception {
        // The title strip shows once the pager has its pages.
        shown(trips, R.id.pager_title_strip);
        PagerAdapter pages = ((ViewPager) trips.findViewById(R.id.trips_view).findViewById(R.id.pager)).getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < pages.getCount(); i++) {
            names.add(pages.getPageTitle(i).toString());
        }
        return names;
    }
}
