package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CorporateLayerResponseTypeIcon;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ImageType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** 
 * A {@link CorporateLayerResponseTypeIcon} is an image that can be used as point of interest icon.
 * This object is contained in element &lt;Icon&gt;
 */
public class XmlCorporateLayerResponseTypeIcon {

	/**
	 * "Image" is a child element while "id" is an attribute, which is why they are read by
	 * different calls.
	 */
	private static final String IMAGE = "Image";
	private static final String ID = "id";

	/**
	 * Default constructor
	 */
	private XmlCorporateLayerResponseTypeIcon() {
		super();
	}

	/**
	 * Turn an XML node in a {@link CorporateLayerResponseTypeIcon} object
	 * 
	 * @param parent      the parent node
	 * @param nodeName    the node name
	 * @return the corresponding {@link CorporateLayerResponseTypeIcon}
	 *            or null if no node is found
	 */
	public static CorporateLayerResponseTypeIcon unmarshal(Node parent, String nodeName) {
		CorporateLayerResponseTypeIcon result = null;
		Element element = XMLUtil.getFirstElement(parent, nodeName);
		if (element != null) {
			result = new CorporateLayerResponseTypeIcon();
			ImageType image = XmlImageType.unmarshal(element, IMAGE);
			if (image != null) {
				result.setImage(image);
			}
			// getAttribute returns an empty string for an absent attribute, so emptiness stands in
			// for absence and an empty id is never stored.
			String id = element.getAttribute(ID);
			if (StringUtil.isNotEmpty(id)) {
				result.setId(id);
			}
		}
		return result;
	}

	/**
	 * Turn a {@link CorporateLayerResponseTypeIcon} object in an XML node.
	 * 
	 * @param object     the object to be turned
	 * @param document   the {@link Document} owning the object
	 * @param parent     the new node parent
	 * @param nodeName   the name of the {@link CorporateLayerResponseTypeIcon} node
	 */
	public static void marshal(CorporateLayerResponseTypeIcon object, Document document, Node parent, String nodeName) {
		Element element = document.createElement(nodeName);
		if (object.getImage() != null) {
			XmlImageType.marshal(object.getImage(), document, element, IMAGE);
		}
		// An empty but non-null id is still written here, although reading it back drops it, so
		// the round trip is not exact for empty strings.
		if (object.getId() != null) {
			element.setAttribute(ID, object.getId());
		}
		parent.appendChild(element);
	}

	/**
	 * Turn all XML nodes in a sequence of {@link CorporateLayerResponseTypeIcon} objects
	 * 
	 * @param parent      the parent node
	 * @param nodeName    the node name
	 * @return the corresponding sequence of {@link CorporateLayerResponseTypeIcon}
	 *            or null if no node is found
	 */
	public static CorporateLayerResponseTypeIcon[] unmarshalSequence(Node parent, String nodeName) {
		CorporateLayerResponseTypeIcon[] result = null;
		// The code uses the returned array without a null check, relying on it being empty rather
		// than null when nothing matches.
		Element[] elements = XMLUtil.getElementsByName(parent, nodeName);
		if (elements.length > 0) {
			result = new CorporateLayerResponseTypeIcon[elements.length];
			// Each element is decoded directly rather than searched by name again, so every
			// matching child yields its own object in document order.
			for (int i = 0; i < result.length; i++) {
				result[i] = unmarshal(elements[i]);
			}
		}
		return result;
	}

	/**
	 * Add to <code>parent</code> a sequence of {@link CorporateLayerResponseTypeIcon}
	 * 
	 * @param objects    the array of {@link CorporateLayerResponseTypeIcon} to be turned
	 * @param document   the {@link Document} owning the objects
	 * @param parent     the new nodes parent
	 * @param nodeName   the name of the {@link CorporateLayerResponseTypeIcon} node
	 */
	public static void marshalSequence(CorporateLayerResponseTypeIcon[] objects, Document document, Node parent,
			String nodeName) {
		// A null array throws here; callers check for null before calling.
		for (int i = 0; i < objects.length; i++) {
			marshal(objects[i], document, parent, nodeName);
		}
	}

	/**
	 * Turn an XML element in a {@link CorporateLayerResponseTypeIcon} object
	 * 
	 * @param element     the icon element
	 * @return the corresponding {@link CorporateLayerResponseTypeIcon}
	 */
	private static CorporateLayerResponseTypeIcon unmarshal(Element element) {
		// Same field mapping as the public unmarshal; a change to one must be made in both.
		CorporateLayerResponseTypeIcon result = new CorporateLayerResponseTypeIcon();
		ImageType image = XmlImageType.unmarshal(element, IMAGE);
		if (image != null) {
			result.setImage(image);
		}
		String id = element.getAttribute(ID);
		if (StringUtil.isNotEmpty(id)) {
			result.setId(id);
		}
		return result;
	}

}
