/*
 * Unmarshals a departure delay sample document in setUp before each test and checks the resulting
 * Notification: its message constant and the original UTC time of the first updated date field.
 * Reading that field assumes the payload, flight status, date group and list are all present; any
 * missing level fails the test with NullPointerException.
 */
package net.evnelix.pns.pushmessages;

import com.garleno.alerts.api.v1.FlightStatusUpdatedDateV2;

import junit.framework.TestCase;

public class FsDepartureDelayTest extends TestCase
{
    private Notification pushNotification = new Notification();

    @Override
    protected void setUp() throws Exception
    {
        super.setUp();
        
        String xml = Util.readFile("test/fs_departure_delay.xml");
        pushNotification = Util.unmarshalPushNotification(xml);
    }

    public void testGetMessage()
    {
        assertEquals("GARLENO_ALERT", pushNotification.getMessage());
    }
    
    public void testDateFieldUtc()
    {
        GarleNoAlert fsa = pushNotification.getPayload().getGarleNoAlert();
        
        FlightStatusUpdatedDateV2 date = fsa.getFs().getUpdatedDateFields()
                .getUpdatedDateFieldList().get(0);
        
        assertEquals("2016-03-16T10:15:00.000", date.getOriginalDateUtc());
    }
}
