/*
 * Maps the id and iataCode attributes between an element and a LocationReferenceType. The
 * tag-based unmarshal and marshal find or create the element and append it. The element-based
 * overloads only read or write attributes on an element the caller supplies, which lets
 * XmlLocationType reuse them for its LocationType objects.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationReferenceType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *  LocationReferenceType
 */
public class XmlLocationReferenceType extends XmlObject {

	private final static String ID = "id";

	private final static String IATA_CODE = "iataCode";
	
    private XmlLocationReferenceType() {
    }
    
    /**
     * Returns null when no element matches; otherwise it creates the object and fills it through
     * the element overload.
     */
    public static LocationReferenceType unmarshal(Node node, String tag) {
    	LocationReferenceType result = null;
        Element locationReference = XMLUtil.getFirstElement(node, tag);
        if (locationReference != null) {
            result = new LocationReferenceType();
            unmarshal(result, locationReference);
        }
        return result;
    }
  
    /**
     * Fills an existing object rather than creating one. Empty or missing attributes leave the
     * matching fields as they were.
     */
    public static void unmarshal(LocationReferenceType location, Element element) {
    	String id = element.getAttribute(ID);
        if (StringUtil.isNotEmpty(id)) {
            location.setId(id);
        }
        String iataCode = element.getAttribute(IATA_CODE);
        if (StringUtil.isNotEmpty(iataCode)) {
            location.setIataCode(iataCode);
        }
    }
    
    /**
     * The element is appended under the node only after its attributes are written.
     */
    public static void marshal(LocationReferenceType object, Document doc, Node node, String tag) {
        Element locationReference = doc.createElement(tag);        
        marshal(object, locationReference);     
        node.appendChild(locationReference);
    }
    
    /**
     * Writes onto the given element without appending it anywhere, so the caller controls where it
     * goes and what else it carries.
     */
    public static void marshal(LocationReferenceType object, Element element) {
        if (object.getId() != null) {
            element.setAttribute(ID, object.getId());
        }
        if (object.getIataCode() != null) {
            element.setAttribute(IATA_CODE, object.getIataCode());
        }
    }
}
