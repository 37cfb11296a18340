package net.evnelix.pns.pushmessages;

import junit.framework.TestCase;

/**
 * Test parsing if notification of a bookings doesn't have namespaces.
 */

public class NotificationBookingNoNsTest extends TestCase {

    private Notification pushNotification = new Notification();

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // Parsed again before every test, so each test sees a fresh notification from the
        // namespace-free booking fixture.
        String xml = Util.readFile("test/b_message_nons.xml");
        pushNotification = Util.unmarshalPushNotification(xml);
    }

    /**
     * Test {@link Notification#getMessage()}.
     *
     * <pre>
     * &lt;xs:element name="message" type="xs:string"/&gt;
     * </pre>
     */
    public void testGetMessage() {
        assertEquals("CHANGE", pushNotification.getMessage());
    }

    public void testIfBookingTest() {
        assertEquals(true, pushNotification.getPayload().ifBooking());
    }

    /**
     * Test that booking element parsed correctly
     */
    public void testPayload() {
        assertEquals("1843195293", pushNotification.getPayload().getTripInfo().getTripID());
    }

}
