/*
 * Converts ticket price elements to and from TicketPriceType objects. A ticket price holds a list
 * of Fare children, optional TotalPrice and TotalFee prices, optional rebooking and cancellation
 * surcharges, and four boolean attributes. Each nested part is handed to XmlFareType, XmlPriceType
 * or XmlSurchargeType. Reading comes in two forms: one creates the object and one fills an object
 * the caller supplies. Writing likewise either creates a new element or fills an element the
 * caller supplies. Each pair repeats the same steps, so a change to one needs the same change in
 * its twin to keep results alike.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FareType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TicketPriceType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTicketPriceType extends XmlObject {

    private static final String FARE = "Fare";

    private static final String TOTAL_PRICE = "TotalPrice";

    private static final String TOTAL_FEE = "TotalFee";

    private static final String REBOOKING_SURCHARGE = "RebookingSurcharge";

    private static final String CANCELLATION_SURCHARGE = "CancellationSurcharge";

    private static final String INSTANT_PURCHASE = "instantPurchase";

    private static final String IS_DYNAWEB = "isDynaWeb";

    private static final String IS_PAY_AS_YOU_FLY = "isPayAsYouFly";

    private static final String IS_TRAVEL_PASS_CORPORATE = "isTravelPassCorporate";

    /**
     * Attribute values are lowercased before comparison with this, so "True" reads as true, while
     * "1" or "yes" reads as false.
     */
    private static final String TRUE = "true";

    private XmlTicketPriceType() {

    }

    /**
     * Returns null when no element named localName exists; otherwise it builds one TicketPriceType
     * per element with the creating unmarshal.
     */
    public static TicketPriceType[] unmarshalSequence(Node parent, String localName) {
        TicketPriceType[] result = null;
        Element[] elements = XMLUtil.getElementsByName(parent, localName);
        if (elements.length > 0) {
            result = new TicketPriceType[elements.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = unmarshal(elements[i]);
            }
        }
        return result;
    }

    /**
     * Fills obj in place. Any part that is absent from the element leaves the matching field as it
     * was, so values already on obj survive.
     */
    public static void unmarshal(TicketPriceType obj, Element n) {
        FareType[] faretypeArray = XmlFareType.unmarshalSequence(n, FARE);
        if (faretypeArray != null) {
            obj.setFares(faretypeArray);
        }
        // The same variable holds TotalPrice and then TotalFee, and each is set only when its own
        // lookup is non-null.
        PriceType priceType = XmlPriceType.unmarshal(n, TOTAL_PRICE);
        if (priceType != null) {
            obj.setTotalPrice(priceType);
        }
        priceType = XmlPriceType.unmarshal(n, TOTAL_FEE);
        if (priceType != null) {
            obj.setTotalFee(priceType);
        }
        // The rebooking and cancellation surcharges are read here and written by both marshal
        // methods, so they survive a round trip.
        SurchargeType surchargeType = XmlSurchargeType.unmarshal(n, REBOOKING_SURCHARGE);
        if (surchargeType != null) {
            obj.setRebookingSurgarge(surchargeType);
        }
        surchargeType = XmlSurchargeType.unmarshal(n, CANCELLATION_SURCHARGE);
        if (surchargeType != null) {
            obj.setCancellationSurgarge(surchargeType);
        }
        // Each boolean attribute is left unset when missing or empty; for example,
        // instantPurchase="TRUE" sets true and instantPurchase="no" sets false.
        String value = n.getAttribute(INSTANT_PURCHASE);
        if (StringUtil.isNotEmpty(value)) {
            obj.setInstantPurchase(value.toLowerCase().equals(TRUE));
        }
        value = n.getAttribute(IS_DYNAWEB);
        if (StringUtil.isNotEmpty(value)) {
            obj.setIsDynaWeb(value.toLowerCase().equals(TRUE));
        }
        value = n.getAttribute(IS_PAY_AS_YOU_FLY);
        if (StringUtil.isNotEmpty(value)) {
            obj.setIsPayAsYouFly(value.toLowerCase().equals(TRUE));
        }
        value = n.getAttribute(IS_TRAVEL_PASS_CORPORATE);
        if (StringUtil.isNotEmpty(value)) {
            obj.setIsTravelPassCorporate(value.toLowerCase().equals(TRUE));
        }
    }

    /**
     * Uses the same reading steps as the filling unmarshal, but on a new object, so fields with no
     * matching child or attribute stay null.
     */
    public static TicketPriceType unmarshal(Element n) {
        TicketPriceType obj = new TicketPriceType();
        FareType[] faretypeArray = XmlFareType.unmarshalSequence(n, FARE);
        if (faretypeArray != null) {
            obj.setFares(faretypeArray);
        }
        PriceType priceType = XmlPriceType.unmarshal(n, TOTAL_PRICE);
        if (priceType != null) {
            obj.setTotalPrice(priceType);
        }
        priceType = XmlPriceType.unmarshal(n, TOTAL_FEE);
        if (priceType != null) {
            obj.setTotalFee(priceType);
        }
        SurchargeType surchargeType = XmlSurchargeType.unmarshal(n, REBOOKING_SURCHARGE);
        if (surchargeType != null) {
            obj.setRebookingSurgarge(surchargeType);
        }
        surchargeType = XmlSurchargeType.unmarshal(n, CANCELLATION_SURCHARGE);
        if (surchargeType != null) {
            obj.setCancellationSurgarge(surchargeType);
        }
        String value = n.getAttribute(INSTANT_PURCHASE);
        if (StringUtil.isNotEmpty(value)) {
            obj.setInstantPurchase(value.toLowerCase().equals(TRUE));
        }
        value = n.getAttribute(IS_DYNAWEB);
        if (StringUtil.isNotEmpty(value)) {
            obj.setIsDynaWeb(value.toLowerCase().equals(TRUE));
        }
        value = n.getAttribute(IS_PAY_AS_YOU_FLY);
        if (StringUtil.isNotEmpty(value)) {
            obj.setIsPayAsYouFly(value.toLowerCase().equals(TRUE));
        }
        value = n.getAttribute(IS_TRAVEL_PASS_CORPORATE);
        if (StringUtil.isNotEmpty(value)) {
            obj.setIsTravelPassCorporate(value.toLowerCase().equals(TRUE));
        }
        return obj;
    }

    /**
     * objs must be non-null with no null entries. Each entry becomes its own element named
     * localName under parent, in array order.
     */
    public static void marshalSequence(TicketPriceType[] objs, Document document, Node parent, String localName) {
        for (int i = 0; i < objs.length; i++) {
            marshal(objs[i], document, parent, localName);
        }
    }

    /**
     * Writes into an element the caller has already created and does not append it anywhere, so
     * placing node in the tree is left to the caller.
     */
    public static void marshal(TicketPriceType obj, Document document, Element node) {
        if (obj.getFares() != null) {
            // Fares are written first and totals after, so the child order is Fare, TotalPrice,
            // TotalFee, RebookingSurcharge, CancellationSurcharge.
            XmlFareType.marshalSequence(obj.getFares(), document, node, FARE);
        }
        if (obj.getTotalPrice() != null) {
            XmlPriceType.marshal(obj.getTotalPrice(), document, node, TOTAL_PRICE);
        }
        if (obj.getTotalFee() != null) {
            XmlPriceType.marshal(obj.getTotalFee(), document, node, TOTAL_FEE);
        }
        if (obj.getRebookingSurgarge() != null) {
            XmlSurchargeType.marshal(obj.getRebookingSurgarge(), document, node, REBOOKING_SURCHARGE);
        }
        if (obj.getCancellationSurgarge() != null) {
            XmlSurchargeType.marshal(obj.getCancellationSurgarge(), document, node, CANCELLATION_SURCHARGE);
        }
        // Setting attributes after the children does not change the child order, since DOM
        // attributes are unordered.
        if (obj.getInstantPurchase() != null) {
            node.setAttribute(INSTANT_PURCHASE, obj.getInstantPurchase().toString());
        }
        if (obj.getIsDynaWeb() != null) {
            node.setAttribute(IS_DYNAWEB, obj.getIsDynaWeb().toString());
        }
        if (obj.getIsPayAsYouFly() != null) {
            node.setAttribute(IS_PAY_AS_YOU_FLY, obj.getIsPayAsYouFly().toString());
        }
        if (obj.getIsTravelPassCorporate() != null) {
            node.setAttribute(IS_TRAVEL_PASS_CORPORATE, obj.getIsTravelPassCorporate().toString());
        }
    }

    /**
     * Creates the element itself and appends it to parent only after all children and attributes
     * are written. The body otherwise matches the element-filling marshal.
     */
    public static void marshal(TicketPriceType obj, Document document, Node parent, String localName) {
        Element node = document.createElement(localName);
        if (obj.getFares() != null) {
            XmlFareType.marshalSequence(obj.getFares(), document, node, FARE);
        }
        if (obj.getTotalPrice() != null) {
            XmlPriceType.marshal(obj.getTotalPrice(), document, node, TOTAL_PRICE);
        }
        if (obj.getTotalFee() != null) {
            XmlPriceType.marshal(obj.getTotalFee(), document, node, TOTAL_FEE);
        }
        if (obj.getRebookingSurgarge() != null) {
            XmlSurchargeType.marshal(obj.getRebookingSurgarge(), document, node, REBOOKING_SURCHARGE);
        }
        if (obj.getCancellationSurgarge() != null) {
            XmlSurchargeType.marshal(obj.getCancellationSurgarge(), document, node, CANCELLATION_SURCHARGE);
        }
        // Boolean.toString writes "true" or "false", so the lowercase comparison on reading gives
        // back the same value.
        if (obj.getInstantPurchase() != null) {
            node.setAttribute(INSTANT_PURCHASE, obj.getInstantPurchase().toString());
        }
        if (obj.getIsDynaWeb() != null) {
            node.setAttribute(IS_DYNAWEB, obj.getIsDynaWeb().toString());
        }
        if (obj.getIsPayAsYouFly() != null) {
            node.setAttribute(IS_PAY_AS_YOU_FLY, obj.getIsPayAsYouFly().toString());
        }
        if (obj.getIsTravelPassCorporate() != null) {
            node.setAttribute(IS_TRAVEL_PASS_CORPORATE, obj.getIsTravelPassCorporate().toString());
        }
        // Until this call the new element is detached, so parent gains no partial node if a nested
        // marshal throws.
        parent.appendChild(node);
    }
}
