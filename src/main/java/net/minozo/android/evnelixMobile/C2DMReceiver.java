/*
 * Handles push service callbacks for the app. On registration it stores the device key, prefixed
 * with "gcm:", and a registered flag in EvnelixOptions, then subscribes a logged-in user on the
 * server. Unregistration clears the flag, and errors are logged and shown as a toast. Each
 * incoming message is parsed from XML into a PushNotification. It may start trip refreshes and
 * update the flight alert database or saved notes, and it ends as a system notification whose tap
 * intent carries the title and the formatted text.
 */
package net.minozo.android.evnelixMobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.google.android.c2dm.C2DMBaseReceiver;

import net.evnelix.pns.garleno.FlightStatService;
import net.evnelix.pns.garleno.FsAlertsDatabase;
import net.evnelix.pns.pushmessages.FsEvent;
import net.evnelix.pns.pushmessages.Note;
import net.evnelix.pns.pushmessages.Payload;
import net.minozo.android.evnelixMobile.business.PopulateForApprovalTrips;
import net.minozo.android.evnelixMobile.business.PopulateTrips;
import net.minozo.android.evnelixMobile.business.SubscribeNotify;
import net.minozo.android.evnelixMobile.domain.message.PushNotification;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.framework.business.Sender;
import net.minozo.android.evnelixMobile.framework.gui.decorator.PushErrorDecorator;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.gui.notification.NotificationUtil;
import net.minozo.android.evnelixMobile.gui.screen.notes.NotesUtil;
import net.minozo.android.evnelixMobile.log.LogCode;
import net.minozo.android.evnelixMobile.message.UserMessageType;

import org.jibx.runtime.JiBXException;

import java.util.IllegalFormatException;

public class C2DMReceiver extends C2DMBaseReceiver {
    private static final String MSG = "msg";
    public static final String PUSH_SENDER_ID = "20836969243";
    /**
     * Extra keys under which the title and text are placed on the notification's tap intent.
     */
    public static final String PUSH_MESSAGE = "push_message";
    public static final String PUSH_TITLE = "push_title";
    /**
     * Used by onRegistered for the subscription call; the trip refresh helpers create their own
     * Sender each time.
     */
    private final Sender sender;

    public C2DMReceiver() {
        super(PUSH_SENDER_ID);
        sender = new Sender(C2DMReceiver.class.getName());
    }

    @Override
    public void onRegistered(Context context, String registrationId) {
        EvnelixMobileApplication.logInfo(LogCode.PUSH_REGISTERED);

        EvnelixOptions evnelixOptions = EvnelixOptions.retrieve(context);
        // The prefix is stored with the ID, so a registration ID "abc123" is saved as
        // "gcm:abc123".
        evnelixOptions.setPushApplicationKey("gcm:" + registrationId);
        evnelixOptions.setPushRegistered(true);
        EvnelixOptions.store(context, evnelixOptions);

        // Send the push registration to the server if the user is logged in
        User user = EvnelixMobileApplication.getCurrentUser();
        // The key is saved before this check, so it is kept even when nobody is logged in and no
        // subscription is sent now.
        if (user.isLoggedIn()) {
            SubscribeNotify subscribeNotify = new SubscribeNotify(context, sender);
            // When joinBusinessMethod returns false no run was joined, so a new asynchronous run
            // is started; when it returns true nothing is started here. updateTrips and
            // updateTripsForApproval use the same pattern.
            if (!subscribeNotify.joinBusinessMethod()) {
                subscribeNotify.runAsynchronous(user, null);
            }
        }

        Message message = new Message(UserMessageType.PUSH_REGISTER, null, null);
        EvnelixMobileApplication.sendMessage(message);
    }

    @Override
    public void onUnregistered(Context context) {
        EvnelixMobileApplication.logInfo(LogCode.PUSH_UNREGISTERED);

        EvnelixOptions evnelixOptions = EvnelixOptions.retrieve(context);
        // Only the flag is cleared; the stored application key stays in the options.
        evnelixOptions.setPushRegistered(false);
        EvnelixOptions.store(context, evnelixOptions);

        Message message = new Message(UserMessageType.PUSH_UNREGISTER, null, null);
        EvnelixMobileApplication.sendMessage(message);
    }

    @Override
    public void onError(final Context context, final String errorId) {
        Message message = new Message(UserMessageType.PUSH_ERROR, null, null);
        EvnelixMobileApplication.sendMessage(message);

        // Toast needs a thread with a Looper, so the logging and the toast run on the main thread
        // whatever thread calls onError.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Turns the raw error ID into readable text, which is used both in the log and in
                // the toast.
                PushErrorDecorator decorator = new PushErrorDecorator(errorId);
                String error = decorator.decorate(context);
                EvnelixMobileApplication.logError(LogCode.PUSH_ERROR, error);
                Toast.makeText(context, context.getString(R.string.PUSH_ERROR) + ": " + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        final EvnelixOptions evnelixOptions = EvnelixOptions.retrieve(context);

        // getPushRegistered returns a Boolean that may be null; null or false means the message is
        // dropped without any notification.
        if (evnelixOptions.getPushRegistered() != null && evnelixOptions.getPushRegistered()) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // new notification from Evnelix Server
                String msg = (String) extras.get(MSG);
                if (msg != null) {

                    Bundle activityExtras = new Bundle();
                    PushNotification pushNotification = null;
                    String message;
                    String pushMessageLbl = null;
                    String messageTemplate = null;

                    // 1. Parse message and get push notification body.
                    try {

                        // A JiBXException from parsing skips everything up to the catch below.
                        pushNotification = (PushNotification) PushNotification.unmarshal(msg);

                        // The approval check and the booking-type check are independent, so one
                        // notification can start both refreshes.
                        if (NotificationUtil.isPushApproval(pushNotification)) {
                            updateTripsForApproval(context);
                        }

                        if (NotificationUtil.isPushBooking(pushNotification) || NotificationUtil.isPushBookingNote(pushNotification)
                                || NotificationUtil.isPushGarleNo(pushNotification)) {
                            updateTrips(context);
                        }

                        Payload payload = pushNotification.getPayload();

                        // Default title; only the flight alert branch replaces it, with a fixed
                        // label.
                        pushMessageLbl = NotificationUtil.getTranslatedTitle(context, pushNotification);

                        if (payload != null) {

                            // Alert and note payloads are exclusive here; any other payload keeps
                            // the default title and message.
                            if (payload.ifGarleNoAlert()) {

                                pushMessageLbl = context.getString(R.string.garleno_alert_lbl);
                                // The template name follows the event, e.g. event CANCELLED looks
                                // up garleno_notification_CANCELLED.
                                String notificationTemplateName = "garleno_notification_" + payload.getGarleNoAlert().getEvent().toString();
                                // If this lookup yields null, the generic translated message is
                                // used further down.
                                messageTemplate = StringUtil.getStringResourceByName(context, notificationTemplateName);

                                FsAlertsDatabase fsdb = FsAlertsDatabase.getInstance(context);
                                // The alert database is updated from the push before a cancelled
                                // flight is unsubscribed below.
                                fsdb.updateFromPush(pushNotification, context);

                                // This extra reaches the notification's tap intent when
                                // activityExtras is copied onto it.
                                activityExtras.putString("flightId", payload.getGarleNoAlert().getFid());
                                // unsubscribe garleNo alert if cancelled
                                if (payload.getGarleNoAlert().getEvent() == FsEvent.CANCELLED) {
                                    unsubscribeCanceledFlight(context, payload);
                                }
                            } else if (payload.ifNote()) {
                                Note note = payload.getNote();
                                // Notes linked to a trip ID are stored under "tripNotifications"
                                // and leave the counter alone. All other notes go under
                                // "notifications", raise the unread count by one and trigger a
                                // local "notifications" broadcast.
                                if (note.getTripInfo() != null && note.getTripInfo().getTripID() != null) {
                                    NotesUtil.saveNoteByType(context, "tripNotifications", note);
                                } else {
                                    NotesUtil.saveNoteByType(context, "notifications", note);
                                    int currentNotificationsCount = evnelixOptions.getNewNotificationsCount();
                                    evnelixOptions.setNewNotificationsCount(currentNotificationsCount + 1);
                                    // Stores the increment, so a count of 3 becomes 4, before the
                                    // broadcast tells listeners to react.
                                    EvnelixOptions.store(context, evnelixOptions);
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("notifications"));
                                }
                            }

                        }

                        if (pushMessageLbl == null) {
                            pushMessageLbl = NotificationUtil.getTranslatedTitle(context, pushNotification);
                        }
                        if (messageTemplate == null) {
                            messageTemplate = NotificationUtil.getTranslatedMessage(pushNotification);
                        }

                        Object[] args = null;
                        if (pushNotification.getArgs() != null) {
                            // The server's argument list becomes the varargs array passed to
                            // String.format.
                            args = pushNotification.getArgs().getArgList().toArray();
                        }
                        // With args null the template is used without substitution; a template
                        // whose placeholders do not match the args is shown unformatted.
                        try {
                            // For example, the template "Flight %s departs %s" with args ["AB12",
                            // "10:05"] gives "Flight AB12 departs 10:05".
                            message = String.format(messageTemplate, args);
                        } catch (IllegalFormatException e) {
                            message = messageTemplate;
                        }

                    } catch (JiBXException e) {
                        e.printStackTrace();
                        // On a parse failure pushNotification stays null, so the block below posts
                        // no notification.
                        message = msg;
                    }

                    if (pushNotification != null) {

                        // Prepare action for launching activity after
                        // notification select
                        Intent notificationIntent = NotificationUtil.getIntent(context, pushNotification);
                        // NEW_TASK is needed to start an activity from a non-activity context;
                        // CLEAR_TOP removes activities above an existing instance of the target.
                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        activityExtras.putString(PUSH_TITLE, pushMessageLbl);
                        activityExtras.putString(PUSH_MESSAGE, message);

                        // Copies the title, the text and any flightId onto the intent in one call.
                        notificationIntent.putExtras(activityExtras);

                        EvnelixMobileApplication.logInfo(LogCode.PUSH_RECEIVED, pushMessageLbl, message);

                        String channelId = NotificationUtil.getNotificationChannelId(pushNotification);
                        NotificationUtil.generateNotification(context, message, pushMessageLbl, notificationIntent, channelId);

                    }
                }

            }

        }

    }

    /**
     * Joins a running trip refresh for the current user or starts one asynchronously, using a
     * fresh Sender named after this class.
     */
    private void updateTrips(Context context) {
        PopulateTrips populatedTrips = new PopulateTrips(context, new Sender(getClass().getName()));
        if (!populatedTrips.joinBusinessMethod()) {
            populatedTrips.runAsynchronous(EvnelixMobileApplication.getCurrentUser(), null);
        }
    }

    /**
     * Uses the same join-or-start pattern as updateTrips, here for trips that are awaiting
     * approval.
     */
    private void updateTripsForApproval(Context context) {
        PopulateForApprovalTrips tripsForApproval = new PopulateForApprovalTrips(context, new Sender(getClass().getName()));
        if (!tripsForApproval.joinBusinessMethod()) {
            tripsForApproval.runAsynchronous(EvnelixMobileApplication.getCurrentUser(), null);
        }
    }

    /**
     * Asks FlightStatService to drop alerts for the cancelled flight, passing its flight ID and
     * the current user's guid. Nothing happens when GarleNo is disabled in the options.
     */
    private void unsubscribeCanceledFlight(Context context, Payload payload) {
        EvnelixOptions evnelixOptions = EvnelixOptions.retrieve(context);
        Context appContext = context.getApplicationContext();
        User user = EvnelixMobileApplication.getCurrentUser();

        if (evnelixOptions.getEnableGarleNo()) {
            // unsubscribes the canceled flight's alerts
            Intent garleNoServiceIntent = new Intent(appContext, FlightStatService.class);
            garleNoServiceIntent.setAction("net.evnelix.pns.garleno.intent.UNSUBSCRIBE_CANCELED");
            garleNoServiceIntent.putExtra("canceledFlight", payload.getGarleNoAlert().getFid())
                    .putExtra("guid", user.getGuid());
            appContext.startService(garleNoServiceIntent);
        }
    }

}
