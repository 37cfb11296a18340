package net.minozo.android.evnelixMobile.fcm;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.business.SubscribeNotify;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.framework.business.Sender;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.log.LogCode;
import net.minozo.android.evnelixMobile.message.UserMessageType;

public class PushMessaging {

    private static Sender sender = new Sender(PushMessaging.class.getName());

    /**
     * Use this as the key for the extra that is added to the intent if the user opens up the
     * application via the notification.
     */
    public static final String PUSH_TITLE = "push_title";
    public static final String PUSH_MESSAGE = "push_message";

    /**
     * Enables push messages using the stored push application key.
     */
    public static void register(Context context) {
        // PUSH_REGISTERED is logged even when no key exists and registration then fails.
        EvnelixMobileApplication.logInfo(LogCode.PUSH_REGISTERED);

        // Retrieve options
        EvnelixOptions options = EvnelixOptions.retrieve(context);
        String registration = options.getPushApplicationKey();

        // Without a stored key from the token service, nothing is changed and no register message
        // is sent.
        if (registration == null) {
        	EvnelixMobileApplication.logInfo(LogCode.PUSH_ERROR);
        }
        else {
            // Set PUSH_REGISTERED. This is done even if we do not have a network connection, so that
            // Subscribe knows later on that it has to do a subscribe.
            options.setPushRegistered(true);
            EvnelixOptions.store(context, options);
            
            // Set push enabled on the server
            User userObject = EvnelixMobileApplication.getCurrentUser();
            // The server subscribe runs only for a logged-in user. Otherwise the stored flag lets
            // a later step subscribe.
            if (userObject.isLoggedIn()) {
                Object data = null;
                SubscribeNotify businessMethod = new SubscribeNotify(context, sender);
                // Joining an already running SubscribeNotify avoids a second concurrent subscribe.
                if (!businessMethod.joinBusinessMethod()) {
                    businessMethod.runAsynchronous(userObject, data);
                }
            }

            // Notify about the registration
            Message msg = new Message(UserMessageType.PUSH_REGISTER, null, null);
            EvnelixMobileApplication.sendMessage(msg);
        }
    }

    /**
     * Disables push messages.
     */
    public static void unregister(Context context) {
        // Only the local flag is cleared. No server call is made here, and the Firebase topic
        // subscriptions stay in place.
        EvnelixMobileApplication.logInfo(LogCode.PUSH_UNREGISTERED);

        EvnelixOptions options = EvnelixOptions.retrieve(context);
        options.setPushRegistered(false);
        EvnelixOptions.store(context, options);

        // Notify about the unregistration
        Message msg = new Message(UserMessageType.PUSH_UNREGISTER, null, null);
        EvnelixMobileApplication.sendMessage(msg);
    }
}
