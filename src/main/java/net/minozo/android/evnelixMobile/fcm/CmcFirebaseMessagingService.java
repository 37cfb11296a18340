package net.minozo.android.evnelixMobile.fcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import net.evnelix.pns.garleno.FlightStatService;
import net.evnelix.pns.garleno.FsAlertsDatabase;
import net.evnelix.pns.pushmessages.FsEvent;
import net.evnelix.pns.pushmessages.Note;
import net.evnelix.pns.pushmessages.Payload;
import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.PopulateForApprovalTrips;
import net.minozo.android.evnelixMobile.business.PopulateTrips;
import net.minozo.android.evnelixMobile.domain.message.PushNotification;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.framework.business.Sender;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.gui.notification.NotificationUtil;
import net.minozo.android.evnelixMobile.gui.screen.notes.NotesUtil;
import net.minozo.android.evnelixMobile.log.LogCode;

import org.jibx.runtime.JiBXException;

import java.util.IllegalFormatException;

/**
 * <p>
 * Evnelix PNS Service for Push Messages using Firebase Cloud Messaging
 * </p>
 */
public class CmcFirebaseMessagingService extends FirebaseMessagingService {

	private static final String MSG = "msg";
    private static final String TAG = "CmcMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Context context = getApplicationContext();
        
        // Check if we are registered
        EvnelixOptions options = EvnelixOptions.retrieve(context);
        // A null flag counts as not registered, so messages that arrive before register has ever
        // run are dropped.
        if (options.getPushRegistered() == null || !options.getPushRegistered()) {
            return;
        }
        // Only the "msg" data entry is handled. A message without it is ignored completely.
        String message = remoteMessage.getData().get(MSG);
        if (message != null) {
            Bundle extras = new Bundle();
            String title = null;
            String messageTemplate = null;
            PushNotification pushNotification = null;
    
            try{
                // If unmarshalling throws, pushNotification stays null and no notification is
                // shown. message keeps the raw XML, but it is not used.
                pushNotification = (PushNotification)PushNotification.unmarshal(message);

                // Cache refreshes start before any title or template lookup, so they run even if
                // formatting fails later on.
                if (NotificationUtil.isPushApproval(pushNotification)) {
                    // Launch silent update of trips for approval cache
                    updateTripsForApproval(context);
                }
                if (NotificationUtil.isPushBooking(pushNotification) || 
                        NotificationUtil.isPushBookingNote(pushNotification) ||
                         NotificationUtil.isPushGarleNo(pushNotification)) {
                    // Launch silent update of local cache
                    updateTrips(context);
                }
                Payload payload = pushNotification.getPayload();
                // This title can be overridden below by the GarleNo label.
                title = NotificationUtil.getTranslatedTitle(context, pushNotification);
                
                if (payload != null) {
                    // Check if it's a GarleNo alert and set the corresponding title and messageTemplate 
                    if (payload.ifGarleNoAlert()) {
                        title = context.getString(R.string.garleno_alert_lbl);
                        // The resource name is built from the event's toString. For example, an
                        // event whose string is "CANCELLED" gives
                        // "garleno_notification_CANCELLED". A missing resource leaves
                        // messageTemplate null, so the fallback below applies.
                        String titleTemplateName = "garleno_notification_" + payload.getGarleNoAlert().getEvent().toString();
                        messageTemplate = StringUtil.getStringResourceByName(context,  titleTemplateName);
                        FsAlertsDatabase fsdb = FsAlertsDatabase.getInstance(context);
                        // The local alert database is updated before the unsubscribe, so the
                        // cancellation is recorded even when GarleNo is disabled.
                        fsdb.updateFromPush(pushNotification, context);	
                        extras.putString("flightId", payload.getGarleNoAlert().getFid());
                        if (payload.getGarleNoAlert().getEvent() == FsEvent.CANCELLED) {
                            unsubscribeCanceledFlight(context, payload);
                        }
                    // Check id it's a Note
                    } else if (payload.ifNote()) {
                        Note note = payload.getNote();
                        // If it's a note for an existing trip save it for future access, 
                        if (note.getTripInfo() != null && note.getTripInfo().getTripID() != null) {
                            NotesUtil.saveNoteByType(context, "tripNotifications", note);
                        // If it's a private note count the new notifications and notify the user
                        } else {
                            NotesUtil.saveNoteByType(context, "notifications", note);
                            int newNotificationsCount = options.getNewNotificationsCount();
                            // The pre-increment stores count + 1. For example, 3 becomes 4, and it
                            // must be stored before the broadcast so receivers read the new value.
                            options.setNewNotificationsCount(++newNotificationsCount);
                            EvnelixOptions.store(context, options);
                            // A local broadcast only reaches receivers inside this process.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("notifications"));
                        }
                    }
                }
                // If the push doesn't specify title look for it on resourceBundle otherwise use default
                if (title == null) {
                    title = NotificationUtil.getTranslatedTitle(context, pushNotification);
                }
                
                // If it's not garleNo message and the push doesn't specify message  
                // look for it on resourceBundle otherwise use default
                if (messageTemplate == null) {
                    messageTemplate = NotificationUtil.getTranslatedMessage(pushNotification);
                }
                
                // Arguments are optional
                Object[] messageAttribute = null;
                // When there are no args, null is passed as the varargs array, and the template is
                // formatted with no arguments.
                if (pushNotification.getArgs() != null) {
                    messageAttribute = pushNotification.getArgs().getArgList().toArray();
                }
                
                // Any format specifier without a matching argument throws an unchecked exception
                // here. In that case the template is shown unformatted.
                try {
                    message = String.format(messageTemplate, messageAttribute);
                } catch (IllegalFormatException e) {
                    message = messageTemplate;
                }
            } catch (JiBXException e){
                e.printStackTrace();
            }
            
            if (pushNotification != null) {
                // This step is reached only if unmarshalling succeeded, but it can still run when
                // formatting failed with JiBXException after the parse.
                Intent intent = NotificationUtil.getIntent(context, pushNotification);

                // Prepare for later use
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                extras.putString(PushMessaging.PUSH_TITLE, title);
                extras.putString(PushMessaging.PUSH_MESSAGE, message);
                intent.putExtras(extras);
                
                // Log
                EvnelixMobileApplication.logInfo(LogCode.PUSH_RECEIVED, title, message);

                String channelId = NotificationUtil.getNotificationChannelId(pushNotification);

                // Create the notification
                NotificationUtil.generateNotification(
                        context, message, title, intent, channelId);
            }
        }
    }

    private void updateTrips(final Context context) {
        PopulateTrips businessMethod = new PopulateTrips(context, new Sender(this.getClass().getName()));

        // If an instance of the same class is already running, the sender joins it instead of
        // starting a duplicate.
        if (!businessMethod.joinBusinessMethod()) {
            businessMethod.runAsynchronous(EvnelixMobileApplication.getCurrentUser(), null);
        }
    }

    private void updateTripsForApproval(final Context context) {
        PopulateForApprovalTrips businessMethod = new PopulateForApprovalTrips(context, new Sender(this.getClass().getName()));

        if (!businessMethod.joinBusinessMethod()) {
            businessMethod.runAsynchronous(EvnelixMobileApplication.getCurrentUser(), null);
        }
    }
    
    /**
     * Unsubscribe a canceled flight from garleNo
     * @param context
     * @param payload contains the canceled flight info [fid]
     */
    private void unsubscribeCanceledFlight(final Context context, final Payload payload) {
        final EvnelixOptions options = EvnelixOptions.retrieve(context);
        final Context applicationContext = context.getApplicationContext();
        final User user = EvnelixMobileApplication.getCurrentUser();
        // Requires a logged-in user object, because user.getGuid() is called with no null check.
        if (options.getEnableGarleNo()) {
            final Intent fsSubscribeIntent = new Intent(applicationContext, FlightStatService.class);
            fsSubscribeIntent.setAction("net.evnelix.pns.garleno.intent.UNSUBSCRIBE_CANCELED");
            fsSubscribeIntent.putExtra("canceledFlight", payload.getGarleNoAlert().getFid())
                             .putExtra("guid", user.getGuid());
            applicationContext.startService(fsSubscribeIntent);
        }
    }
}
