/*
 * Reads trips-reply.xml through EvnelixTransformer into generated trip types and checks fields of
 * travelers, air and hotel segments, rates and reservations. The writing side is checked too: a
 * seat marshalled and read back, a trips request serialised to its exact XML, and a whole trip
 * converted to a string and back. readTrip is the shared source and insists that the reply holds
 * exactly one trip. Each test reads the file afresh, so no state carries over between tests.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeSeat;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PersonTypeType1;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeTraveler;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripsRequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripsRequestTypeCategory;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Backend trip replies and trip requests through EvnelixTransformer, as EvnelixBusinessMethod reads
 * and writes them.
 */
public class EvnelixTripsXmlTest {

    private static TripType readTrip() throws Exception {
        // The reply file sits next to this test class in its package.
        InputStream in = EvnelixTripsXmlTest.class.getResourceAsStream("trips-reply.xml");
        Document document = XMLUtil.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        // The path goes from the document's root through Response and Trips down to the trip
        // array.
        TripType[] trips = EvnelixTransformer.unmarshal(document).getResponse().getTrips().getTrips();
        assertEquals(1, trips.length);
        return trips[0];
    }

    @Test
    public void unmarshalsTripWithAirAndHotelSegments() throws Exception {
        TripType trip = readTrip();
        assertEquals("T1", trip.getId());
        assertEquals("Munich trip", trip.getName());

        TripTypeTraveler traveler = trip.getTravelers()[0];
        assertEquals("4711", traveler.getPersonID());
        assertEquals("Doe", traveler.getLastName());
        assertEquals(PersonTypeType1.SELF, traveler.getType());
        assertEquals("Dr", traveler.getGreeting().getTitles());

        assertEquals(2, trip.getSegments().length);
        assertEquals("MUC", trip.getSegments()[0].getAir().getOrigin().getIataCode());
        AirSegmentsTypeFlight flight = trip.getSegments()[0].getAir().getFlights()[0];
        assertEquals("LH2020", flight.getNumber());
        assertEquals("Lufthansa", flight.getAirline().getName());
        assertEquals("TXL", flight.getArrival().getAirport().getId());
        // The zone value is compared as a plain number, as the reply gives it.
        assertEquals(120, flight.getDeparture().getDateTime().getZone());
        assertEquals("2024-05-01T07:00",
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm").format(flight.getDeparture().getDateTime()));

        HotelSegmentType hotel = trip.getSegments()[1].getHotel();
        assertEquals("Hotel Spree", hotel.getName());
        assertEquals("R2", trip.getSegments()[1].getReservationID());
        assertEquals("Spree Side", hotel.getPlace().getName());
        assertEquals("Berlin", hotel.getPlace().getAddress().getCity());
        assertEquals(52.52, hotel.getPlace().getCoordinates().getLatitude(), 0.0);
        // The amounts are boxed Doubles, so they are compared as objects against Double.valueOf
        // values.
        assertEquals(Double.valueOf(240.0), hotel.getHotelRate().getTotalRate().getAmount());
        assertEquals(Double.valueOf(260.0), hotel.getHotelRate().getTotalRate().getTotal());
        assertEquals(Double.valueOf(20.0), hotel.getHotelRate().getTotalRate().getSurcharges()[0].getAmount());
        assertEquals("M-123", hotel.getHotelMembershipCard().getNumber());
        assertEquals("Spree Rewards", hotel.getHotelMembershipCard().getVendor().getName());
        assertEquals("Jane Doe", trip.getReservations()[0].getPayments()[0].getTickets()[0].getIdentification().getNameCard());
    }

    @Test
    public void arrivalLocationIsDestinationAirport() throws Exception {
        // The arrival location of the air segment is expected as the city name, not the airport id
        // seen in the flight above.
        assertEquals("Berlin", XmlTripTypeSegment.getArrivalLocation(readTrip().getSegments()[0]));
    }

    @Test
    public void seatSurvivesRoundTrip() throws Exception {
        Document document = XMLUtil.newDocument();
        Element flight = document.createElement("Flight");
        AirSegmentsTypeSeat seat = new AirSegmentsTypeSeat();
        seat.setString("12A");
        // marshal appends a Seat child element under the Flight element, and unmarshal reads its
        // text back.
        XmlAirSegmentsTypeSeat.marshal(seat, document, flight, "Seat");
        assertEquals("12A", XmlAirSegmentsTypeSeat.unmarshal(XMLUtil.getFirstElement(flight, "Seat")).getString());
    }

    @Test
    public void marshalsTripsRequest() throws Exception {
        TripsRequestType trips = new TripsRequestType();
        trips.setSessionID("S-123");
        trips.setCategory(TripsRequestTypeCategory.UPCOMING);
        RequestType request = new RequestType();
        request.setTrips(trips);
        RemoteApplication remoteApplication = new RemoteApplication();
        remoteApplication.setRequest(request);

        Document document = XMLUtil.newDocument();
        EvnelixTransformer.marshal(remoteApplication, document);

        String xml = XMLUtil.convertToString(document);
        // endsWith skips any XML declaration in front. The enum UPCOMING must be written as
        // "Upcoming", with the attributes in the order shown.
        assertTrue(xml, xml.endsWith(
                "<RemoteApplication><Request><Trips category=\"Upcoming\" sessionID=\"S-123\"/></Request></RemoteApplication>"));
    }

    /** A stored trip (HistorySegmentsUtil) is written and read back through convertToString/convertFromString. */
    @Test
    public void tripSurvivesStringRoundTrip() throws Exception {
        // Converting the trip to a string and back must keep nested parts such as approvers,
        // greeting, hotel place, rates and tickets.
        TripType trip = XmlTripType.convertFromString(XmlTripType.convertToString(readTrip()));
        assertNotNull(trip);
        assertEquals("T1", trip.getId());
        assertEquals(1, trip.getApproval().getCurrentApprovers().length);
        assertEquals("Boss", trip.getApproval().getCurrentApprovers()[0].getName());
        TripTypeTraveler traveler = trip.getTravelers()[0];
        assertEquals("Jane", traveler.getFirstName());
        assertEquals(PersonTypeType1.SELF, traveler.getType());
        assertEquals("Dear Dr Doe", traveler.getGreeting().getString());
        HotelSegmentType hotel = trip.getSegments()[1].getHotel();
        assertEquals("Spree Side", hotel.getPlace().getName());
        assertEquals(Double.valueOf(260.0), hotel.getHotelRate().getTotalRate().getTotal());
        assertEquals("Spree Rewards", hotel.getHotelMembershipCard().getVendor().getName());
        assertEquals("Jane Doe", trip.getReservations()[0].getPayments()[0].getTickets()[0].getIdentification().getNameCard());
        // equalTrips compares the round-tripped trip with a freshly read one, so a field lost
        // along the way fails here too.
        assertTrue(XmlTripType.equalTrips(readTrip(), trip));
    }
}
