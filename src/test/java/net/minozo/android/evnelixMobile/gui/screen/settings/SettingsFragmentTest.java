/*
 * Tests the settings screen in three ways: which preferences it shows when no system settings are
 * cached, that a stored analytics flag is read back by reload, and that a confirmed log out
 * returns to the login screen and ends the backend session. The first two work on EvnelixOptions
 * after clearing the application's data. The third logs in through the ScreenDriver rule. It then
 * posts a raw SystemSettings request with the old session id and expects an InvalidSession reply.
 */
package net.minozo.android.evnelixMobile.gui.screen.settings;

import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.nextScreen;
import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.openFromMenu;
import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.gui.screen.ScreenDriver;
import net.minozo.android.evnelixMobile.gui.screen.login.EvnelixLoginActivity;
import net.minozo.android.evnelixMobile.gui.screen.main.EvnelixMobileActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Only the logout test uses the driver; the other tests build their activity or options
     * themselves.
     */
    @Rule
    public final ScreenDriver app = new ScreenDriver(0);

    /**
     * Without cached system settings the user is no expense user and may open maps, so the screen
     * loads xml/preferences_no_expense; this device has no fingerprint reader, so that option is
     * taken out of the GENERAL category.
     */
    @Test
    public void settingsScreenShowsThePreferencesOfTheUser() {
        // the app keeps its data in static fields, which outlive an earlier test's application
        EvnelixMobileApplication.clearData();
        EvnelixOptions options = EvnelixOptions.reload(RuntimeEnvironment.getApplication());
        // The last name set here is expected as the summary of the logout entry.
        options.setLastname("Doe");

        EvnelixSettingsActivity activity = Robolectric.buildActivity(EvnelixSettingsActivity.class).setup().get();
        // The preference fragment is placed in the content view, so it is looked up there.
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);

        assertEquals("Doe", fragment.findPreference(activity.getString(R.string.prefLogout)).getSummary());
        assertTrue(fragment.findPreference(activity.getString(R.string.prefPushRegistered)) instanceof CheckBoxPreference);
        assertTrue(fragment.findPreference(activity.getString(R.string.prefEnableGarleNo)) instanceof CheckBoxPreference);
        assertNotNull(fragment.findPreference(activity.getString(R.string.imprint)));
        // A null lookup shows that the fingerprint option was removed from the screen.
        assertNull(fragment.findPreference(activity.getString(R.string.prefUseFingerprint)));
        // The image-quality option is also absent from what this user is shown.
        assertNull(fragment.findPreference(activity.getString(R.string.prefImageQuality)));
    }

    /** The stored options are read anew when the app starts again. */
    @Test
    public void analyticsSettingOutlivesARestart() {
        EvnelixMobileApplication.clearData();
        EvnelixOptions options = EvnelixOptions.reload(RuntimeEnvironment.getApplication());
        options.setEnableAnalytics(Boolean.TRUE);
        // store writes the changed options. They are then read back through the same reload call
        // used above.
        EvnelixOptions.store(RuntimeEnvironment.getApplication(), options);

        assertTrue(EvnelixOptions.reload(RuntimeEnvironment.getApplication()).getEnableAnalytics());
    }

    /**
     * Log out, confirmed, unsubscribes the device (with the phone-state permission that the
     * dashboard's push question asks for), ends the backend's session and shows the login screen.
     */
    @Test
    public void logoutEndsTheSessionAndShowsTheLoginScreen() throws Exception {
        app.systemLogin("secret");
        EvnelixMobileActivity dashboard = nextScreen(EvnelixMobileActivity.class);
        shown(dashboard, R.id.currentSegmentAirContainer);
        User user = EvnelixMobileApplication.getCurrentUser();
        // The session id and backend URL are saved before logging out, since the request at the
        // end must reuse them.
        String session = user.getSessionID();
        String backend = user.getEvnelixURL(dashboard);
        // Granting the permission lets the unsubscribe that runs on log out go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);

        EvnelixSettingsActivity settings = openFromMenu(dashboard, R.string.SETTINGS_TITLE, EvnelixSettingsActivity.class);
        ListView list = (ListView) shown(settings, android.R.id.list);
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        // The logout entry's position depends on which preferences remain, so it is found by
        // identity among the list's items and then clicked.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) == fragment.findPreference(settings.getString(R.string.prefLogout))) {
                list.performItemClick(null, i, 0);
            }
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        shown(nextScreen(EvnelixLoginActivity.class), R.id.loginButton);
        HttpURLConnection request = (HttpURLConnection) new URL(backend).openConnection();
        // Turning on output makes HttpURLConnection send a POST with the body written below.
        request.setDoOutput(true);
        try (OutputStream out = request.getOutputStream()) {
            out.write(("<RemoteApplication><Request><SystemSettings sessionID=\"" + session + "\"/></Request></RemoteApplication>").getBytes(StandardCharsets.UTF_8));
        }
        // An InvalidSession reply for the saved session id shows that the log out ended the
        // session on the backend.
        assertTrue(new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("InvalidSession"));
    }
}
