/*
 * Maps Segment elements to PriceGroupTypeSegment objects. Each object has an optional Air child,
 * an optional Rail child and an id attribute. Reading hands Air to XmlAirSegmentsType and Rail to
 * XmlRailSegmentsType through their single-element unmarshal, and writing mirrors this through
 * their marshal methods. As in the sibling mappers, unmarshal and marshal each have an overload
 * that works on an object or element the caller has already created.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceGroupTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlPriceGroupTypeSegment extends XmlObject {

    private static final String ID = "id";

    private static final String AIR = "Air";
    private static final String RAIL = "Rail";

    private XmlPriceGroupTypeSegment() {
    }

    /**
     * Returns null, not an empty array, when no element matches. Each matched element becomes a
     * new PriceGroupTypeSegment.
     */
    public static PriceGroupTypeSegment[] unmarshalSequence(Node node, String name) {
        PriceGroupTypeSegment[] result = null;
        Element[] arrElem = XMLUtil.getElementsByName(node, name);
        if (arrElem.length > 0) {
            result = new PriceGroupTypeSegment[arrElem.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = XmlPriceGroupTypeSegment.unmarshal(arrElem[i]);
            }
        }
        return result;
    }

    /**
     * Air and Rail are each read through the single-element unmarshal overload of their mapper.
     * For Rail, that overload reads only the first child of that name. A child that is absent
     * leaves its field untouched.
     */
    public static void unmarshal(PriceGroupTypeSegment object, Element node) {
        AirSegmentsType air = XmlAirSegmentsType.unmarshal(node, AIR);
        if (air != null) {
            object.setAir(air);
        }

        RailSegmentsType rail = XmlRailSegmentsType.unmarshal(node, RAIL);
        if (rail != null) {
            object.setRail(rail);
        }

        // A missing id comes back from getAttribute as an empty string, and the emptiness check
        // leaves id unset.
        String value = node.getAttribute(ID);
        if (StringUtil.isNotEmpty(value)) {
            object.setId(value);
        }
    }

    /**
     * A null element gives null.
     */
    public static PriceGroupTypeSegment unmarshal(Element node) {
        PriceGroupTypeSegment result = null;

        if (node != null) {
            result = new PriceGroupTypeSegment();
            unmarshal(result, node);
        }

        return result;
    }

    public static void marshalSequence(PriceGroupTypeSegment[] objects, Document doc, Node parent, String name) {
        for (int i = 0; i < objects.length; i++) {
            marshal(objects[i], doc, parent, name);
        }
    }

    public static void marshal(PriceGroupTypeSegment object, Document doc, Node parent, String name) {
        Element node = doc.createElement(name);

        marshal(object, doc, node);

        parent.appendChild(node);
    }

    /**
     * Air is written before Rail, and each is omitted when null. The id attribute is set last,
     * which has no effect on the output because DOM attributes are unordered.
     */
    public static void marshal(PriceGroupTypeSegment object, Document doc, Element node) {
        if (object.getAir() != null) {
            XmlAirSegmentsType.marshal(object.getAir(), doc, node, AIR);
        }

        if (object.getRail() != null) {
            XmlRailSegmentsType.marshal(object.getRail(), doc, node, RAIL);
        }

        if (object.getId() != null) {
            node.setAttribute(ID, object.getId());
        }
    }

}
