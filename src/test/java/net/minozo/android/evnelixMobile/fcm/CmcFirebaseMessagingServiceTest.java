/*
 * Delivers push XML to the messaging service and checks what the app keeps and shows. That covers
 * notes stored by type, the new-notification count, and notifications posted through the shadowed
 * NotificationManager together with their tap intents. The @Before step clears stored data, starts
 * the instance-id service and registers for pushes, so each test starts registered. deliver and
 * posted are the shared input and output helpers.
 */
package net.minozo.android.evnelixMobile.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import net.evnelix.pns.pushmessages.Note;
import net.evnelix.pns.pushmessages.Util;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistence;
import net.minozo.android.evnelixMobile.gui.screen.notes.NotesUtil;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.EvnelixTripDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Pushes arrive as the Firebase stand-in hands them on: a start of the messaging service whose "msg"
 * extra holds the notification XML. The app registers first as it does at start: the token service
 * keeps the new token as key, and the dashboard's push registration sets the flag.
 */
@RunWith(RobolectricTestRunner.class)
public class CmcFirebaseMessagingServiceTest {

    /**
     * register sets this before each test, and posted reads notifications from this application's
     * manager.
     */
    private Application app;

    @Before
    public void register() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a fresh install: the store's static cache outlives the previous test's application
        EvnelixPersistence.clearApplicationData(app);
        // The token service runs before PushMessaging.register, which keeps the order the class
        // comment describes.
        Robolectric.buildService(CmcFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        PushMessaging.register(app);
    }

    private static void deliver(String file) throws Exception {
        // The whole text of the file travels as one string in the "msg" extra.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("msg", Util.readFile(file));
        Robolectric.buildService(CmcFirebaseMessagingService.class, push).create().startCommand(0, 2);
    }

    private List<Notification> posted() {
        // The list holds every notification posted so far in the test, so the count grows with
        // each delivery that posts.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void bookingNoteIsKeptForItsTripAndOpensTheTrip() throws Exception {
        deliver("test/n_booking_note.xml");

        // A note tied to a trip is kept in the TRIP_NOTIFICATIONS list, and the check that follows
        // shows it is not also added to NOTIFICATIONS.
        ArrayList<Note> notes = NotesUtil.getSavedNotesByType(app, NotesUtil.TRIP_NOTIFICATIONS);
        assertEquals(1, notes.size());
        assertEquals("2381218443", notes.get(0).getTripInfo().getTripID());
        assertEquals("Your hotel booking was confirmed.", notes.get(0).getText());
        assertTrue(NotesUtil.getSavedNotesByType(app, NotesUtil.NOTIFICATIONS).isEmpty());

        assertEquals(1, posted().size());
        Notification notification = posted().get(0);
        assertEquals("Your hotel booking was confirmed.", notification.extras.getString(Notification.EXTRA_TEXT));
        // The shadow of the content PendingIntent exposes the intent it wraps: trip details, with
        // the trip id in EvnelixDATA.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(EvnelixTripDetailsActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("2381218443", opens.getStringExtra("EvnelixDATA"));
    }

    @Test
    public void messageWithMoreFormatSpecifiersThanArgumentsIsShownUnformatted() throws Exception {
        // Two args are appended after the payload. The second holds three %s specifiers, more than
        // the arguments can fill, so the posted text must be that string untouched rather than a
        // formatting failure.
        String push = Util.readFile("test/b_message_nons.xml").replace("</payload>",
                "</payload><args><arg>Munich - Hamburg</arg><arg>Trip %s now leaves at %s from gate %s.</arg></args>");
        // The push is sent without deliver because its text is built in memory rather than read
        // from a file.
        Robolectric.buildService(CmcFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("msg", push))
                .create().startCommand(0, 2);

        assertEquals("Trip %s now leaves at %s from gate %s.", posted().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void travelerNoteCountsAsNewAndUnregisteredPushIsDropped() throws Exception {
        deliver("test/n_traveler_note.xml");
        assertEquals("_some_text_", NotesUtil.getSavedNotesByType(app, NotesUtil.NOTIFICATIONS).get(0).getText());
        // The traveler note raises the new-notification count, which is read back from the stored
        // options, to 1.
        assertEquals(1, EvnelixOptions.retrieve(app).getNewNotificationsCount());
        assertEquals(1, posted().size());

        // After unregistering, the same booking note is neither stored nor posted: the trip list
        // stays empty and the posted count stays at the 1 from the traveler note.
        PushMessaging.unregister(app);
        deliver("test/n_booking_note.xml");
        assertTrue(NotesUtil.getSavedNotesByType(app, NotesUtil.TRIP_NOTIFICATIONS).isEmpty());
        assertEquals(1, posted().size());
    }
}
