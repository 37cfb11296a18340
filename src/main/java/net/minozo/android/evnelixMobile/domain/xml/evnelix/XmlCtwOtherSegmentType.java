/*
 * Converts an "other" travel segment between a DOM element and a CtwOtherSegmentType. The element
 * stores all of its data as attributes: the origin, type and destination strings, plus firstDate
 * and lastDate, which are parsed into and formatted from ZoneDate through DateUtil. unmarshal and
 * marshal are mirror images, so a field left unset on one side is simply absent on the other. An
 * equality helper compares two segments, and getStartDate and getEndDate expose firstDate and
 * lastDate as the segment's time span.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwOtherSegmentType;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlCtwOtherSegmentType extends XmlObject {

    private static final String ORIGIN = "origin";
    private static final String TYPE = "type";
    private static final String DESTINATION = "destination";
    private static final String FIRST_DATE = "firstDate";
    private static final String LAST_DATE = "lastDate";
    
    private XmlCtwOtherSegmentType() {
    }
    
    /**
     * Returns null when parent has no child named nodeName. Empty or absent attributes
     * (getAttribute yields "") leave the matching field unset.
     */
    public static CtwOtherSegmentType unmarshal(Node parent, String nodeName) {
        CtwOtherSegmentType result = null;
        Element element = XMLUtil.getFirstElement(parent, nodeName);
        if (element != null) {
            result = new CtwOtherSegmentType();
            String origin = element.getAttribute(ORIGIN);
            if (StringUtil.isNotEmpty(origin)) {
                result.setOrigin(origin);
            } 
            String type = element.getAttribute(TYPE);
            if (StringUtil.isNotEmpty(type)) {
                result.setType(type);
            } 
            String destination = element.getAttribute(DESTINATION);
            if (StringUtil.isNotEmpty(destination)) {
                result.setDestination(destination);
            } 
            String firstDate = element.getAttribute(FIRST_DATE);
            if (StringUtil.isNotEmpty(firstDate)) {
                result.setFirstDate(DateUtil.parseZoneDate(firstDate));
            } 
            String lastDate = element.getAttribute(LAST_DATE);
            if (StringUtil.isNotEmpty(lastDate)) {
                result.setLastDate(DateUtil.parseZoneDate(lastDate));
            } 
        }
        return result;
    }
    
    /**
     * Only non-null fields become attributes, so an unset field leaves no empty attribute behind;
     * the finished element is appended to parent.
     */
    public static void marshal(CtwOtherSegmentType object, Document document, Node parent, String nodeName) {
        Element node = document.createElement(nodeName);
        if (object.getOrigin() != null) {
            node.setAttribute(ORIGIN, object.getOrigin());
        }
        if (object.getType() != null) {
            node.setAttribute(TYPE, object.getType());
        }
        if (object.getDestination() != null) {
            node.setAttribute(DESTINATION, object.getDestination());
        }
        if (object.getFirstDate() != null) {
            node.setAttribute(FIRST_DATE, DateUtil.zoneDateToStr(object.getFirstDate()));
        }
        if (object.getLastDate() != null) {
            node.setAttribute(LAST_DATE, DateUtil.zoneDateToStr(object.getLastDate()));
        }
        parent.appendChild(node);
    }


    /**
     * sameState is always evaluated first. When either argument is null, the result is exactly
     * what sameState returned and no getter is called. Only when both are non-null are the two
     * dates and the type, origin and destination also compared with objectNullEqual.
     */
    public static boolean ctwOtherSegmentTypeEqual(CtwOtherSegmentType ctwOtherSegmentType, CtwOtherSegmentType storedCtwOtherSegmentType)
    {
        return sameState(ctwOtherSegmentType, storedCtwOtherSegmentType) &&
                (ctwOtherSegmentType == null || storedCtwOtherSegmentType == null ||
                        (objectNullEqual(ctwOtherSegmentType.getFirstDate(), storedCtwOtherSegmentType.getFirstDate())
                        && objectNullEqual(ctwOtherSegmentType.getLastDate(), storedCtwOtherSegmentType.getLastDate())
                        && objectNullEqual(ctwOtherSegmentType.getType(), storedCtwOtherSegmentType.getType())
                        && objectNullEqual(ctwOtherSegmentType.getOrigin(), storedCtwOtherSegmentType.getOrigin())
                        && objectNullEqual(ctwOtherSegmentType.getDestination(), storedCtwOtherSegmentType.getDestination())));
    }
    
    /**
     * Returns firstDate as stored, which may be null.
     */
    public static ZoneDate getStartDate(CtwOtherSegmentType ctwOther) {
        return ctwOther.getFirstDate();
    }

    /**
     * Returns lastDate as stored, which may be null.
     */
    public static ZoneDate getEndDate(CtwOtherSegmentType ctwOther) {
        return ctwOther.getLastDate();
    }

    
}
