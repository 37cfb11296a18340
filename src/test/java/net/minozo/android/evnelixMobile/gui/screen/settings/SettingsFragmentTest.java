package net.minozo.android.evnelixMobile.gui.screen.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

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
        options.setLastname("Doe");

        EvnelixSettingsActivity activity = Robolectric.buildActivity(EvnelixSettingsActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);

        assertEquals("Doe", fragment.findPreference(activity.getString(R.string.prefLogout)).getSummary());
        assertTrue(fragment.findPreference(activity.getString(R.string.prefPushRegistered)) instanceof CheckBoxPreference);
        assertTrue(fragment.findPreference(activity.getString(R.string.prefEnableGarleNo)) instanceof CheckBoxPreference);
        assertNotNull(fragment.findPreference(activity.getString(R.string.imprint)));
        assertNull(fragment.findPreference(activity.getString(R.string.prefUseFingerprint)));
        assertNull(fragment.findPreference(activity.getString(R.string.prefImageQuality)));
    }
}
