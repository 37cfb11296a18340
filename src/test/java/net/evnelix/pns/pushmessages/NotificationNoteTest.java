/*
 * Parses n_booking_note.xml before each test, then checks that the payload is a Note carrying the
 * expected message and nested trip identifier.
 */
package net.evnelix.pns.pushmessages;

import junit.framework.TestCase;

/**
 * Tests parsing of notification of notes.
 */
public class NotificationNoteTest extends TestCase {

    private Notification pushNotification = new Notification();

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        String xml = Util.readFile("test/n_booking_note.xml");
        pushNotification = Util.unmarshalPushNotification(xml);
    }


    public void testGetMessage() {
        assertEquals("BOOKING_NOTE", pushNotification.getMessage());
    }

    public void testIfNoteTest() {
        assertEquals(true, pushNotification.getPayload().ifNote());
    }

    public void testPayload() {
        // The trip identifier sits under the Note's own TripInfo, not under the payload's booking
        // field.
        assertEquals("2381218443", pushNotification.getPayload().getNote().getTripInfo().getTripID());
    }


}
