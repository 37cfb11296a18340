/*
 * Reads and writes the operating-carrier part of a flight: an optional Airline child, handled by
 * XmlVendorType, plus a flightNumber attribute. XmlAirSegmentsTypeFlight calls unmarshal and
 * marshal with the OperatedBy element name.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeOperatedBy;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.VendorType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Object type: <code>AirSegmentsType.Flight.OperatedBy</code>.
 */
public class XmlAirSegmentsTypeOperatedBy extends XmlObject {

    private static final String AIRLINE = "Airline";
    private static final String FLIGHT_NUMBER = "flightNumber";

    private XmlAirSegmentsTypeOperatedBy() {
    };

    /**
     * Only the first child with the given name is read; null is returned when there is none, which
     * the caller treats as an absent operator.
     */
    public static AirSegmentsTypeOperatedBy unmarshal(Node node, String name) {
        AirSegmentsTypeOperatedBy result = null;

        Element element = XMLUtil.getFirstElement(node, name);

        if (element != null) {
            result = new AirSegmentsTypeOperatedBy();

            VendorType airline = XmlVendorType.unmarshal(element, AIRLINE);
            if (airline != null) {
                result.setAirline(airline);
            }

            // An absent flightNumber attribute reads as an empty string and is skipped.
            String flightNumber = element.getAttribute(FLIGHT_NUMBER);
            if (StringUtil.isNotEmpty(flightNumber)) {
                result.setFlightNumber(flightNumber);
            }
        }

        return result;
    }

    /**
     * The object must be non-null. Null fields are left out, and the element is appended to parent
     * only after it is filled.
     */
    public static void marshal(AirSegmentsTypeOperatedBy object, Document doc, Node parent, String name) {
        Element node = doc.createElement(name);

        if (object.getAirline() != null) {
            XmlVendorType.marshal(object.getAirline(), doc, node, AIRLINE);
        }

        if (object.getFlightNumber() != null) {
            node.setAttribute(FLIGHT_NUMBER, object.getFlightNumber());
        }

        parent.appendChild(node);
    }

}
