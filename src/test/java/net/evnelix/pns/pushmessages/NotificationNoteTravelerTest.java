/*
 * Parses n_traveler_note.xml before each test, then checks that the payload is a Note with the
 * expected message and text.
 */
package net.evnelix.pns.pushmessages;

import junit.framework.TestCase;

/**
 * Tests parsing of notification of traveler notes.
 */
public class NotificationNoteTravelerTest extends TestCase {

    private Notification pushNotification = new Notification();

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        String xml = Util.readFile("test/n_traveler_note.xml");
        pushNotification = Util.unmarshalPushNotification(xml);
    }

    public void testGetMessage() {
        assertEquals("TRAVELER_NOTE", pushNotification.getMessage());
    }

    public void testIfNoteTest() {
        // ifNote reads Payload's selector, so it holds only if the Note setter ran during parsing.
        assertEquals(true, pushNotification.getPayload().ifNote());
    }

    public void testPayload() {
        assertEquals("_some_text_", pushNotification.getPayload().getNote().getText());
    }

}
