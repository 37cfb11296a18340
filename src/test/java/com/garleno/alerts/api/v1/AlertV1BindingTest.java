/*
 * Checks the JiBX binding of the alert classes. An alert document is unmarshalled from the
 * alert.xml resource, checked field by field, marshalled back to UTF-8 XML and read again, so both
 * directions of the binding must agree. check holds the shared expectations and runs before and
 * after the round trip. A second test sends small documents with other root elements through the
 * same factory to see each one bound to its own class.
 */
package com.garleno.alerts.api.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;
import org.junit.Test;

/**
 * Reads and writes alert documents through the fsBindings factory, as the alert database does.
 */
public class AlertV1BindingTest {

    @Test
    public void alertRoundTripKeepsFlightEventAndTimes() throws Exception {
        // The factory comes from the binding for AlertV1, and the second test looks up every other
        // root class through this same factory.
        IBindingFactory factory = BindingDirectory.getFactory(AlertV1.class);
        AlertV1 alert;
        try (InputStream in = getClass().getResourceAsStream("alert.xml")) {
            // The cast holds only when the resource's root element is bound to AlertV1; any other
            // class fails the test with a ClassCastException.
            alert = (AlertV1) factory.createUnmarshallingContext().unmarshalDocument(in, null);
        }
        check(alert);

        IMarshallingContext mctx = factory.createMarshallingContext();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        mctx.marshalDocument(alert, "UTF-8", null, out);
        String xml = out.toString("UTF-8");
        // The text check fixes the element order: event must be the first child of alert and type
        // the first child of event. The whole XML is the failure message.
        assertTrue(xml, xml.contains("<alert><event><type>DEPARTURE_DELAY</type>"));

        // Reading the written text back and applying the same expectations shows that marshalling
        // drops none of the fields that check reads.
        check((AlertV1) factory.createUnmarshallingContext().unmarshalDocument(new StringReader(xml)));
    }

    /**
     * Asserts one value at each level of the alert tree, so a broken mapping at any level fails
     * here. The levels are event, rule with its events, name-values and delivery, and flight
     * status with carrier, airports, dates, durations, equipment, updates and irregular
     * operations.
     */
    private static void check(AlertV1 alert) {
        assertEquals("DEPARTURE_DELAY", alert.getEvent().getType());
        assertEquals(30, alert.getEvent().getValue());
        assertEquals("2016-03-16T10:20:00.000Z", alert.getDateTimeRecorded());
        assertEquals("LH2070-MUC20160316", alert.getRule().getName());
        assertEquals("ALL_CHANGES", alert.getRule().getRuleEvents().get(0).getType());
        assertEquals("guid", alert.getRule().getNameValues().get(0).getName());
        assertEquals("xml", alert.getRule().getDelivery().getFormat());

        FlightStatusV2 flight = alert.getFlightStatus();
        assertEquals(629467301L, flight.getFlightId());
        assertEquals("Lufthansa", flight.getCarrier().getName());
        assertEquals("2070", flight.getFlightNumber());
        assertEquals("Munich", flight.getDepartureAirport().getCity());
        // Only the arrival airport's code is set; the airport object itself stays null.
        assertNull(flight.getArrivalAirport());
        assertEquals("HAM", flight.getArrivalAirportFsCode());
        // The departure is read in its UTC form and the arrival in its local form. The local
        // strings carry no zone suffix.
        assertEquals("2016-03-16T10:15:00.000Z", flight.getDepartureDate().getDateUtc());
        assertEquals("2016-03-16T12:30:00.000", flight.getArrivalDate().getDateLocal());
        assertEquals("2016-03-16T11:15:00.000",
                flight.getOperationalTimes().getPublishedDeparture().getDateLocal());
        // Durations are Integer objects, so a missing value such as air minutes reads as null
        // rather than 0.
        assertEquals(Integer.valueOf(75), flight.getFlightDurations().getScheduledBlockMinutes());
        assertNull(flight.getFlightDurations().getAirMinutes());
        assertEquals("D-AIDA", flight.getFlightEquipment().getTailNumber());
        assertTrue(flight.getFlightEquipment().getActualEquipment().isJet());
        // The updated field is reached through two nested lists; get(0) on either one throws if
        // that list is empty.
        FlightStatusUpdatedDateV2 update = flight.getFlightStatusUpdates().getFlightStatusUpdateList()
                .get(0).getUpdatedDateFields().getUpdatedDateFieldList().get(0);
        assertEquals("EGD", update.getField());
        assertEquals("2016-03-16T11:45:00.000", update.getNewDateLocal());
        assertEquals("BRE", flight.getIrregularOperations().getIrregularOperationList().get(0)
                .getNewArrivalAirportFsCode());
    }

    /**
     * Each root element of the factory must come back as its own class.
     */
    @Test
    public void rootElementsMapToTheirClasses() throws Exception {
        IBindingFactory factory = BindingDirectory.getFactory(AlertV1.class);
        // Each document gets a fresh unmarshalling context, and each cast asserts the class chosen
        // for that root element.
        AirlineV1 airline = (AirlineV1) factory.createUnmarshallingContext()
                .unmarshalDocument(new StringReader("<airline><fs>UA</fs></airline>"));
        assertEquals("UA", airline.getFs());
        AirportV1 airport = (AirportV1) factory.createUnmarshallingContext()
                .unmarshalDocument(new StringReader("<airport><iata>FRA</iata></airport>"));
        assertEquals("FRA", airport.getIata());
        AlertCapabilities capabilities = (AlertCapabilities) factory.createUnmarshallingContext()
                .unmarshalDocument(new StringReader(
                        "<alertCapabilities><departureGateChange>true</departureGateChange></alertCapabilities>"));
        assertTrue(capabilities.isDepartureGateChange());
        // The root element appendix maps to the class Appendices, so here the element name and the
        // class name differ.
        Appendices appendix = (Appendices) factory.createUnmarshallingContext().unmarshalDocument(
                new StringReader("<appendix><airports><airport><fs>HAM</fs></airport></airports></appendix>"));
        assertEquals("HAM", appendix.getAirports().getAirportList().get(0).getFs());
    }
}
