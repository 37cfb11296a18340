package net.evnelix.pns.pushmessages;

import junit.framework.TestCase;

import org.jibx.runtime.JiBXException;

/**
 * Test parsing if notification of a bookings doesn't have namespaces.
 */

public class NotificationBookingNoNsCompatibleTest extends TestCase {

    /**
     * Static and filled by setUp before each test method, so the other test methods in this class
     * do not depend on testParsingXml having run first.
     */
    private static Notification pushNotification = new Notification();

    protected void setUp() throws Exception {
        super.setUp();
        pushNotification = Util.unmarshalPushNotification(Util.readFile("test/b_approval_with_tripid_in_the_root.xml"));
    }

    // Test parsing XML file.
    public void testParsingXml() {
        // The fixture is a booking message that carries its trip id at the root and has no
        // namespaces, and it must still parse.
        String xml = Util.readFile("test/b_approval_with_tripid_in_the_root.xml");
        try {
            pushNotification = Util.unmarshalPushNotification(xml);
        } catch (JiBXException e) {
            e.printStackTrace();
            fail(e.getMessage());
        }
        assertNotNull("parsing xml", pushNotification);
    }

    /**
     * Test {@link Notification#getMessage()}.
     *
     * <pre>
     * &lt;xs:element name="message" type="xs:string"/&gt;
     * </pre>
     */
    public void testGetMessage() {
        assertEquals("APPROVAL_REQUEST", pushNotification.getMessage());
    }

    public void testIfBookingTest() {
        assertEquals(true, pushNotification.getPayload().ifBooking());
    }

    /**
     * Test that booking element parsed correctly
     */
    public void testPayload() {
        assertEquals("2733954841", pushNotification.getPayload().getTripInfo().getTripID());
    }

}
