/*
 * Converts between DOM elements and AirSegmentsTypeFlight objects, and offers null-safe lookups
 * and equality checks on those objects. Reading walks a flight element's named child elements
 * (frequent flyer cards, airline, operator, departure, arrival, seats) through the matching Xml
 * helpers and copies its attributes, setting a field only when a value is present. Writing mirrors
 * this: it builds a detached element, fills its children and attributes, then appends it to the
 * parent. The accessor helpers dig into the departure and arrival endpoints and the airline URLs,
 * returning null at the first missing link, and equality compares flight arrays position by
 * position using the single-flight check.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import java.util.Date;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeOperatedBy;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeSeat;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeStatus;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeTicketIssued;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FlightEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FlightServiceClassEnum;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FrequentFlyerCardType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.VendorType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Object type: <code>AirSegmentsType.Flight</code>.
 */
public class XmlAirSegmentsTypeFlight extends XmlObject {

    /**
     * Child element names are capitalised and attribute names are lower camel case; the same
     * constants serve reading and writing, so renaming one changes both directions.
     */
    private static final String FREQUENT_FLYER_CARD = "FrequentFlyerCard";
    private static final String AIRLINE = "Airline";
    private static final String OPERATED_BY = "OperatedBy";
    private static final String DEPARTURE = "Departure";
    private static final String ARRIVAL = "Arrival";
    private static final String NUMBER = "number";
    private static final String FLIGHT_ID = "flightID";
    private static final String SERVICE_CLASS = "serviceClass";
    private static final String DURATION = "duration";
    private static final String STATUS = "status";
    private static final String CONFIRMATION = "confirmation";
    private static final String SEAT = "Seat";
    private static final String TICKET_ISSUED = "ticketIssued";
    private static final String TICKET_NUMBER = "ticketNumber";

    /**
     * Private constructor, because the class is used only through its static methods.
     */
    private XmlAirSegmentsTypeFlight() {
    };

    /**
     * Returns null rather than an empty array when the node has no child with the given name;
     * unmarshal relies on this by checking each sequence for null before setting it. Each matching
     * element maps to one flight at the same index.
     */
    public static AirSegmentsTypeFlight[] unmarshalSequence(Node node, String name) {
        AirSegmentsTypeFlight[] array = null;
        Element[] elements = XMLUtil.getElementsByName(node, name);

        if (elements.length > 0) {
            array = new AirSegmentsTypeFlight[elements.length];
            for (int i = 0; i < array.length; i++) {
                array[i] = unmarshal(elements[i]);
            }
        }

        return array;
    }

    /**
     * A missing attribute comes back from getAttribute as an empty string, so each string
     * attribute is set only when it is non-empty, and the field otherwise keeps its default.
     */
    private static AirSegmentsTypeFlight unmarshal(Element node) {
        AirSegmentsTypeFlight result = new AirSegmentsTypeFlight();

        FrequentFlyerCardType[] frequentFlyerCards = XmlFrequentFlyerCardType.unmarshalSequence(node,
                FREQUENT_FLYER_CARD);
        if (frequentFlyerCards != null) {
            result.setFrequentFlyerCards(frequentFlyerCards);
        }

        VendorType airline = XmlVendorType.unmarshal(node, AIRLINE);
        if (airline != null) {
            result.setAirline(airline);
        }

        AirSegmentsTypeOperatedBy operatedBy = XmlAirSegmentsTypeOperatedBy.unmarshal(node, OPERATED_BY);
        if (operatedBy != null) {
            result.setOperatedBy(operatedBy);
        }

        FlightEndPointType departure = XmlFlightEndPointType.unmarshal(node, DEPARTURE);
        if (departure != null) {
            result.setDeparture(departure);
        }

        FlightEndPointType arrival = XmlFlightEndPointType.unmarshal(node, ARRIVAL);
        if (arrival != null) {
            result.setArrival(arrival);
        }

        String number = node.getAttribute(NUMBER);
        if (StringUtil.isNotEmpty(number)) {
            result.setNumber(number);
        }

        String flightID = node.getAttribute(FLIGHT_ID);
        if (StringUtil.isNotEmpty(flightID)) {
            result.setFlightID(flightID);
        }

        // The service class text is passed to fromValue even when it is empty; the field is set
        // only if a non-null enum comes back.
        FlightServiceClassEnum serviceClass = FlightServiceClassEnum.fromValue(node.getAttribute(SERVICE_CLASS));
        if (serviceClass != null) {
            result.setServiceClass(serviceClass);
        }

        String duration = node.getAttribute(DURATION);
        if (StringUtil.isNotEmpty(duration)) {
            result.setDuration(duration);
        }

        // Status is handled the same way: it is converted even from an empty string, and a null
        // result leaves status unset.
        AirSegmentsTypeStatus status = AirSegmentsTypeStatus.convert(node.getAttribute(STATUS));
        if (status != null) {
            result.setStatus(status);
        }

        String confirmation = node.getAttribute(CONFIRMATION);
        if (StringUtil.isNotEmpty(confirmation)) {
            result.setConfirmation(confirmation);
        }

        AirSegmentsTypeSeat[] seats = XmlAirSegmentsTypeSeat.unmarshalSequence(node, SEAT);
        if (seats != null) {
            result.setSeats(seats);
        }

        // Unlike status, ticketIssued is converted only when the attribute is non-empty, and is
        // then set only if convert yields a value.
        String ticketIssued = node.getAttribute(TICKET_ISSUED);
        if (StringUtil.isNotEmpty(ticketIssued)) {
            AirSegmentsTypeTicketIssued type = AirSegmentsTypeTicketIssued.convert(ticketIssued);
            if (type != null) {
                result.setTicketIssued(type);
            }
        }

        String ticketNumber = node.getAttribute(TICKET_NUMBER);
        if (StringUtil.isNotEmpty(ticketNumber)) {
            result.setTicketNumber(ticketNumber);
        }

        return result;
    }

    /**
     * The array must be non-null, and marshal calls this only after checking the getter. Elements
     * are appended in array order, each one named by name.
     */
    public static void marshalSequence(AirSegmentsTypeFlight[] objects, Document doc, Node parent, String name) {
        for (int i = 0; i < objects.length; i++) {
            marshal(objects[i], doc, parent, name);
        }
    }

    /**
     * Child elements are appended in a fixed order (frequent flyer cards, Airline, OperatedBy,
     * Departure, Arrival, then Seat), with the attributes set in between; a null field produces
     * neither an element nor an attribute. The element is attached to parent only after it is
     * complete.
     */
    public static void marshal(AirSegmentsTypeFlight object, Document doc, Node parent, String name) {
        Element node = doc.createElement(name);

        if (object.getFrequentFlyerCards() != null) {
            XmlFrequentFlyerCardType.marshalSequence(object.getFrequentFlyerCards(), doc, node, FREQUENT_FLYER_CARD);
        }

        if (object.getAirline() != null) {
            XmlVendorType.marshal(object.getAirline(), doc, node, AIRLINE);
        }

        if (object.getOperatedBy() != null) {
            XmlAirSegmentsTypeOperatedBy.marshal(object.getOperatedBy(), doc, node, OPERATED_BY);
        }

        if (object.getDeparture() != null) {
            XmlFlightEndPointType.marshal(object.getDeparture(), doc, node, DEPARTURE);
        }

        if (object.getArrival() != null) {
            XmlFlightEndPointType.marshal(object.getArrival(), doc, node, ARRIVAL);
        }

        if (object.getNumber() != null) {
            node.setAttribute(NUMBER, object.getNumber());
        }
        if (object.getFlightID() != null) {
            node.setAttribute(FLIGHT_ID, object.getFlightID());
        }
        // Enum-valued attributes here and below are written with toString, while reading passes
        // the attribute text to fromValue or convert.
        if (object.getServiceClass() != null) {
            node.setAttribute(SERVICE_CLASS, object.getServiceClass().toString());
        }
        if (object.getDuration() != null) {
            node.setAttribute(DURATION, object.getDuration());
        }
        if (object.getStatus() != null) {
            node.setAttribute(STATUS, object.getStatus().toString());
        }
        if (object.getConfirmation() != null) {
            node.setAttribute(CONFIRMATION, object.getConfirmation());
        }

        if (object.getSeats() != null) {
            XmlAirSegmentsTypeSeat.marshalSequence(object.getSeats(), doc, node, SEAT);
        }

        if (object.getTicketIssued() != null) {
            node.setAttribute(TICKET_ISSUED, object.getTicketIssued().toString());
        }
        if (object.getTicketNumber() != null) {
            node.setAttribute(TICKET_NUMBER, object.getTicketNumber());
        }

        parent.appendChild(node);
    }

    /**
     * The flight must be non-null. Each link of the departure, airport and name chain is checked,
     * so a missing endpoint or airport yields null instead of an exception; the other endpoint
     * getters below follow the same pattern.
     */
    public static String getDepartureAirportName(AirSegmentsTypeFlight flight) {

        String result = null;

        if ((null != flight.getDeparture()) && (null != flight.getDeparture().getAirport())
                && (null != flight.getDeparture().getAirport().getName())) {
            result = flight.getDeparture().getAirport().getName();
        }

        return result;
    }

    public static Date getDepartureAirportDate(AirSegmentsTypeFlight flight) {

        Date result = null;
        if ((null != flight.getDeparture()) && (null != flight.getDeparture().getDateTime())) {
            result = flight.getDeparture().getDateTime();
        }
        return result;
    }

    public static String getArrivalAirportName(AirSegmentsTypeFlight flight) {

        String result = null;

        if ((null != flight.getArrival()) && (null != flight.getArrival().getAirport())
                && (null != flight.getArrival().getAirport().getName())) {
            result = flight.getArrival().getAirport().getName();
        }

        return result;
    }

    /**
     * Returns the IATA code rather than the name, or null when the arrival, its airport or the
     * code is absent.
     */
    public static String getArrivalAirportCode(AirSegmentsTypeFlight flight) {

        String result = null;

        if ((null != flight.getArrival()) && (null != flight.getArrival().getAirport())
                && (null != flight.getArrival().getAirport().getIataCode())) {
            result = flight.getArrival().getAirport().getIataCode();
        }

        return result;
    }

    public static String getDepartureAirportCode(AirSegmentsTypeFlight flight) {

        String result = null;

        if ((null != flight.getDeparture()) && (null != flight.getDeparture().getAirport())
                && (null != flight.getDeparture().getAirport().getIataCode())) {
            result = flight.getDeparture().getAirport().getIataCode();
        }

        return result;
    }

    public static Date getArrivalAirportDate(AirSegmentsTypeFlight flight) {

        Date result = null;
        if ((null != flight.getArrival()) && (null != flight.getArrival().getDateTime())) {
            result = flight.getArrival().getDateTime();
        }
        return result;
    }

    /**
     * Scans every airline URL without stopping, so when several have the check-in type the last
     * one wins. For example, entries of check-in a, another type, then check-in c return c. Types
     * are matched by comparing their toString values, and null comes back when there is no
     * airline, no URL array or no check-in entry.
     */
    public static String getAirLineCheckInUrl(AirSegmentsTypeFlight flight) {

        String result = null;
        if (null != flight.getAirline()) {
            URLType[] urls = flight.getAirline().getURLs();
            if (null != urls) {
                for (int i = 0; i < urls.length; i++) {
                    if (URLTypeType.CHECK_IN.toString().equals(urls[i].getType().toString())) {
                        result = urls[i].getString();
                    }
                }
            }
        }

        return result;
    }

    // =============================================================================================
    // Compare objects
    //

    public static boolean airSegmentsTypeFlightEqual(AirSegmentsTypeFlight[] airSegmentsTypeFlight,
            AirSegmentsTypeFlight[] storedAirSegmentsTypeFlight) {
        // Returns true only when sameState holds for the two arrays and, if both are non-null,
        // they have the same length and every pair at the same index passes the single-flight
        // check. Order matters, so the same flights in swapped order compare unequal.
        boolean result = false;

        if (sameState(airSegmentsTypeFlight, storedAirSegmentsTypeFlight)) {
            // When sameState holds and either array is null, this empty branch skips the element
            // checks and result becomes true.
            if ((airSegmentsTypeFlight == null) || (storedAirSegmentsTypeFlight == null)) {
            }
            else {
                if (airSegmentsTypeFlight.length != storedAirSegmentsTypeFlight.length) {
                    return result;
                }

                for (int i = 0; i < airSegmentsTypeFlight.length; i++) {
                    if (!airSegmentsTypeFlightEqual(airSegmentsTypeFlight[i], storedAirSegmentsTypeFlight[i])) {
                        return result;
                    }
                }
            }
            result = true;
        }

        return result;
    }

    /**
     * Compares only number, service class, status, airline, departure and arrival; flight ID,
     * duration, confirmation, seats, the ticket fields, the operator and the frequent flyer cards
     * do not affect the result. When sameState holds and either flight is null, the result is true
     * without comparing any fields.
     */
    public static boolean airSegmentsTypeFlightEqual(AirSegmentsTypeFlight airSegmentsTypeFlight,
            AirSegmentsTypeFlight storedAirSegmentsTypeFlight) {
        return sameState(airSegmentsTypeFlight, storedAirSegmentsTypeFlight)
                && ((airSegmentsTypeFlight == null) || (storedAirSegmentsTypeFlight == null) || objectNullEqual(
                        airSegmentsTypeFlight.getNumber(), storedAirSegmentsTypeFlight.getNumber())
                        && objectNullEqual(airSegmentsTypeFlight.getServiceClass(),
                                storedAirSegmentsTypeFlight.getServiceClass())
                        && objectNullEqual(airSegmentsTypeFlight.getStatus(), storedAirSegmentsTypeFlight.getStatus())
                        && XmlVendorType.vendorTypeEqual(airSegmentsTypeFlight.getAirline(),
                                storedAirSegmentsTypeFlight.getAirline())
                        && XmlFlightEndPointType.flightEndPointTypeEqual(airSegmentsTypeFlight.getDeparture(),
                                storedAirSegmentsTypeFlight.getDeparture())
                        && XmlFlightEndPointType.flightEndPointTypeEqual(airSegmentsTypeFlight.getArrival(),
                                storedAirSegmentsTypeFlight.getArrival()));
    }

}
