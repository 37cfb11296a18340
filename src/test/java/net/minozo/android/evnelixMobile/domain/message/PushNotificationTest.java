/*
 * Unmarshals a push notification from an XML file, writes it into a Parcel and reads it back
 * through CREATOR. The copy must still hold the message code, the alert's event and fid, and the
 * third argument.
 */
package net.minozo.android.evnelixMobile.domain.message;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import net.evnelix.pns.pushmessages.FsEvent;
import net.evnelix.pns.pushmessages.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A parsed push notification crosses a Parcel as its XML and comes back whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotificationTest {

    @Test
    public void parcelRoundTripKeepsTheAlert() throws Exception {
        PushNotification push = (PushNotification) PushNotification.unmarshal(
                Util.readFile("test/fs_message_pns.xml"));

        Parcel parcel = Parcel.obtain();
        push.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed; without it, CREATOR would start reading at the end of
        // what was written.
        parcel.setDataPosition(0);
        PushNotification copy = PushNotification.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after the copy has been read from it.
        parcel.recycle();

        assertEquals("20001", copy.getMessageCode());
        assertEquals(FsEvent.EN_ROUTE, copy.getPayload().getGarleNoAlert().getEvent());
        assertEquals("UA47-FRA20140313", copy.getPayload().getGarleNoAlert().getFid());
        // Index 2 is the third entry of the argument list.
        assertEquals("11:05", copy.getArgs().getArgList().get(2));
    }
}
