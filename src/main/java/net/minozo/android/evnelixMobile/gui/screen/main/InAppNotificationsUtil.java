/*
 * Stores and restores the in-app notification messages as one JSON string under a single
 * persistent-store key, using Gson to convert between JSON and Messages.
 */
package net.minozo.android.evnelixMobile.gui.screen.main;

import android.content.Context;

import com.google.gson.Gson;

import net.minozo.android.evnelixMobile.domain.notification.Messages;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistence;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistenceException;

public class InAppNotificationsUtil {
    private static final String IN_APP_NOTIFICATIONS = "InAppNotifications";

    public static void saveMessages(Context context, Messages messages)
    {
        Gson gson = new Gson();
        try {
            // A persistence failure is only printed; the caller gets no signal that the save
            // failed.
            EvnelixPersistence.setPersistentStore(context, IN_APP_NOTIFICATIONS, gson.toJson(messages, Messages.class));
        } catch (EvnelixPersistenceException e) {
            e.printStackTrace();
        }
    }

    public static Messages loadMessages(Context context)
    {
        Gson gson = new Gson();
        Messages messages;
        try {
            String messagesJson = (String) EvnelixPersistence.getPersistentStore(context, IN_APP_NOTIFICATIONS);
            messages = gson.fromJson(messagesJson, Messages.class);
        } catch (EvnelixPersistenceException e) {
            // A failed read falls back to an empty Messages instead of propagating the exception.
            messages = new Messages();
        }

        // A null parse result is also replaced, so callers always receive a non-null Messages.
        if (messages == null)
        {
            messages = new Messages();
        }

        return messages;
    }
}
