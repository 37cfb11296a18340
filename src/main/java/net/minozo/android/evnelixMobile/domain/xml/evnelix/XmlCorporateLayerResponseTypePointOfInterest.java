package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CorporateLayerResponseTypePointOfInterest;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PlaceType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** 
 * A {@link CorporateLayerResponseTypePointOfInterest} holds a Place type to be rendered
 * as point of interest, together with the id of its icon.
 * This object is contained in element &lt;PointOfInterest&gt;
 */
public class XmlCorporateLayerResponseTypePointOfInterest extends XmlObject {

	/**
	 * "Place" names a child element and "iconId" an attribute; iconId is expected to refer to an
	 * icon id in the same response.
	 */
	private static final String PLACE = "Place";
	private static final String ICON_ID = "iconId";

	/**
	 * Default constructor
	 */
	private XmlCorporateLayerResponseTypePointOfInterest() {
		super();
	}

	/**
	 * Turn an XML node in a {@link CorporateLayerResponseTypePointOfInterest} object
	 * 
	 * @param parent      the parent node
	 * @param nodeName    the node name
	 * @return the corresponding {@link CorporateLayerResponseTypePointOfInterest}
	 *            or null if no node with such name is found
	 */
	public static CorporateLayerResponseTypePointOfInterest unmarshal(Node parent, String nodeName) {
		CorporateLayerResponseTypePointOfInterest result = null;
		Element element = XMLUtil.getFirstElement(parent, nodeName);
		if (element != null) {
			result = new CorporateLayerResponseTypePointOfInterest();
			PlaceType place = XmlPlaceType.unmarshal(element, PLACE);
			if (place != null) {
				result.setPlace(place);
			}
			// An absent iconId attribute reads as an empty string and is left unset, so getIconId
			// stays at its default.
			String iconId = element.getAttribute(ICON_ID);
			if (StringUtil.isNotEmpty(iconId)) {
				result.setIconId(iconId);
			}
		}
		return result;
	}

	/**
	 * Turn a {@link CorporateLayerResponseTypePointOfInterest} object in an XML node.
	 * 
	 * @param object     the object to be turned
	 * @param document   the {@link Document} owning the object
	 * @param parent     the new node parent
	 * @param nodeName   the name of the {@link CorporateLayerResponseTypePointOfInterest} node
	 */
	public static void marshal(CorporateLayerResponseTypePointOfInterest object, Document document, Node parent, String nodeName) {
		Element element = document.createElement(nodeName);
		if (object.getPlace() != null) {
			XmlPlaceType.marshal(object.getPlace(), document, element, PLACE);
		}
		// Only null skips the attribute; an empty iconId is written but would not be restored on
		// unmarshal.
		if (object.getIconId() != null) {
			element.setAttribute(ICON_ID, object.getIconId());
		}
		parent.appendChild(element);
	}

	/**
	 * Turn all XML nodes in a sequence of {@link CorporateLayerResponseTypePointOfInterest} objects
	 * 
	 * @param parent      the parent node
	 * @param nodeName    the node name
	 * @return the corresponding sequence of {@link CorporateLayerResponseTypePointOfInterest}
	 *            or null if no node with such name is found
	 */
	public static CorporateLayerResponseTypePointOfInterest[] unmarshalSequence(Node parent, String nodeName) {
		CorporateLayerResponseTypePointOfInterest[] result = null;
		// Matching children are turned into one object each, in document order; no match gives
		// null, not an empty array.
		Element[] elements = XMLUtil.getElementsByName(parent, nodeName);
		if (elements.length > 0) {
			result = new CorporateLayerResponseTypePointOfInterest[elements.length];
			for (int i = 0; i < result.length; i++) {
				result[i] = unmarshal(elements[i]);
			}
		}
		return result;
	}

	/**
	 * Add to <code>parent</code> a sequence of {@link CorporateLayerResponseTypePointOfInterest}
	 * 
	 * @param objects    the array of {@link CorporateLayerResponseTypePointOfInterest} to be turned
	 * @param document   the {@link Document} owning the objects
	 * @param parent     the new nodes parent
	 * @param nodeName   the name of the {@link CorporateLayerResponseTypePointOfInterest} node
	 */
	public static void marshalSequence(CorporateLayerResponseTypePointOfInterest[] objects, Document document, Node parent,
			String nodeName) {
		// Each point of interest becomes a sibling element under parent, keeping the array order.
		for (int i = 0; i < objects.length; i++) {
			marshal(objects[i], document, parent, nodeName);
		}
	}

	/**
	 * Turn an XML element in a {@link CorporateLayerResponseTypePointOfInterest} object
	 * 
	 * @param element     the point of interest element
	 * @return the corresponding {@link CorporateLayerResponseTypePointOfInterest}
	 */
	private static CorporateLayerResponseTypePointOfInterest unmarshal(Element element) {
		// Mirrors the public unmarshal for an element already found; keep both mappings in step.
		CorporateLayerResponseTypePointOfInterest result = new CorporateLayerResponseTypePointOfInterest();
		PlaceType place = XmlPlaceType.unmarshal(element, PLACE);
		if (place != null) {
			result.setPlace(place);
		}
		String id = element.getAttribute(ICON_ID);
		if (StringUtil.isNotEmpty(id)) {
			result.setIconId(id);
		}
		return result;
	}

}
