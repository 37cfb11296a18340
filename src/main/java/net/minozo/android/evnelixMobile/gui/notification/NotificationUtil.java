/*
 * Turns push messages into Android notifications. getNotificationChannelId picks the channel, and
 * getIntent picks the target activity from the code-to-activity table, adding a trip id for some
 * codes. getTranslatedTitle and getTranslatedMessage derive the shown text, and
 * generateNotification posts the result. A running notification id kept in the private
 * EVNELIX_PREFS preferences gives each post a new id. On Android O and later,
 * createNotificationChannels must run first so the trips and tasks channels exist.
 */
package net.minozo.android.evnelixMobile.gui.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.StringDef;
import android.support.v4.app.NotificationCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Hashtable;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.message.PushNotification;
import net.minozo.android.evnelixMobile.framework.gui.decorator.PushMessageDecorator;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.gui.screen.approveTripDetails.EvnelixApproveTripDetailsActivity;
import net.minozo.android.evnelixMobile.gui.screen.approveTrips.EvnelixApproveTripsActivity;
import net.minozo.android.evnelixMobile.gui.screen.main.EvnelixMobileActivity;
import net.minozo.android.evnelixMobile.gui.screen.notes.NotificationsActivity;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.EvnelixTripDetailsActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.EvnelixTripsActivity;

public final class NotificationUtil {

    /**
     * Push message codes, compared with equals against PushNotification.getMessageCode(). A code
     * missing from the routing table opens EvnelixMobileActivity, and one missing from the channel
     * switch goes to the trips channel.
     */
    public static final String BOOKING_NOTE = "30010";
    public static final String TRAVELER_NOTE = "30011";

    public static final String APPROVAL_REQUEST = "10010";
    public static final String APPROVAL_WITHDRAWAL = "10011";
    public static final String APPROVAL_APPROVE = "10012";
    public static final String APPROVAL_REJECT = "10013";

    public static final String CHANGE = "10002";
    public static final String APPROVE = "10003";

    public static final String CANCEL = "10005";
    public static final String REJECT = "10004";
    public static final String CREATE = "10001";

    public static final String GARLENO_ALERT = "20001";

    public static final String CHANNEL_TRIPS = "trips";
    public static final String CHANNEL_TASKS = "tasks";

    /**
     * StringDef with source retention, so lint flags channel arguments other than these two
     * constants; it has no runtime effect.
     */
    @StringDef({
                    CHANNEL_TRIPS,
                    CHANNEL_TASKS
            })
    @Retention(RetentionPolicy.SOURCE)
    public @interface NotificationChannelId {}

    private static final String EVNELIX_PREFS = "EVNELIX_PREFS";
    /**
     * Preference key holding the id for the next notification; when the key is absent, the id
     * starts at 0.
     */
    private static final String NOTIFICATION_ID = "notificationID";

    /**
     * Maps a message code to the activity it opens; codes not listed fall back to
     * EvnelixMobileActivity in getIntent.
     */
    public static final Hashtable<String, Class> hashtable = createHashtable();

    private NotificationUtil() {
        // Prevent instantiation
    }

    /**
     * Posts one notification that opens intent when tapped and cancels itself, then plays the
     * default sound and stores the next id. The request code is the current time truncated to int,
     * so PendingIntents for different pushes are not merged into one. Example: a stored id of 0
     * posts as 0 and leaves 1 for the next call, so earlier notifications are not replaced.
     */
    public static void generateNotification(Context context, String msg, String title, Intent intent, @NotificationChannelId String channelId) {
        int icon = R.drawable.status_push;
        long when = System.currentTimeMillis();
        int requestID = (int) when;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestID, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setWhen(when)
                .setAutoCancel(true)
                .setTicker(title)
                .setContentIntent(pendingIntent)
                .setSmallIcon(icon)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg))
                .setContentText(msg)
                .setContentTitle(title);
        Notification notification = builder.build();

        SharedPreferences settings = getEvnelixPreferences(context);
        int notificatonID = settings.getInt(NOTIFICATION_ID, 0);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(notificatonID, notification);

        playNotificationSound(context);

        SharedPreferences.Editor editor = settings.edit();
        // The id is incremented only after notify, so the stored value stays one ahead of the last
        // posted id.
        editor.putInt(NOTIFICATION_ID, ++notificatonID);
        editor.apply();
    }

    /**
     * Plays the device's default notification ringtone on the notification stream. It does nothing
     * if there is no default URI or it cannot be loaded as a Ringtone.
     */
    public static void playNotificationSound(Context context) {
        // get sound for the notification from the settings
        final Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (soundUri != null) {
            final Ringtone rt = RingtoneManager.getRingtone(context, soundUri);
            if (rt != null) {
                rt.setStreamType(AudioManager.STREAM_NOTIFICATION);
                rt.play();
            }
        }
    }

    public static SharedPreferences getEvnelixPreferences(Context context) {
        return context.getSharedPreferences(EVNELIX_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Booking and booking-note codes open trip details, and REJECT and CANCEL open the main
     * screen. APPROVAL_REQUEST opens the approval details, while the other approval codes open the
     * approval list.
     */
    private static Hashtable<String, Class> createHashtable() {
        final Hashtable<String, Class> result;

        result = new Hashtable<>();
        result.put(CREATE, EvnelixTripDetailsActivity.class);
        result.put(CHANGE, EvnelixTripDetailsActivity.class);
        result.put(APPROVE, EvnelixTripDetailsActivity.class);
        result.put(REJECT, EvnelixMobileActivity.class);
        result.put(CANCEL, EvnelixMobileActivity.class);

        result.put(APPROVAL_REQUEST, EvnelixApproveTripDetailsActivity.class);
        result.put(APPROVAL_WITHDRAWAL, EvnelixApproveTripsActivity.class);
        result.put(APPROVAL_APPROVE, EvnelixApproveTripsActivity.class);
        result.put(APPROVAL_REJECT, EvnelixApproveTripsActivity.class);

        result.put(BOOKING_NOTE, EvnelixTripDetailsActivity.class);
        result.put(TRAVELER_NOTE, NotificationsActivity.class);

        result.put(GARLENO_ALERT, EvnelixTripsActivity.class);

        return result;
    }

    /**
     * Looks up the activity by message code, falling back to EvnelixMobileActivity for unknown
     * codes, and adds the trip id under the extra EvnelixDATA only when isTripIdNeeded accepts the
     * push. The code must not be null, since Hashtable.get throws NullPointerException for a null
     * key.
     */
    public static Intent getIntent(Context context, PushNotification pushNotification) {
        Class intentClass = hashtable.get(pushNotification.getMessageCode());

        if (intentClass == null) {
            intentClass = EvnelixMobileActivity.class;
        }

        Intent result = new Intent(context, intentClass);
        if (isTripIdNeeded(pushNotification))
            result.putExtra("EvnelixDATA", getTripId(pushNotification));
        return result;
    }

    /**
     * Takes the trip id from the first arg if it is present and non-null, otherwise from the note
     * payload's trip info. If neither exists it returns an empty string, so the extra is then set
     * but empty.
     */
    private static String getTripId(PushNotification pushMessage) {
        String result = "";

        if (pushMessage.getArgs() != null && pushMessage.getArgs().getArgList() != null && pushMessage.getArgs().getArgList().size() > 0
                && pushMessage.getArgs().getArgList().get(0) != null)
            result = (String) pushMessage.getArgs().getArgList().get(0);
        else if (pushMessage.getPayload() != null && pushMessage.getPayload().getNote() != null && pushMessage.getPayload().getNote().getTripInfo() != null
                && pushMessage.getPayload().getNote().getTripInfo().getTripID() != null)
            result = pushMessage.getPayload().getNote().getTripInfo().getTripID();

        return result;
    }

    /**
     * Returns the PushMessageDecorator title for the message code. If that title fails
     * StringUtil.isNotEmpty while the raw message passes it, the raw message is returned instead.
     * A push without a message code yields null.
     */
    public static String getTranslatedTitle(Context context, PushNotification pushMessage) {
        String result = null;
        if (pushMessage.getMessageCode() != null) {
            PushMessageDecorator decorator = new PushMessageDecorator(pushMessage.getMessageCode());
            result = decorator.decorate(context);
            if (!StringUtil.isNotEmpty(result) && StringUtil.isNotEmpty(pushMessage.getMessage()))
                // not translated
                result = pushMessage.getMessage();
        }
        return result;
    }

    /**
     * A BOOKING_NOTE or TRAVELER_NOTE push with note text returns that text. Any other push,
     * including a note push without text, uses the second arg when the list has at least two
     * entries and it is non-null. Example: args of size 1 give an empty string.
     */
    public static String getTranslatedMessage(PushNotification pushMessage) {
        String result = "";
        if ((NotificationUtil.isPushBookingNote(pushMessage) || (NotificationUtil.isPushTravelerNote(pushMessage)))
                && pushMessage.getPayload() != null && pushMessage.getPayload().getNote() != null && pushMessage.getPayload().getNote().getText() != null)
            // push with note payload
            result = pushMessage.getPayload().getNote().getText();
        else if (pushMessage.getArgs() != null && pushMessage.getArgs().getArgList() != null && pushMessage.getArgs().getArgList().size() > 1
                && pushMessage.getArgs().getArgList().get(1) != null)
            // all the other push types
            result = (String) pushMessage.getArgs().getArgList().get(1);

        return result;
    }

    /**
     * These checks return false for a null push, and a null message code also gives false because
     * equals is called on the constant.
     */
    public static boolean isPushBookingNote(PushNotification pushMessage) {
        if (pushMessage == null)
            return false;

        return BOOKING_NOTE.equals(pushMessage.getMessageCode());
    }

    public static boolean isPushTravelerNote(PushNotification pushMessage) {
        if (pushMessage == null)
            return false;

        return TRAVELER_NOTE.equals(pushMessage.getMessageCode());
    }

    public static boolean isPushApproval(PushNotification pushMessage) {
        if (pushMessage == null)
            return false;

        return APPROVAL_APPROVE.equals(pushMessage.getMessageCode()) || APPROVAL_REJECT.equals(pushMessage.getMessageCode()) || APPROVAL_REQUEST.equals(pushMessage
                .getMessageCode()) || APPROVAL_WITHDRAWAL.equals(pushMessage.getMessageCode());
    }

    public static boolean isPushBooking(PushNotification pushMessage) {
        if (pushMessage == null)
            return false;

        return CREATE.equals(pushMessage.getMessageCode()) || CHANGE.equals(pushMessage.getMessageCode()) || APPROVE.equals(pushMessage.getMessageCode()) || REJECT
                .equals(pushMessage.getMessageCode()) || CANCEL.equals(pushMessage.getMessageCode());
    }

    public static boolean isPushGarleNo(PushNotification pushMessage) {
        if (pushMessage == null)
            return false;

        return GARLENO_ALERT.equals(pushMessage.getMessageCode());
    }

    /**
     * REJECT, CANCEL, TRAVELER_NOTE and GARLENO_ALERT open screens that receive no trip id.
     */
    private static boolean isTripIdNeeded(PushNotification pushMessage) {
        if (pushMessage == null)
            return false;

        // Unknown codes return false here, so the fallback main screen never receives a trip id.
        return CREATE.equals(pushMessage.getMessageCode()) || CHANGE.equals(pushMessage.getMessageCode()) || APPROVE.equals(pushMessage.getMessageCode()) ||
                isPushApproval(pushMessage) || BOOKING_NOTE.equals(pushMessage.getMessageCode());
    }

    /**
     * The four approval codes go to the tasks channel, and every other code, listed or not, goes
     * to trips. A null message code throws NullPointerException in the String switch.
     */
    @NotificationChannelId
    public static String getNotificationChannelId(PushNotification pushNotification) {
        String result = CHANNEL_TRIPS;

        switch (pushNotification.getMessageCode()) {
            case GARLENO_ALERT:
            case CREATE:
            case CHANGE:
            case APPROVE:
            case CANCEL:
            case REJECT:
            case TRAVELER_NOTE:
            case BOOKING_NOTE:
                result = CHANNEL_TRIPS;
                break;

            case APPROVAL_REQUEST:
            case APPROVAL_WITHDRAWAL:
            case APPROVAL_APPROVE:
            case APPROVAL_REJECT:
                result = CHANNEL_TASKS;
                break;

            default:
                result = CHANNEL_TRIPS;
                break;
        }

        return result;
    }

    /**
     * Registers a channel with default importance on Android O and later, and does nothing on
     * older versions. Registering an existing id again keeps the user's settings for that channel.
     */
    public static void createNotificationChannel(NotificationManager nm, String id, String name, String description) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription(description);

            nm.createNotificationChannel(channel);
        }
    }

    /**
     * Creates the trips and tasks channels with localized titles and descriptions. This must run
     * before posting on Android O and later, because a notification sent to a channel that does
     * not exist is not shown.
     */
    public static void createNotificationChannels(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

            createNotificationChannel(notificationManager, CHANNEL_TRIPS, context.getString(R.string.notification_channel_trips_title), context.getString(R.string
                    .notification_channel_trips_description));
            createNotificationChannel(notificationManager, CHANNEL_TASKS, context.getString(R.string.notification_channel_tasks_title), context.getString(R.string
                    .notification_channel_tasks_description));
        }
    }
    }
