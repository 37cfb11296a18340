/*
 * Unmarshals fs_message_pns.xml before each test, then checks the message, the GarleNoAlert fields
 * and the args substituted into the message.
 */
package net.evnelix.pns.pushmessages;

import com.garleno.alerts.api.v1.FlightStatusUpdatedTextV2;

import java.io.FileInputStream;

import junit.framework.TestCase;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IUnmarshallingContext;

/**
 * Tests parsing of notifications from Push Servers bringing flight stats alerts.
 */
public class NotificationFsPnsTest extends TestCase {

    private Notification pushNotification = new Notification();

    @Override
    protected void setUp() throws Exception {

        super.setUp();
        IBindingFactory bfactory = BindingDirectory.getFactory(Notification.class);
        IUnmarshallingContext uctx = bfactory.createUnmarshallingContext();
        // Each test gets a fresh parse, so a test that changes the notification cannot affect
        // another.
        pushNotification = (Notification) uctx.unmarshalDocument(new FileInputStream("test/fs_message_pns.xml"), null);
    }

    /**
     * Test top level message.
     */
    public void testGetMessage() {
        assertEquals("GARLENO_ALERT", pushNotification.getMessage());
    }

    public void testFsPayload() {
        GarleNoAlert fsa = pushNotification.getPayload().getGarleNoAlert();
        assertEquals("B772", ((FlightStatusUpdatedTextV2) fsa
                                                     .getFs()
                                                     .getUpdatedTextFields()
                                                     .getUpdatedTextFieldList()
                                                     .get(0)).getNewText());
        // These values come straight from the test document, so changing fs_message_pns.xml means
        // updating them here.
        assertEquals("b123456", fsa.getToken());
        assertEquals("UA47-FRA20140313", fsa.getFid());
        assertEquals(FsEvent.EN_ROUTE, fsa.getEvent());

        // Args keeps the order of the elements in the XML, so indices 0, 1 and 2 must hold FRA,
        // MUC and 11:05 in that order. A shorter list throws IndexOutOfBoundsException.
        assertEquals("FRA", (String) pushNotification.getArgs().getArgList().get(0));
        assertEquals("MUC", (String) pushNotification.getArgs().getArgList().get(1));
        assertEquals("11:05", (String) pushNotification.getArgs().getArgList().get(2));
    }
}
