/*
 * Maps price details to and from PriceDetailsType. It adds a total attribute and Surcharge
 * children on top of the base price attributes, which XmlPriceType reads and writes on the same
 * element. The fill overloads take an existing element so other mappers can reuse them.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceDetailsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceDetailsTypeSurcharge;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Maps price details: the price attributes, a total attribute and Surcharge children. The fill
 * overloads let HotelRateTypeDailyRate share them.
 */
public class XmlPriceDetailsType extends XmlObject {

    private static final String TOTAL = "total";
    private static final String SURCHARGE = "Surcharge";

    private XmlPriceDetailsType() {
    }

    /**
     * Returns null when no element named tag is found. Otherwise it fills a new object through the
     * element overload.
     */
    public static PriceDetailsType unmarshal(Node node, String tag) {
        PriceDetailsType result = null;
        Element element = XMLUtil.getFirstElement(node, tag);
        if (element != null) {
            result = new PriceDetailsType();
            unmarshal(result, element);
        }
        return result;
    }

    public static void unmarshal(PriceDetailsType object, Element element) {
        // The base price fields are read from the same element first; the total and surcharges are
        // then added on top.
        XmlPriceType.unmarshal(object, element);
        String total = element.getAttribute(TOTAL);
        if (StringUtil.isNotEmpty(total)) {
            // Double.valueOf throws NumberFormatException for a total that is not a number, and
            // nothing here catches it. For example, total="12.50" is stored as 12.5.
            object.setTotal(Double.valueOf(total));
        }
        PriceDetailsTypeSurcharge[] surcharges = XmlPriceDetailsTypeSurcharge.unmarshalSequence(element, SURCHARGE);
        if (surcharges != null) {
            object.setSurcharges(surcharges);
        }
    }

    /**
     * Creates the element, fills it, and only then appends it to parent.
     */
    public static void marshal(PriceDetailsType object, Document document, Node parent, String tag) {
        Element element = document.createElement(tag);
        marshal(object, element, document);
        parent.appendChild(element);
    }

    /**
     * The argument order here is element then document, the reverse of XmlPersonType's fill
     * overload. The method writes onto an element the caller holds and does not append it. total
     * is written with Double.toString, so 12.5 becomes "12.5".
     */
    public static void marshal(PriceDetailsType object, Element element, Document document) {
        XmlPriceType.marshal(object, element);
        if (object.getTotal() != null) {
            element.setAttribute(TOTAL, object.getTotal().toString());
        }
        if (object.getSurcharges() != null) {
            XmlPriceDetailsTypeSurcharge.marshalSequence(object.getSurcharges(), document, element, SURCHARGE);
        }
    }
}
