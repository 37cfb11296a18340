/*
 * Reads and writes alternative routes that carry a price range. Each element holds Route children,
 * handled through XmlAlternativeRoutesType because the priced type is passed where an
 * AlternativeRoutesType is expected. It also holds one RoutePrice child, whose MinPrice and
 * MaxPrice children and includesTaxed attribute are stored as flat routePrice fields on the
 * object. Only the sequence methods are public; the single-element ones are private.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AlternativePricedRoutesType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Object type: <code>AlternativePricedRoutesType</code>.
 */
public class XmlAlternativePricedRoutesType extends XmlObject {

    private static final String ROUTE_PRICE = "RoutePrice";
    private static final String INCLUDES_TAXED = "includesTaxed";
    private static final String MIN_PRICE = "MinPrice";
    private static final String MAX_PRICE = "MaxPrice";
    /**
     * Compared against the lowercased attribute, so "TRUE" or "True" read as true, and any other
     * non-empty text, such as "yes", reads as false.
     */
    private static final String TRUE = "true";

    private XmlAlternativePricedRoutesType() {
    };

    /**
     * Returns null instead of an empty array when nothing matches.
     */
    public static AlternativePricedRoutesType[] unmarshalSequence(Node node, String name) {
        AlternativePricedRoutesType[] result = null;

        Element[] elements = XMLUtil.getElementsByName(node, name);
        if (elements.length > 0) {
            result = new AlternativePricedRoutesType[elements.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = unmarshal(elements[i]);
            }
        }

        return result;
    }

    private static AlternativePricedRoutesType unmarshal(Element element) {

        AlternativePricedRoutesType result = new AlternativePricedRoutesType();

        // route price
        Element price = XMLUtil.getFirstElement(element, ROUTE_PRICE);

        PriceType minPrice = XmlPriceType.unmarshal(price, MIN_PRICE);
        if (minPrice != null) {
            result.setRoutePriceMinPrice(minPrice);
        }
        PriceType maxPrice = XmlPriceType.unmarshal(price, MAX_PRICE);
        if (maxPrice != null) {
            result.setRoutePriceMaxPrice(maxPrice);
        }

        String includesTaxed = price.getAttribute(INCLUDES_TAXED);
        if (StringUtil.isNotEmpty(includesTaxed)) {
            result.setRoutePriceIncludesTaxed(includesTaxed.toLowerCase().equals(TRUE));
        }

        // Routes are read last, into the same object, by the shared AlternativeRoutesType reader.
        XmlAlternativeRoutesType.unmarshal(result, element);

        return result;
    }

    public static void marshalSequence(AlternativePricedRoutesType[] objects, Document doc, Node parent, String name) {
        for (int i = 0; i < objects.length; i++) {
            marshal(objects[i], doc, parent, name);
        }
    }

    /**
     * Route children are written before the RoutePrice element. RoutePrice is added even when min,
     * max and includesTaxed are all null, so the output always contains the child that unmarshal
     * reads.
     */
    private static void marshal(AlternativePricedRoutesType object, Document doc, Node parent, String name) {
        Element node = doc.createElement(name);

        XmlAlternativeRoutesType.marshal(object, doc, node);

        Element priceNode = doc.createElement(ROUTE_PRICE);

        if (object.getRoutePriceMinPrice() != null) {
            XmlPriceType.marshal(object.getRoutePriceMinPrice(), doc, priceNode, MIN_PRICE);
        }

        if (object.getRoutePriceMaxPrice() != null) {
            XmlPriceType.marshal(object.getRoutePriceMaxPrice(), doc, priceNode, MAX_PRICE);
        }

        if (object.isRoutePriceIncludesTaxed() != null) {
            priceNode.setAttribute(INCLUDES_TAXED, object.isRoutePriceIncludesTaxed().toString());
        }

        node.appendChild(priceNode);

        parent.appendChild(node);
    }

}
