/*
 * Serves as the app's process-wide hub: Android creates it before any activity, and its static
 * fields hold state shared across screens, including a flag bitmask, the current user, a server
 * session id, an optional fixed clock and a one-slot data hand-off. onCreate sets up file logging,
 * requests an asynchronous security-provider update, starts the message thread that drains the
 * shared queue fed by sendMessage, and logs every activity lifecycle event. If the provider update
 * fails, a second lifecycle callback keeps a dialog activity's task in front until that task is
 * destroyed. Static helpers launch activities with fixed intent flags, scale sizes by display
 * density and resolve theme attributes.
 */
package net.minozo.android.evnelixMobile;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.security.ProviderInstaller;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistence;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistenceException;
import net.minozo.android.evnelixMobile.framework.business.Sender;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageQueue;
import net.minozo.android.evnelixMobile.framework.message.MessageThread;
import net.minozo.android.evnelixMobile.framework.message.MessageableList;
import net.minozo.android.evnelixMobile.gui.notification.NotificationUtil;
import net.minozo.android.evnelixMobile.log.FileLoggingTree;
import net.minozo.android.evnelixMobile.log.LogCode;

import timber.log.Timber;

/**
 * The constructor runs before onCreate, so it may only touch static state and objects that need no
 * Context; getContext stays null until onCreate assigns it.
 */
public class EvnelixMobileApplication extends Application implements ProviderInstaller.ProviderInstallListener {
    private ActivityManager mActivityManager;
    private static final int ERROR_DIALOG_REQUEST_CODE = 4096;
    /**
     * Extra used to pass the GooglePlayServicesUtil error code
     * to ProviderInstallerDialogActivity when the user needs to
     * update Google Play services
     */
    public static final String PROVIDER_INSTALLER_ERROR_CODE = "PROVIDER_INSTALLER_ERROR_CODE";
    /**
     * Tag for logging
     */
    private static final String TAG = "app";

    private static final String SENDER = "Sender";
    final static private ArrayList<String> LOG = new ArrayList<String>();

    /**
     * One User instance for the whole process; clearData empties it in place, so references held
     * elsewhere stay valid.
     */
    final static private User user = new User();
    private static Context mContext;

    private static Typeface customTypeface;

    /**
     * Listeners for queued messages, tied to the controller in the constructor and emptied there
     * so that a new Application instance starts with no stale receivers.
     */
    private final static MessageableList receivers = new MessageableList();
    /**
     * Bitmask read and changed only through hasFlag, hasNotFlag, setFlag and clearFlag; it is
     * reset to 0 on construction, on onTerminate and on terminate().
     */
    private static int flags = 0;

    private static String mServerSessionId;

    // Corporate message will show when mShowCorporateMessage is true
    private static boolean mShowCorporateMessage = false;

    public static boolean isUpdate() {
        return update;
    }

    public static void setUpdate(boolean update) {
        EvnelixMobileApplication.update = update;
    }

    private static boolean update;


    /**
     * Built from this instance in the constructor, which is why the field can be final while the
     * shared receivers are static.
     */
    private final EvnelixAppController controller;
    /**
     * Built over the same singleton queue that sendMessage fills; it does nothing until onCreate
     * starts it.
     */
    private final MessageThread messageThread = new MessageThread(MessageQueue.getMessageQueue());

    private static Date testDate; // returned by getTime() instead of the current time when set

    /**
     * Single shared slot for passing a result between components; each setData call overwrites the
     * previous value.
     */
    private static Object data;

    /**
     * Returns testDate when it has been set, so callers of this method can be run against a fixed
     * moment; otherwise it returns the current time from the default Calendar.
     */
    public static Date getTime() {
        Date result;
        if (testDate == null) {
            result = Calendar.getInstance().getTime();
        }
        else {
            result = testDate;
        }
        return result;
    }

    public static void setTestDate(Date date) {
        testDate = date;
    }

    /**
     * clearFlags and receivers.removeAll are needed because static fields keep their values for as
     * long as the process lives, even if a new Application object is created.
     */
    public EvnelixMobileApplication() {
        super();

        clearFlags();
        receivers.removeAll();
        controller = new EvnelixAppController(this);
        receivers.setAppController(controller);

        setUpdate(true);
    }

    /**
     * The font is loaded from assets on the first call only and cached for the process, so later
     * calls ignore their context argument.
     */
    public static Typeface getCustomTypeface(Context context) {
        if (customTypeface == null)
            customTypeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
        return customTypeface;
    }

    public static Context getContext() {
        return mContext;
    }

    public static int getFlags() {
        return flags;
    }

    public static boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public static boolean hasNotFlag(int flag) {
        return (flags & flag) == 0;
    }

    public static void setFlag(int flag) {
        flags |= flag;
    }

    /**
     * Setting the bit first guarantees that the XOR turns it off instead of toggling it on; e.g.
     * flags 0101 and flag 0010 gives 0111 after setFlag, then 0101 after the XOR, and with flag
     * 0100 it gives 0101, then 0001.
     */
    public static void clearFlag(int flag) {
        setFlag(flag);
        flags ^= flag;
    }

    public static String getServerSessionId() {
        return mServerSessionId;
    }

    public static void setServerSessionId(String serverSessionId) {
        mServerSessionId = serverSessionId;
    }

    public static boolean getShowCorporateMessage() {
        return mShowCorporateMessage;
    }

    public static void setShowCorporateMessage(boolean showCorporateMessage) {
        mShowCorporateMessage = showCorporateMessage;
    }

    private static void clearFlags() {
        flags = 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getContext, which clearData and others rely on, is available
        // before any later step can use it.
        mContext = this;
        // The log goes to the file that assets/logback.xml configures.
        Timber.plant(new FileLoggingTree());
        // Runs asynchronously and reports back through onProviderInstalled or
        // onProviderInstallFailed on this object.
        ProviderInstaller.installIfNeededAsync(this, this);
        logInfo(LogCode.APPLICATION_STARTED);
        // The thread can only be started once, so this must stay in onCreate and not move to code
        // that can run more than once.
        messageThread.start();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                logInfo(LogCode.ACTIVITY_CREATED, activity.getLocalClassName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                logInfo(LogCode.ACTIVITY_STARTED, activity.getLocalClassName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                logInfo(LogCode.ACTIVITY_RESUMED, activity.getLocalClassName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                logInfo(LogCode.ACTIVITY_PAUSED, activity.getLocalClassName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                logInfo(LogCode.ACTIVITY_STOPPED, activity.getLocalClassName());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                logInfo(LogCode.ACTIVITY_SAVED_INSTANCE_STATE, activity.getLocalClassName());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                logInfo(LogCode.ACTIVITY_DESTROYED, activity.getLocalClassName());
            }
        });

        // Foreground is set up only on API level 23 and above; on older versions it is never
        // initialised here.
        if (Build.VERSION.SDK_INT >= 23)
            Foreground.init(this);

        NotificationUtil.createNotificationChannels(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        logInfo(LogCode.APPLICATION_LOW_MEMORY);
    }

    @Override
    public void onTerminate() {
        logInfo(LogCode.APPLICATION_TERMINATED);
        clearFlags();
        super.onTerminate();
    }

    /**
     * Only enqueues the message; delivery happens later on messageThread, not on the caller's
     * thread.
     */
    static public void sendMessage(Message message) {
        MessageQueue.getMessageQueue().addMessage(message);
    }

    public static MessageableList getReceivers() {
        return receivers;
    }

    static public User getCurrentUser() {
        return user;
    }

    /**
     * Wipes persisted data, the in-memory user, the stored options and the default shared
     * preferences, in that order; it needs onCreate to have set the context first.
     */
    static public void clearData() {
        User user = EvnelixMobileApplication.getCurrentUser();
        try {
            // A persistence failure is ignored on purpose so that the user, options and
            // preferences are still cleared.
            EvnelixPersistence.clearApplicationData(EvnelixMobileApplication.getContext());
        }
        catch (EvnelixPersistenceException e) {
            // clearApplicationData could not be done
        }
        user.clearData();
        EvnelixOptions options = EvnelixOptions.retrieve(EvnelixMobileApplication.getContext());
        options.clear();
        EvnelixOptions.store(EvnelixMobileApplication.getContext(), options);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EvnelixMobileApplication.getContext());
        // apply() writes the preferences in the background, so the removal may not be on disk yet
        // when this method returns.
        prefs.edit().clear().apply();
    }

    public static void startLoginActivity(Context context, Class<? extends Activity> aClass) {
        Intent intent = new Intent(context, aClass);
        // CLEAR_TASK with NEW_TASK removes every activity from the target task, so Back cannot
        // return to screens from before login; NEW_TASK also lets a non-activity context start the
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void startLoginActivity(Context context, Class<? extends Activity> aClass, String intentKey, boolean intentValue) {
        // Unlike the other overload, a null context or class makes this a silent no-op instead of
        // throwing.
        if (context != null && aClass != null) {
            Intent intent = new Intent(context, aClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(intentKey, intentValue);
            context.startActivity(intent);
        }
    }

    public static void startActivity(Context context, Class<? extends Activity> aClass) {
        Intent intent = new Intent(context, aClass);
        // CLEAR_TOP brings an existing instance of the activity forward and finishes the
        // activities above it, where a plain launch would stack a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<? extends Activity> aClass, String intentKey, Serializable intentValue) {
        Intent intent = new Intent(context, aClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(intentKey, intentValue);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<? extends Activity> aClass, String intentKey, Parcelable intentValue) {
        Intent intent = new Intent(context, aClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(intentKey, intentValue);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<? extends Activity> aClass, Sender owner) {
        Intent intent = new Intent(context, aClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The owner travels under the SENDER key, so the started activity must read it back with
        // that same key.
        intent.putExtra(SENDER, owner);
        context.startActivity(intent);
    }

    public static void terminate() {
        clearFlags();
    }
    public static boolean isPortraitOrientation(Context context) {
        return (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * Treats value as density-independent units and returns rounded pixels; for value 1 the result
     * is at least 1, so at a density of 0.4 the 0.4 that would round to 0 becomes 1 and a one-unit
     * line never vanishes.
     */
    public static int fromPixelToDip(Context context, int value) {
        final Resources resources = context.getResources();

        return (value == 1) ? Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.getDisplayMetrics())))
                : Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.getDisplayMetrics()));
    }

    public static float fromPixelToDipF(Context context, float value) {
        final Resources resources = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.getDisplayMetrics());
    }

    public static void setData(Object result) {
        data = result;
    }

    public static Object getData() {
        return data;
    }

    public static boolean isSiemensUser() {
        return false;
    }

    /**
     * Looks up the attribute in the theme declared for the application in the manifest;
     * getResourceId returns 0 when that theme does not define it.
     */
    public static int getIdForSpecificAttribute(Context context, int id) {
        int[] attrs = {id};
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(getThemeName(context), attrs);
        return typedArray.getResourceId(0, 0);
    }

    /**
     * Returns the application's manifest theme id, which is 0 when no theme is declared, or -1
     * when the package info cannot be found.
     */
    public static int getThemeName(Context context) {
        int themeId = -1;
        try {
            PackageInfo packageInfo = null;
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            themeId = packageInfo.applicationInfo.theme;

        } catch (PackageManager.NameNotFoundException e) {
            themeId = -1;
        }
        return themeId;
    }

    /** Called when the provider is up-to-date and ready to use. */
    @Override
    public void onProviderInstalled() {
        Log.d(TAG, "Provider is up-to-date, app can make secure network calls");
    }

    /**
     * Called when the provider must be updated for the app to be able to make
     * secure network calls.
     *
     * @param errorCode
     *            The error code indicating the problem that was encountered
     *            trying to install an up-to-date Security Provider.
     * @param recoveryIntent
     *            The intent to use to fix the problem with the Security
     *            Provider.
     */
    @Override
    public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
        // Kept in a field because the callback registered below uses it each time another activity
        // starts.
        mActivityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);

        final Application application = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Task id of the dialog activity, recorded when that activity is created; it stays 0
            // until then.
            public int mProviderInstallerTaskId;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.d(TAG, "created activity:" + activity.getLocalClassName());
                if (activity instanceof ProviderInstallerDialogActivity)
                    mProviderInstallerTaskId = activity.getTaskId();
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Any activity starting in another task pushes the dialog's task back to the
                // front, so the user meets the provider dialog before anything else.
                if (activity.getTaskId() != mProviderInstallerTaskId)
                    mActivityManager.moveTaskToFront(mProviderInstallerTaskId, ActivityManager.MOVE_TASK_NO_USER_ACTION);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // When an activity in the dialog's task is destroyed, this callback removes
                // itself, which ends the pinning; the general logging callback from onCreate stays
                // registered.
                if (activity.getTaskId() == mProviderInstallerTaskId)
                    application.unregisterActivityLifecycleCallbacks(this);
            }
        });

        Intent intent = new Intent(getApplicationContext(), ProviderInstallerDialogActivity.class);
        // NEW_TASK is needed because an application context has no task to launch into, and it
        // puts the dialog in its own task, whose id the callback above records.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PROVIDER_INSTALLER_ERROR_CODE, errorCode);

        getApplicationContext().startActivity(intent);
    }

    /**
     * The code's string value is used as the Timber format string, so messageArgs must match its
     * placeholders.
     */
    public static void logInfo(LogCode code, Object... messageArgs) {
        Timber.i(code.getStringValue(), messageArgs);
    }

    public static void logError(LogCode code, Object... messageArgs) {
        Timber.e(code.getStringValue(), messageArgs);
    }

    public static void logError(Throwable t, LogCode code, Object... messageArgs) {
        Timber.e(t, code.getStringValue(), messageArgs);
    }

    /**
     * Dialog activity which is started when the provider installer encounters a user-recoverable error.
     */
    public static class ProviderInstallerDialogActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // A missing extra gives 0, which GooglePlayServicesUtil does not treat as a
            // user-recoverable error, so the activity then just finishes.
            int errorCode = getIntent().getIntExtra(PROVIDER_INSTALLER_ERROR_CODE, 0);
            if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
                // The Play services dialog lets the user fix the problem; cancelling it, like a
                // non-recoverable error, finishes this activity, which ends the task pinning set
                // up in onProviderInstallFailed.
                GooglePlayServicesUtil.showErrorDialogFragment(errorCode, this, ERROR_DIALOG_REQUEST_CODE,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                onProviderInstallerNotAvailable();
                            }
                        });
            }
            else
                onProviderInstallerNotAvailable();
        }

        private void onProviderInstallerNotAvailable() {
            finish();
        }
    }
}
