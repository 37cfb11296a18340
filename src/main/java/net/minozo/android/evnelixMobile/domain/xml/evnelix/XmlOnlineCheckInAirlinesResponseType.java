/*
 * Maps the online check-in airlines reply between DOM and OnlineCheckInAirlinesResponseType. The
 * expiresAfter attribute is handled here, and the Airline children are read and written through
 * XmlVendorType's sequence methods. getAirlines turns a parsed response into a list that callers
 * can change.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import java.util.ArrayList;
import java.util.Arrays;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.OnlineCheckInAirlinesResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.VendorType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Maps the list of airlines that offer online check-in, one Airline child each.
 */
public class XmlOnlineCheckInAirlinesResponseType extends XmlObject {

    private static final String AIRLINE = "Airline";
    private static final String EXPIRES_AFTER = "expiresAfter";

    private XmlOnlineCheckInAirlinesResponseType() {
    }

    /**
     * Returns null when node holds no element named tag. The airlines array is set only when
     * XmlVendorType.unmarshalSequence returns non-null, so a reply with no Airline child leaves
     * airlines unset.
     */
    public static OnlineCheckInAirlinesResponseType unmarshal(Node node, String tag) {
        OnlineCheckInAirlinesResponseType result = null;
        Element element = XMLUtil.getFirstElement(node, tag);
        if (element != null) {
            result = new OnlineCheckInAirlinesResponseType();
            VendorType[] airlines = XmlVendorType.unmarshalSequence(element, AIRLINE);
            if (airlines != null) {
                result.setAirlines(airlines);
            }
            String expiresAfter = element.getAttribute(EXPIRES_AFTER);
            if (StringUtil.isNotEmpty(expiresAfter)) {
                result.setExpiresAfter(expiresAfter);
            }
        }
        return result;
    }

    /**
     * object must be non-null. expiresAfter is written first, then one Airline child per vendor
     * through marshalSequence, and the element is appended to parent last.
     */
    public static void marshal(OnlineCheckInAirlinesResponseType object, Document document, Node parent, String tag) {
        Element element = document.createElement(tag);
        if (object.getExpiresAfter() != null) {
            element.setAttribute(EXPIRES_AFTER, object.getExpiresAfter());
        }
        if (object.getAirlines() != null) {
            XmlVendorType.marshalSequence(object.getAirlines(), document, element, AIRLINE);
        }
        parent.appendChild(element);
    }

    /**
     * The airlines of the response as a list; empty when there is no response or no airline.
     */
    public static ArrayList<VendorType> getAirlines(OnlineCheckInAirlinesResponseType response) {
        // Each call builds a new ArrayList, so adding to it or removing from it leaves the
        // response array unchanged. For example, a response with two airlines gives a two-element
        // list, while a null response or unset airlines gives an empty list rather than null.
        ArrayList<VendorType> result = new ArrayList<VendorType>();
        if (response != null && response.getAirlines() != null) {
            result.addAll(Arrays.asList(response.getAirlines()));
        }
        return result;
    }
}
