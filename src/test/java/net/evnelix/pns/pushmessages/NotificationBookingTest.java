/*
 * Checks that unmarshalling b_message.xml through the Notification binding fails with a
 * JiBXException.
 */
package net.evnelix.pns.pushmessages;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import junit.framework.TestCase;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;

public class NotificationBookingTest extends TestCase {

    private Notification pushNotification = new Notification();

    @Override
    protected void setUp() throws Exception {
        super.setUp();
    }

    /**
     * Test that namespaces are prohibited.
     * @throws FileNotFoundException
     */
    public void testNoNS() throws FileNotFoundException {
        // fail throws an assertion error, which the JiBXException catch does not trap, so the test
        // fails if parsing succeeds. A JiBXException from any parsing step counts as a pass.
        try {
            IBindingFactory bf = BindingDirectory.getFactory(Notification.class);
            IUnmarshallingContext uctx = bf.createUnmarshallingContext();
            // A missing file throws FileNotFoundException, which is declared rather than caught,
            // so it ends the test with an error instead of a pass.
            FileInputStream fileInputStream = new FileInputStream("test/b_message.xml");
            pushNotification = (Notification) uctx.unmarshalDocument(fileInputStream, null);
            fail("Namespaces are not allowed");
        } catch (JiBXException e) {
            // expected: parsing must fail
        }
    }

    /**
     * Test {@link Notification#getMessage()}.
     *
     * <pre>
     * &lt;xs:element name="message" type="xs:string"/&gt;
     * </pre>
     */
    public void _testGetMessage() {
        assertEquals("CHANGE", pushNotification.getMessage());
    }

    public void _testIfBookingTest() {
        assertEquals(true, pushNotification.getPayload().ifBooking());
    }

    /**
     * Test that booking element parsed correctly
     */
    public void _testPayload() {
        assertEquals("1843195293", pushNotification.getPayload().getTripInfo().getTripID());
    }

}
