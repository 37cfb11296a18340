/*
 * Converts Telephone elements to ContactTypeTelephone objects and back, one element per entry,
 * with the number as text content and type, usage and note as attributes. The sequence methods
 * loop over the single-entry methods in document or array order.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactTypeTelephone;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactTypeUsage;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class contains the methods needed to marshal/unmarshal from/to xml.
 * 
 */
public class XmlContactTypeTelephone extends XmlObject {

	private static final String TYPE = "type";
	private static final String USAGE = "usage";
	private static final String NOTE = "note";

	private XmlContactTypeTelephone() {
	}

	/**
	 * Returns null, not an empty array, when there are no xmlName children, which lets the caller
	 * skip setting telephones.
	 */
	public static ContactTypeTelephone[] unmarshalSequence(final Element element, final String xmlName) {
		ContactTypeTelephone[] result = null;

		Element[] elements = XMLUtil.getElementsByName(element, xmlName);
		if (elements.length > 0) {
			result = new ContactTypeTelephone[elements.length];

			for (int i = 0; i < result.length; i++) {
				result[i] = unmarshal(elements[i]);
			}
		}

		return result;
	}

	public static ContactTypeTelephone unmarshal(final Element element) {
		// Always builds an object; element must not be null because it is read directly.
		ContactTypeTelephone result = new ContactTypeTelephone();

		// Text content is stored as it is, without the emptiness check used for the attributes.
		result.setString(XMLUtil.getStringNodeContent(element));

		// The type attribute goes to fromValue even when empty, whereas usage and note are only
		// read when non-empty.
		ContactTypeType contactTypeType = ContactTypeType.fromValue(element.getAttribute(TYPE));
		result.setType(contactTypeType);

		String usage = element.getAttribute(USAGE);
		if (StringUtil.isNotEmpty(usage)) {
			ContactTypeUsage contactTypeUsage = ContactTypeUsage.fromValue(usage);
			result.setUsage(contactTypeUsage);
		}

		String note = element.getAttribute(NOTE);
		if (StringUtil.isNotEmpty(note)) {
			result.setNote(note);
		}

		return result;
	}

	/**
	 * Each entry gets its own xmlName element appended to node; objects must not be null.
	 */
	public static void marshalSequence(final ContactTypeTelephone[] objects, final Document document, final Node node, final String xmlName) {
		for (int i = 0; i < objects.length; i++) {
			marshal(objects[i], document, node, xmlName);
		}
	}

	/**
	 * Only non-null fields are written, so a null type or usage produces no attribute at all.
	 */
	public static void marshal(final ContactTypeTelephone object, final Document document, final Node node, final String xmlName) {
		Element nodeContactTypeTelephone = document.createElement(xmlName);

		
		if (object.getString() != null) {
			Node nodeContactStringNode = document.createTextNode(object.getString());
			nodeContactTypeTelephone.appendChild(nodeContactStringNode);
		}

		
		if (object.getType() != null) {
			nodeContactTypeTelephone.setAttribute(TYPE, object.getType().toString());
		}

		
		if (object.getUsage() != null) {
			nodeContactTypeTelephone.setAttribute(USAGE, object.getUsage().toString());
		}

		
		if (object.getNote() != null) {
			nodeContactTypeTelephone.setAttribute(NOTE, object.getNote());
		}
		
		node.appendChild(nodeContactTypeTelephone);
	}
}
