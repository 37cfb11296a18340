/*
 * Builds the settings screen from one of four preference XML resources, chosen by the expense-user
 * and map flags that the host EvnelixSettingsActivity reads from system settings, then binds each
 * preference to the stored EvnelixOptions and to its actions. The fragment must be hosted by
 * EvnelixSettingsActivity, since it casts getActivity() to that type throughout. The push checkbox
 * never changes on a click: the click disables it and starts registration or unregistration, and
 * the activity later forwards a register, unregister or error message that sets its final state
 * through performPushEvent. The fingerprint checkbox depends on both the save-credential checkbox
 * and device support, and that support is checked again on every resume.
 */
package net.minozo.android.evnelixMobile.gui.screen.settings;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

import net.evnelix.pns.garleno.FlightStatService;
import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.UnSubscribeNotify;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.fcm.PushMessaging;
import net.minozo.android.evnelixMobile.framework.business.Sender;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.fingerprint.FingerprintUtil;
import net.minozo.android.evnelixMobile.message.UserMessageType;

public class SettingsFragment extends PreferenceFragment
{

    /**
     * Passed to requestPermissions in checkPhoneState and matched in onRequestPermissionsResult to
     * route the phone-state permission answer.
     */
    protected static final int REQUEST_CODE_ASK_PERMISSION_PHONE_STATE = 1;
    /**
     * Kept as a field so that performPushEvent can reattach the same listener after it updates the
     * checkbox.
     */
    private PushOnChangeListener pushOnChangeListener;
    private GarleNoOnChangeListener fsOnChangeListener;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        // The two host flags pick the resource. isExpenseUser defaults to false and canOpenMap
        // defaults to true when no system settings are present. So with no settings loaded, the
        // branch below selects preferences_no_expense.
        super.onCreate(savedInstanceState);

        // load the preferences matching the expense user and map settings
        if (((EvnelixSettingsActivity) getActivity()).isExpenseUser())
        {
            if (((EvnelixSettingsActivity) getActivity()).canOpenMap())
            {
                addPreferencesFromResource(R.xml.preferences);
            }
            else
            {
                addPreferencesFromResource(R.xml.preferences_no_corporate_locations);
            }
        }
        else
        {
            if (((EvnelixSettingsActivity) getActivity()).canOpenMap())
            {
                addPreferencesFromResource(R.xml.preferences_no_expense);
            }
            else
            {
                addPreferencesFromResource(R.xml.preferences_no_expense_and_corporate_locations);
            }
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // load data
        final EvnelixOptions options = EvnelixOptions.retrieve(getActivity());

        // The logout summary prefers the last name, then the username, and stays empty when both
        // are null.
        String logoutSummary = "";
        if (options.getLastname() != null)
        {
            logoutSummary = options.getLastname();
        }
        else
        {
            if (options.getUsername() != null)
            {
                logoutSummary = options.getUsername();
            }
        }

        // logout
        final Preference logout = findPreference(getString(R.string.prefLogout));
        logout.setSummary(logoutSummary);
        logout.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
        {
            @Override
            public boolean onPreferenceClick(final Preference preference)
            {
                ((EvnelixSettingsActivity) getActivity()).showMessageOKCancel(getString(R.string.logout_confirmation),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which)
                            {
                                ((EvnelixSettingsActivity) getActivity()).logout();
                            }
                        });
                // The actual logout runs only when OK is pressed in the dialog, through the
                // activity's UnSubscribeNotify call flagged as a logout.
                return false;
            }
        });

        // use fingerprint
        final CheckBoxPreference useFingerPrint = (CheckBoxPreference) findPreference(getString(R.string.prefUseFingerprint));
        // This runs before the save-credential check below, so an unchecked save-credential box
        // still disables and clears the fingerprint box whatever support reports.
        checkFingerprintSupport(useFingerPrint);

        // save  credential
        final Preference saveCredential = findPreference(getString(R.string.prefSaveCredential));
        if (saveCredential instanceof CheckBoxPreference)
        {
            final CheckBoxPreference checkBoxSaveCredential = ((CheckBoxPreference) saveCredential);
            if (!checkBoxSaveCredential.isChecked())
            {
                // Fingerprint login depends on stored credentials, so it cannot be used while
                // saving credentials is off.
                useFingerPrint.setEnabled(false);
                useFingerPrint.setChecked(false);
            }

            checkBoxSaveCredential.setOnPreferenceChangeListener(new CredentialOnChangeListener(useFingerPrint));
        }

        // enable past bookings
        final Preference enablePastBookings = findPreference(getString(R.string.prefPastBookings));
        if (enablePastBookings instanceof CheckBoxPreference)
        {
            final CheckBoxPreference checkBoxEnablePastBookings = ((CheckBoxPreference) enablePastBookings);
            if (options.getShowPastBookings())
            {
                checkBoxEnablePastBookings.setChecked(true);
            }
            else
            {
                checkBoxEnablePastBookings.setChecked(false);
            }

            // set listener
            checkBoxEnablePastBookings.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
            {
                @Override
                public boolean onPreferenceChange(final Preference preference, final Object newValue)
                {
                    // A null or non-Boolean value counts as false. Returning true lets the
                    // checkbox take the new state.
                    final boolean enabled = Boolean.TRUE.equals(newValue);
                    options.setShowPastBookings(enabled);
                    return true;
                }
            });
        }

        // Push notifications
        final Preference pushCredential = findPreference(getString(R.string.prefPushRegistered));
        if (pushCredential instanceof CheckBoxPreference)
        {
            final CheckBoxPreference checkBoxPushCredential = ((CheckBoxPreference) pushCredential);
            // A stored value of null shows the box unchecked.
            checkBoxPushCredential.setChecked((options.getPushRegistered() == null) ? false : options.getPushRegistered());

            pushOnChangeListener = new PushOnChangeListener(getActivity());
            checkBoxPushCredential.setOnPreferenceChangeListener(pushOnChangeListener);
        }

        // Image quality dropdown
        final String[] imageQualityEntries = new String[]{
                getString(R.string.print_out),
                getString(R.string.screen_preview)
        };

        final Preference imageQualityPreference = findPreference(getString(R.string.prefImageQuality));
        final Preference smartCapturePreference = findPreference(getString(R.string.prefUseScanSdk));
        if (imageQualityPreference instanceof ListPreference && smartCapturePreference instanceof CheckBoxPreference)
        {
            ((ListPreference) imageQualityPreference).setEntries(imageQualityEntries);
            // Image quality can only be chosen while the scan SDK checkbox is off. The listener
            // below keeps this rule when the user toggles the SDK option.
            imageQualityPreference.setEnabled(!((CheckBoxPreference) smartCapturePreference).isChecked());

            smartCapturePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
            {
                @Override
                public boolean onPreferenceChange(final Preference preference, final Object newValue)
                {
                    boolean enabled = Boolean.TRUE.equals(newValue);
                    imageQualityPreference.setEnabled(!enabled);

                    return true;
                }
            });
        }

        // Flight Stats
        final Preference enableGarleNo = findPreference(getString(R.string.prefEnableGarleNo));
        if (enableGarleNo instanceof CheckBoxPreference)
        {
            final CheckBoxPreference checkBoxEnableGarleNo = ((CheckBoxPreference) enableGarleNo);
            // A stored value of null shows the box unchecked. Unchecking the box triggers
            // unSubscribe through GarleNoOnChangeListener.
            checkBoxEnableGarleNo.setChecked((options.getEnableGarleNo() == null) ? false : options.getEnableGarleNo());

            fsOnChangeListener = new GarleNoOnChangeListener(getActivity());
            checkBoxEnableGarleNo.setOnPreferenceChangeListener(fsOnChangeListener);
        }

        // imprint
        final Preference imprint = findPreference(getString(R.string.imprint));
        // findPreference returns null when the loaded XML has no preference with this key, hence
        // the guard.
        if (imprint != null)
        {
            imprint.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {

                @Override
                public boolean onPreferenceClick(final Preference preference)
                {
                    final Message message = new Message(UserMessageType.SHOW_LEGAL_NOTICE_SCREEN, getActivity());
                    EvnelixMobileApplication.sendMessage(message);
                    return false;
                }
            });

        }

        // This runs here rather than in onCreate because getView() is only available once the
        // fragment's view exists.
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(getActivity()), (ViewGroup) getView());
    }

    /**
     * Check fingerprint support
     *
     * @param useFingerPrint the "use_fingerprint" checkbox
     */
    private void checkFingerprintSupport(final CheckBoxPreference useFingerPrint)
    {
        // If the SDK, the permission or the hardware check fails, the option is removed from the
        // GENERAL category instead of being shown disabled.
        if (FingerprintUtil.isSdkCompatible() && FingerprintUtil.hasPermission(getActivity())
                && FingerprintUtil.isFingerprintHardwareDetected(getActivity()))
        {
            if (FingerprintUtil.hasEnrolledFingerprints(getActivity()))
            {
                useFingerPrint.setSummary(getString(R.string.use_fingerprint_to_authenticate));

                final CheckBoxPreference saveCredential = (CheckBoxPreference) findPreference(getString(R.string.prefSaveCredential));
                // This branch only ever enables the box. Disabling it for an unchecked
                // save-credential box is handled in onActivityCreated and in
                // CredentialOnChangeListener.
                if (saveCredential != null && saveCredential.isChecked())
                    useFingerPrint.setEnabled(true);
            }
            else
            {
                useFingerPrint.setSummary(getString(R.string.fingerprint_help));
                useFingerPrint.setChecked(false);
                useFingerPrint.setEnabled(false);

                // Persists the forced-off state so the stored option matches the unchecked box
                // while no fingerprints are enrolled.
                final EvnelixOptions options = EvnelixOptions.retrieve(getActivity());
                options.setUseFingerprint(false);
                EvnelixOptions.store(getActivity(), options);
            }
        }
        else
        {
            // hide use fingerprint option
            final PreferenceCategory generalCategory = (PreferenceCategory) findPreference(getString(R.string.GENERAL));
            generalCategory.removePreference(useFingerPrint);
        }
    }

    /**
     * Called through the activity when the controller receives PUSH_REGISTER, and sets the push
     * box to checked.
     */
    public void pushRegister()
    {
        performPushEvent(true);
    }

    /**
     * Called for PUSH_UNREGISTER, and sets the push box to unchecked.
     */
    public void pushUnregister()
    {
        performPushEvent(false);
    }

    public void pushError()
    {
        // After an error, the box goes back to the stored registration state. For example, a
        // stored null or false leaves it unchecked.
        final EvnelixOptions options = EvnelixOptions.retrieve(getActivity());
        performPushEvent(Boolean.TRUE.equals(options.getPushRegistered()));
    }

    private void performPushEvent(final boolean checked)
    {
        final Preference pushCredential = findPreference(getString(R.string.prefPushRegistered));
        if (pushCredential instanceof CheckBoxPreference)
        {
            final CheckBoxPreference checkBoxPushCredential = ((CheckBoxPreference) pushCredential);
            // The change listener is removed while the state is set and then reattached, so only a
            // user click goes through PushOnChangeListener.
            checkBoxPushCredential.setOnPreferenceChangeListener(null);
            checkBoxPushCredential.setChecked(checked);
            // Re-enables the box that PushOnChangeListener disabled while the request was pending.
            checkBoxPushCredential.setEnabled(true);
            checkBoxPushCredential.setOnPreferenceChangeListener(pushOnChangeListener);
        }
    }

    /**
     * Asks FlightStatService to drop all subscriptions for the current user's guid. The
     * application context is used so the service start does not depend on this activity.
     */
    public void unSubscribe()
    {
        final android.content.Context applicationContext = getActivity().getApplicationContext();
        final User user = EvnelixMobileApplication.getCurrentUser();
        final Intent fsSubscribeIntent = new Intent(applicationContext, FlightStatService.class);
        fsSubscribeIntent.setAction("net.evnelix.pns.garleno.intent.UNSUBSCRIBE_ALL");
        fsSubscribeIntent.putExtra("guid", user.getGuid());
        applicationContext.startService(fsSubscribeIntent);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults)
    {
        // Only the phone-state request code is handled here. Any other code goes to the
        // superclass.
        switch (requestCode)
        {
            case REQUEST_CODE_ASK_PERMISSION_PHONE_STATE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    registerPush();
                }
                else
                {
                    // When the permission is denied or the request is cancelled with empty
                    // results, push is recorded as not registered.
                    final EvnelixOptions options = EvnelixOptions.retrieve(getActivity());
                    options.setPushRegistered(false);
                    EvnelixOptions.store(getActivity(), options);
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void checkPhoneState()
    {
        // With the permission already granted, registration starts at once. Otherwise the request
        // is asynchronous and its answer arrives in onRequestPermissionsResult.
        final int hasCallPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);
        if (hasCallPermission == PackageManager.PERMISSION_GRANTED)
        {
            registerPush();
        }
        else
        {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_CODE_ASK_PERMISSION_PHONE_STATE);
        }
    }

    private void registerPush()
    {
        PushMessaging.register(getActivity());
    }

    /**
     * Starts registration or unregistration when the push box is toggled, but leaves the checked
     * state for performPushEvent to set.
     */
    class PushOnChangeListener implements Preference.OnPreferenceChangeListener
    {
        private final Context context;

        public PushOnChangeListener(final Context context)
        {
            this.context = context;
        }

        @Override
        public boolean onPreferenceChange(final Preference preference, final Object newValue)
        {
            // The box stays disabled until performPushEvent re-enables it. That call comes from a
            // push message forwarded by the activity.
            preference.setEnabled(false);
            if (Boolean.TRUE.equals(newValue))
            {  // Push checkbox enabled
                // Registration goes through the phone-state permission check first.
                checkPhoneState();
            }
            else
            { // Push checkbox disabled
                // Unregistering is local and immediate: the device is removed from push messaging
                // and the stored flag is cleared before the server call is made.
                PushMessaging.unregister(context);

                // Forget registration
                final EvnelixOptions options = EvnelixOptions.retrieve(getActivity());
                options.setPushRegistered(false);
                EvnelixOptions.store(getActivity(), options);

                // Make sure that we don't get push messages for this device
                final UnSubscribeNotify method =
                        new UnSubscribeNotify(context, new Sender(SettingsFragment.class.getName()), false);
                // Check if the method is already running.
                if (!method.joinBusinessMethod())
                {
                    // The UnSubscribeNotify is created with the logout flag set to false, so when
                    // it completes the Controller does not log the user out.
                    method.runAsynchronous(EvnelixMobileApplication.getCurrentUser(), null);
                }
            }
            // Returning false keeps the checkbox unchanged for now. Its state is set later by
            // performPushEvent.
            return false;
        }
    }

    /**
     * Only the unchecked transition has a side effect. Checking the box just persists the new
     * value by returning true.
     */
    class GarleNoOnChangeListener implements Preference.OnPreferenceChangeListener
    {
        private final Context context;

        public GarleNoOnChangeListener(final Context context)
        {
            this.context = context;
        }

        @Override
        public boolean onPreferenceChange(final Preference preference, final Object newValue)
        {
            if (Boolean.FALSE.equals(newValue))
            {
                unSubscribe();
            }
            return true;
        }

    }

    /**
     * Keeps the fingerprint box consistent with the save-credential box while the user toggles it.
     */
    class CredentialOnChangeListener implements Preference.OnPreferenceChangeListener
    {

        private final CheckBoxPreference useFingerprint;

        public CredentialOnChangeListener(final CheckBoxPreference useFingerprint)
        {
            this.useFingerprint = useFingerprint;
        }

        @Override
        public boolean onPreferenceChange(final Preference preference, final Object newValue)
        {
            final boolean enabled = Boolean.TRUE.equals(newValue);
            // Unlike checkFingerprintSupport, this test checks enrolled fingerprints but not the
            // fingerprint permission.
            if (FingerprintUtil.isSdkCompatible() && FingerprintUtil
                    .isFingerprintHardwareDetected(getActivity()) && FingerprintUtil.hasEnrolledFingerprints(getActivity()))
            {
                // The fingerprint box is enabled exactly when save credentials is turned on.
                // Turning save credentials off also unchecks fingerprint, since fingerprint login
                // needs stored credentials.
                useFingerprint.setEnabled(enabled);
                if (!enabled)
                    useFingerprint.setChecked(false);
            }
            else
            {
                // Without usable fingerprint support, the option stays off and its summary shows
                // the help text.
                useFingerprint.setEnabled(false);
                useFingerprint.setChecked(false);
                useFingerprint.setSummary(getString(R.string.fingerprint_help));
            }

            return true;
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();

        // This is null after checkFingerprintSupport has removed the option, so an unsupported
        // device is not checked again. On a supported device, fingerprints enrolled while the app
        // was paused are picked up here.
        final CheckBoxPreference useFingerPrint = (CheckBoxPreference) findPreference(getString(R.string.prefUseFingerprint));
        if (useFingerPrint != null)
        {
            checkFingerprintSupport(useFingerPrint);
        }
    }

}
