/*
 * Unmarshals fs_message_nons.xml before each test, then checks the top-level message and the first
 * updated text field of the GarleNoAlert payload.
 */
package net.evnelix.pns.pushmessages;

import com.garleno.alerts.api.v1.FlightStatusUpdatedTextV2;

import java.io.FileInputStream;
import java.util.List;

import junit.framework.TestCase;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IUnmarshallingContext;

/**
 * Tests parsing of notifications bringing flight stats alerts without namespaces.
 */

public class NotificationFsNoNsTest extends TestCase {

    private Notification pushNotification = new Notification();

    @Override
    protected void setUp() throws Exception {

        super.setUp();
        IBindingFactory bfactory = BindingDirectory.getFactory(Notification.class);
        IUnmarshallingContext uctx = bfactory.createUnmarshallingContext();
        // unmarshalDocument returns Object, so the result is cast. The null second argument leaves
        // the encoding unset, so it is taken from the document.
        pushNotification = (Notification) uctx.unmarshalDocument(new FileInputStream("test/fs_message_nons.xml"),
                null);
    }

    public void testGetMessage() {
        assertEquals("GARLENO_ALERT", pushNotification.getMessage());
    }

    /**
     * Basic test for proper parsing of flight stats alert.
     */
    public void testFsPayload() {
        // A missing step in this chain, such as a payload holding another variant, shows up as a
        // NullPointerException rather than an assertion failure.
        GarleNoAlert fsa = pushNotification.getPayload().getGarleNoAlert();
        List<FlightStatusUpdatedTextV2> textFields = fsa.getFs().getUpdatedTextFields().getUpdatedTextFieldList();

        assertEquals("DGT", textFields.get(0).getField());
        assertEquals("B90", textFields.get(0).getNewText());
    }

}
