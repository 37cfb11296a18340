package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CloudServiceSegmentTypeRequisite;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class contains the methods needed to marshal/unmarshal from/to xml for
 * the cloud service requisite
 * 
 */
public class XmlCloudServiceSegmentTypeRequisite extends XmlObject {

	private static final String NAME = "name";
	private static final String STRING = "string";

	/**
	 * Only static marshal/unmarshal helpers are offered.
	 */
	private XmlCloudServiceSegmentTypeRequisite() {
	}

	/**
	 * Converts an xml to an cloud service requisite object
	 * 
	 * @param element
	 *            xml element
	 * @return cloud service requisite object
	 */
	public static CloudServiceSegmentTypeRequisite unmarshal(
			final Element element) {
		// Returns null only for a null element; empty text and an empty name are left unset.
		CloudServiceSegmentTypeRequisite result = null;

		if (element != null) {
			result = new CloudServiceSegmentTypeRequisite();

			String string = XMLUtil.getStringNodeContent(element);
			if (StringUtil.isNotEmpty(string)) {
				result.setString(string);
			}

			String attributeName = element.getAttribute(NAME);
			if (StringUtil.isNotEmpty(attributeName)) {
				result.setName(attributeName);
			}
		}

		return result;
	}

	/**
	 * Writes a cloud service requisite object into the given xml element
	 * 
	 * @param object
	 *            cloud service requisite object
	 * @param document
	 *            w3c document
	 * @param nodeCarSegmentService
	 *            xml element that receives the content
	 */
	public static void marshal(
			final CloudServiceSegmentTypeRequisite object,
			final Document document, final Element nodeCarSegmentService) {
		if (object.getString() != null) {
			Node textStringNode = document.createTextNode(object.getString());
			nodeCarSegmentService.appendChild(textStringNode);
		}

		if (object.getName() != null) {
			nodeCarSegmentService.setAttribute(NAME, object.getName());
		}
	}

	/**
	 * Unmarshals a sequence of {@link CloudServiceSegmentTypeRequisite}
	 * 
	 * @param node
	 *            xml node
	 * @param xmlName
	 *            xml name of the structure to unmarshal
	 * @return array of {@link CloudServiceSegmentTypeRequisite} elements
	 */
	public static CloudServiceSegmentTypeRequisite[] unmarshalSequence(
			final Node node, final String xmlName) {
		// Returns null, not an empty array, when no matching elements exist.
		CloudServiceSegmentTypeRequisite[] result = null;

		Element[] elements = XMLUtil.getElementsByName(node, xmlName);
		if (elements.length > 0) {
			result = new CloudServiceSegmentTypeRequisite[elements.length];

			for (int i = 0; i < result.length; i++) {
				// Order of the xml elements is kept in the array.
				result[i] = unmarshal(elements[i]);
			}
		}

		return result;
	}

	/**
	 * Marshals a sequence of {@link CloudServiceSegmentTypeRequisite}
	 * 
	 * @param objects
	 *            array of {@link CloudServiceSegmentTypeRequisite} elements
	 * @param document
	 *            w3c document
	 * @param node
	 *            xml node
	 * @param xmlName
	 *            xml name of the structure to marshal
	 */
	public static void marshalSequence(
			final CloudServiceSegmentTypeRequisite[] objects,
			final Document document, final Node node, final String xmlName) {
		// objects must not be null; each entry gets its own element, appended in array order.
		for (int i = 0; i < objects.length; i++) {
			Element nodeCloudServiceSegmentTypeRequisite = document
					.createElement(xmlName);

			marshal(objects[i], document, nodeCloudServiceSegmentTypeRequisite);

			node.appendChild(nodeCloudServiceSegmentTypeRequisite);
		}
	}
}
