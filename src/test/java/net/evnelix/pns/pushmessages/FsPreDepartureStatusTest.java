/*
 * Unmarshals a pre-departure status sample in setUp before each test and checks the message
 * constant and the new UTC times of the first two updated date fields. The index checks rely on
 * the adapter appending updatedDateField items in document order, and the sample must hold at
 * least two of them, or get(1) throws IndexOutOfBoundsException.
 */
package net.evnelix.pns.pushmessages;

import com.garleno.alerts.api.v1.FlightStatusUpdatedDateV2;

import java.util.List;

import junit.framework.TestCase;

public class FsPreDepartureStatusTest extends TestCase
{
    private Notification pushNotification = new Notification();

    @Override
    protected void setUp() throws Exception
    {
        super.setUp();
        
        String xml = Util.readFile("test/fs_pre_departure_status.xml");
        pushNotification = Util.unmarshalPushNotification(xml);
    }

    public void testGetMessage()
    {
        assertEquals("GARLENO_ALERT", pushNotification.getMessage());
    }
 
    public void testDateFieldUtc()
    {
        GarleNoAlert fsa = pushNotification.getPayload().getGarleNoAlert();
        List<FlightStatusUpdatedDateV2> dateFields = fsa.getFs().getUpdatedDateFields()
                .getUpdatedDateFieldList();
        
        assertEquals("2015-12-01T10:15:00.000Z", dateFields.get(0).getNewDateUtc());
        assertEquals("2015-12-01T09:00:00.000Z", dateFields.get(1).getNewDateUtc());
    }
}
