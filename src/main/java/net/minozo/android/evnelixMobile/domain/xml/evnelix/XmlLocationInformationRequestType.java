/*
 * Writes a location information request into a DOM tree; nothing here reads one back. The element
 * named by the tag gets sessionID, startDate and endDate attributes, each only when the field is
 * non-null. The location is written by XmlLocationReferenceType as a nested Location child
 * carrying id and iataCode. Dates go through FormatUtil with a second-precision pattern.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationInformationRequestType;
import net.minozo.android.evnelixMobile.framework.util.text.FormatUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *  Request location information
 */
public class XmlLocationInformationRequestType extends XmlObject {

	private final static String SESSION_ID = "sessionID";
	private final static String END_DATE = "endDate";
	private final static String START_DATE = "startDate";
	private final static String LOCATION = "Location";
	
    private XmlLocationInformationRequestType() {
    }
    
    public static void marshal(LocationInformationRequestType object, Document doc, Node node, String tag) {
        Element locationInformationRequestType = doc.createElement(tag);
        if (object.getSessionID() != null) {
            locationInformationRequestType.setAttribute(SESSION_ID, object.getSessionID());
        }
        if (object.getLocation() != null) {
            // The child is added before the date attributes are set, which is harmless because
            // attributes and children are separate in DOM.
            XmlLocationReferenceType.marshal(object.getLocation(), doc, locationInformationRequestType, LOCATION);
        }
        if (object.getStartDate() != null) {
        	// The pattern has no zone designator, so the text alone does not say which zone the
        	// time is in; FormatUtil.simpleDateFormatGMT decides that.
        	locationInformationRequestType.setAttribute(START_DATE, FormatUtil.simpleDateFormatGMT("yyyy-MM-dd'T'HH:mm:ss", object.getStartDate()));
        }
        if (object.getEndDate() != null) {
        	locationInformationRequestType.setAttribute(END_DATE, FormatUtil.simpleDateFormatGMT("yyyy-MM-dd'T'HH:mm:ss", object.getEndDate()));
        }
        // The element is attached only once it is fully built.
        node.appendChild(locationInformationRequestType);
    }
}
