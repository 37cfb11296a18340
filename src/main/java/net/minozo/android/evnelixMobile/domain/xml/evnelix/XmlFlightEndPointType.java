/*
 * Reads and writes a flight end point element: an Airport child handled by XmlLocationType, plus
 * dateTime and terminal attributes. unmarshal builds one object from the first matching child, and
 * marshal builds one element and appends it to parent. flightEndPointTypeEqual compares two end
 * points using sameState, objectNullEqual and XmlLocationType.locationTypeEqual.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FlightEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *
 * Xml representation for the Flight Endpoint
 *
 */
public class XmlFlightEndPointType extends XmlObject {

    private static final String DATE_TIME = "dateTime";

    private static final String AIRPORT = "Airport";

    private static final String TERMINAL = "terminal";


    private XmlFlightEndPointType() {
    }

    /**
     * @param node
     * @param nodeName
     * @return null if the flight end point is not set
     *
     */
    public static FlightEndPointType unmarshal(Node node, String nodeName) {
        FlightEndPointType result = null;

        // Only the first element with this name is read; later siblings with the same name are
        // ignored.
        Element flightEndPoint = XMLUtil.getFirstElement(node, nodeName);

        if (flightEndPoint != null) {
            result = new FlightEndPointType();

            // Airport
            LocationType airport = XmlLocationType.unmarshal(flightEndPoint, AIRPORT);
            if (airport != null) {
                result.setAirport(airport);
            }

            // DateTime
            String dateTime = flightEndPoint.getAttribute(DATE_TIME);
            // A missing attribute, which DOM reports as an empty string, is treated as no value.
            // The text is parsed by DateUtil.parseZoneDate, and marshal writes it back with
            // DateUtil.zoneDateToStr.
            if (dateTime != null && !"".equals(dateTime)) {
                result.setDateTime(DateUtil.parseZoneDate(dateTime));
            }

            // Terminal
            String terminal = flightEndPoint.getAttribute(TERMINAL);
            if (terminal != null && !"".equals(terminal)) {
                result.setTerminal(terminal);
            }
        }

        return result;
    }

    public static void marshal(FlightEndPointType object, Document document, Node parent, String nodeName) {
        Element node = document.createElement(nodeName);

        if (object.getAirport() != null) {
            XmlLocationType.marshal(object.getAirport(), document, node, AIRPORT);
        }

        if (object.getDateTime() != null) {
            node.setAttribute(DATE_TIME, DateUtil.zoneDateToStr(object.getDateTime()));
        }
        if (object.getTerminal() != null) {
            node.setAttribute(TERMINAL, object.getTerminal());
        }

        parent.appendChild(node);
    }

    public static boolean flightEndPointTypeEqual(FlightEndPointType flightEndPointType, FlightEndPointType storedFlightEndPointType) {
        // Once sameState passes, a null on either side counts as equal. Otherwise only dateTime
        // (through objectNullEqual) and airport (through locationTypeEqual) are compared, so two
        // end points that differ only in terminal are reported equal.
        if (!sameState(flightEndPointType, storedFlightEndPointType)) {
            return false;
        }
        if (flightEndPointType == null || storedFlightEndPointType == null) {
            return true;
        }
        return objectNullEqual(flightEndPointType.getDateTime(), storedFlightEndPointType.getDateTime())
            && XmlLocationType.locationTypeEqual(flightEndPointType.getAirport(), storedFlightEndPointType.getAirport());
    }
}
