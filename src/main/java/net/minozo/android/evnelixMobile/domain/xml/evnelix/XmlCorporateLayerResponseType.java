package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CorporateLayerResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CorporateLayerResponseTypeIcon;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CorporateLayerResponseTypePointOfInterest;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** 
 * A {@link CorporateLayerResponseType} contains the icons and points of interest
 * of a corporate layer query.
 * This object is contained in element &lt;CorporateLayerResponse&gt;
 */
public class XmlCorporateLayerResponseType extends XmlObject {

	/**
	 * Tag names are matched exactly, so each constant must spell the child element name as the
	 * schema gives it; unmarshal and marshal share them to stay symmetric.
	 */
	private static final String ICON = "Icon";
	private static final String POINT_OF_INTEREST = "PointOfInterest";

	/**
	 * Default constructor
	 */
	private XmlCorporateLayerResponseType() {
		super();
	}

	/**
	 * Turn an XML node in a {@link CorporateLayerResponseType} object
	 * 
	 * @param parent      the parent node
	 * @param nodeName    the node name
	 * @return the corresponding {@link CorporateLayerResponseType}
	 *            null if no node with such name is found 
	 */
	public static CorporateLayerResponseType unmarshal(Node parent, String nodeName) {
		CorporateLayerResponseType result = null;
		Element element = XMLUtil.getFirstElement(parent, nodeName);
		if (element != null) {
			result = new CorporateLayerResponseType();
			// A null array means no Icon child was found; the setter is skipped, so the object's
			// field stays at its default instead of being set to null.
			CorporateLayerResponseTypeIcon[] icons = XmlCorporateLayerResponseTypeIcon.unmarshalSequence(element, ICON);
			if (icons != null) {
				result.setIcons(icons);
			}
    		// Point of interest elements are read independently of icons, so a response may carry
    		// either list alone; no check links iconId values to icon ids here.
    		CorporateLayerResponseTypePointOfInterest[] pois = XmlCorporateLayerResponseTypePointOfInterest.unmarshalSequence(element, POINT_OF_INTEREST);
    		if (pois != null) {
    			result.setPointOfInterests(pois);
    		}
		}
		return result;
	}

	/**
	 * Turn a {@link CorporateLayerResponseType} object in an XML node.
	 * 
	 * @param object     the object to be turned
	 * @param document   the {@link Document} owning the object
	 * @param parent     the new node parent
	 * @param nodeName   the name of the {@link CorporateLayerResponseType} node
	 */
	public static void marshal(CorporateLayerResponseType object, Document document, Node parent, String nodeName) {
		// The element is built fully before it is appended, so a failure while marshalling
		// children leaves the parent untouched.
		Element element = document.createElement(nodeName);
		// A null list writes no Icon elements; an empty array also writes none, so both read back
		// as null.
		if (object.getIcons() != null) {
			XmlCorporateLayerResponseTypeIcon.marshalSequence(object.getIcons(), document, element, ICON);
		}
		if (object.getPointOfInterests() != null) {
			XmlCorporateLayerResponseTypePointOfInterest.marshalSequence(object.getPointOfInterests(), document, element, POINT_OF_INTEREST);
		}
		parent.appendChild(element);
	}

}
