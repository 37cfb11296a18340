/*
 * Converts the service activation element, which holds fourteen optional boolean flags as
 * attributes, to and from a SystemSettingsResponseTypeServiceActivation object. The public
 * unmarshal finds the first child with the given name and hands it to the private unmarshal, which
 * reads each attribute in turn. marshal writes each non-null flag back as an attribute of a new
 * element and appends it to the parent. Each constant names one attribute and is used in both
 * directions, so changing one changes what is read and what is written alike.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeServiceActivation;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlSystemSettingsResponseTypeServiceActivation extends XmlObject {

    /**
     * Attribute names are matched case-sensitively by the DOM, so "hotel" and "Hotel" are
     * different attributes.
     */
    private static final String SERVICE_ACTIVATION_IS_HOTEL = "hotel";

    private static final String SERVICE_ACTIVATION_IS_SMART_TRIP = "smartTrip";

    private static final String SERVICE_ACTIVATION_IS_CLASSIC_BOOKING = "classicBooking";

    private static final String SERVICE_ACTIVATION_IS_LOCAL_TRANSPORT = "localTransport";

    private static final String SERVICE_ACTIVATION_IS_EXPENSE_READER = "expenseReader";

    private static final String SERVICE_ACTIVATION_IS_TRAVELER_CARE = "travelerCare";

    private static final String SERVICE_ACTIVATION_IS_SMART_HOTELS = "smartHotels";

    private static final String SERVICE_ACTIVATION_IS_LEISURE = "leisure";

    private static final String SERVICE_ACTIVATION_IS_WEATHER = "weather";

    private static final String SERVICE_ACTIVATION_IS_MAPS = "maps";

    private static final String SERVICE_ACTIVATION_IS_CANCEL_BOOKINGS = "cancelBookings";

    private static final String SERVICE_ACTIVATION_IS_CHANGE_BOOKINGS = "changeBookings";

    private static final String SERVICE_ACTIVATION_IS_APPROVE_REQUESTS = "approveRequests";

    private static final String SERVICE_ACTIVATION_IS_APPROVE_REPORTS = "approveReports";

    public static void unmarshal(SystemSettingsResponseTypeServiceActivation obj, Element n) {
    }

    /**
     * Returns null when parent has no child named localName, so callers must check before reading
     * flags. Only the first such child is read.
     */
    public static SystemSettingsResponseTypeServiceActivation unmarshal(Element parent, String localName) {
        SystemSettingsResponseTypeServiceActivation obj = null;
        Element n = XMLUtil.getFirstElement(parent, localName);
        // A null from getFirstElement skips the call, so the private unmarshal never receives
        // null.
        if (n != null) {
            obj = unmarshal(n);
        }
        return obj;
    }

    /**
     * Every flag follows one rule: a missing or empty attribute leaves the field null, and any
     * other text goes through Boolean.valueOf.
     */
    private static SystemSettingsResponseTypeServiceActivation unmarshal(Element n) {
        SystemSettingsResponseTypeServiceActivation obj = new SystemSettingsResponseTypeServiceActivation();
        String value = n.getAttribute(SERVICE_ACTIVATION_IS_HOTEL);
        if (StringUtil.isNotEmpty(value)) {
            // Boolean.valueOf ignores case, so "TRUE" gives true, while "yes" or "1" gives false.
            obj.setHotel(Boolean.valueOf(value));
        }
        // As an example, smartTrip="false" sets false, while smartTrip="" leaves the field null.
        value = n.getAttribute(SERVICE_ACTIVATION_IS_SMART_TRIP);
        if (StringUtil.isNotEmpty(value)) {
            obj.setSmartTrip(Boolean.valueOf(value));
        }
        value = n.getAttribute(SERVICE_ACTIVATION_IS_CLASSIC_BOOKING);
        if (StringUtil.isNotEmpty(value)) {
            obj.setClassicBooking(Boolean.valueOf(value));
        }
        value = n.getAttribute(SERVICE_ACTIVATION_IS_LOCAL_TRANSPORT);
        if (StringUtil.isNotEmpty(value)) {
            obj.setLocalTransport(Boolean.valueOf(value));
        }
        value = n.getAttribute(SERVICE_ACTIVATION_IS_EXPENSE_READER);
        if (StringUtil.isNotEmpty(value)) {
            obj.setExpenseReader(Boolean.valueOf(value));
        }
        value = n.getAttribute(SERVICE_ACTIVATION_IS_TRAVELER_CARE);
        if (StringUtil.isNotEmpty(value)) {
            obj.setTravelerCare(Boolean.valueOf(value));
        }
        value = n.getAttribute(SERVICE_ACTIVATION_IS_SMART_HOTELS);
        if (StringUtil.isNotEmpty(value)) {
            obj.setSmartHotels(Boolean.valueOf(value));
        }
        value = n.getAttribute(SERVICE_ACTIVATION_IS_LEISURE);
        if (StringUtil.isNotEmpty(value)) {
            obj.setLeisure(Boolean.valueOf(value));
        }
        value = n.getAttribute(SERVICE_ACTIVATION_IS_WEATHER);
        if (StringUtil.isNotEmpty(value)) {
            obj.setWeather(Boolean.valueOf(value));
        }
        value = n.getAttribute(SERVICE_ACTIVATION_IS_MAPS);
        if (StringUtil.isNotEmpty(value)) {
            obj.setMaps(Boolean.valueOf(value));
        }
        // cancelBookings and changeBookings are separate attributes, and here setting one never
        // implies the other.
        value = n.getAttribute(SERVICE_ACTIVATION_IS_CANCEL_BOOKINGS);
        if (StringUtil.isNotEmpty(value)) {
            obj.setCancelBookings(Boolean.valueOf(value));
        }
        value = n.getAttribute(SERVICE_ACTIVATION_IS_CHANGE_BOOKINGS);
        if (StringUtil.isNotEmpty(value)) {
            obj.setChangeBookings(Boolean.valueOf(value));
        }
        value = n.getAttribute(SERVICE_ACTIVATION_IS_APPROVE_REQUESTS);
        if (StringUtil.isNotEmpty(value)) {
            obj.setApproveRequests(Boolean.valueOf(value));
        }
        value = n.getAttribute(SERVICE_ACTIVATION_IS_APPROVE_REPORTS);
        if (StringUtil.isNotEmpty(value)) {
            obj.setApproveReports(Boolean.valueOf(value));
        }
        // The object is returned even when the element carries none of the attributes, and in that
        // case every flag is null.
        return obj;
    }

    /**
     * obj must not be null, since its getters are called directly. Flags are written in the same
     * order as they are read. A null flag writes no attribute, so a flag that was absent on
     * reading stays absent after a round trip.
     */
    public static void marshal(SystemSettingsResponseTypeServiceActivation obj, Document document, Node parent,
            String localName) {
        Element node = document.createElement(localName);
        if (obj.getHotel() != null) {
            // toString gives "true" or "false", which the private unmarshal reads back as the same
            // value.
            node.setAttribute(SERVICE_ACTIVATION_IS_HOTEL, obj.getHotel().toString());
        }
        if (obj.getSmartTrip() != null) {
            node.setAttribute(SERVICE_ACTIVATION_IS_SMART_TRIP, obj.getSmartTrip().toString());
        }
        if (obj.getClassicBooking() != null) {
            node.setAttribute(SERVICE_ACTIVATION_IS_CLASSIC_BOOKING, obj.getClassicBooking().toString());
        }
        if (obj.getLocalTransport() != null) {
            node.setAttribute(SERVICE_ACTIVATION_IS_LOCAL_TRANSPORT, obj.getLocalTransport().toString());
        }
        if (obj.getExpenseReader() != null) {
            node.setAttribute(SERVICE_ACTIVATION_IS_EXPENSE_READER, obj.getExpenseReader().toString());
        }
        if (obj.getTravelerCare() != null) {
            node.setAttribute(SERVICE_ACTIVATION_IS_TRAVELER_CARE, obj.getTravelerCare().toString());
        }
        if (obj.getSmartHotels() != null) {
            node.setAttribute(SERVICE_ACTIVATION_IS_SMART_HOTELS, obj.getSmartHotels().toString());
        }
        if (obj.getLeisure() != null) {
            node.setAttribute(SERVICE_ACTIVATION_IS_LEISURE, obj.getLeisure().toString());
        }
        if (obj.getWeather() != null) {
            node.setAttribute(SERVICE_ACTIVATION_IS_WEATHER, obj.getWeather().toString());
        }
        if (obj.getMaps() != null) {
            node.setAttribute(SERVICE_ACTIVATION_IS_MAPS, obj.getMaps().toString());
        }
        if (obj.getCancelBookings() != null) {
            node.setAttribute(SERVICE_ACTIVATION_IS_CANCEL_BOOKINGS, obj.getCancelBookings().toString());
        }
        if (obj.getChangeBookings() != null) {
            node.setAttribute(SERVICE_ACTIVATION_IS_CHANGE_BOOKINGS, obj.getChangeBookings().toString());
        }
        if (obj.getApproveRequests() != null) {
            node.setAttribute(SERVICE_ACTIVATION_IS_APPROVE_REQUESTS, obj.getApproveRequests().toString());
        }
        if (obj.getApproveReports() != null) {
            node.setAttribute(SERVICE_ACTIVATION_IS_APPROVE_REPORTS, obj.getApproveReports().toString());
        }
        parent.appendChild(node);
    }
}
