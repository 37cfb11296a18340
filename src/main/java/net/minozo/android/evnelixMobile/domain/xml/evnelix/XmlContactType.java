/*
 * Maps contact details (telephone entries, email addresses and URLs) between a DOM element and a
 * ContactType. Each overload pair splits finding or creating the outer element from filling its
 * content, so a caller that already holds the element, or an object to fill, can use the inner
 * overloads directly. Telephones and URLs are handled by their own mapping classes; emails are
 * plain text elements handled here.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactTypeTelephone;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class contains the methods needed to marshal/unmarshal from/to xml.
 * 
 */
public class XmlContactType extends XmlObject {

	private static final String TELEPHONE = "Telephone";
	private static final String EMAIL = "Email";
	private static final String URL = "URL";

	private XmlContactType() {
	}

	public static ContactType unmarshal(final Node node, final String xmlName) {
		ContactType result = null;

		Element element = XMLUtil.getFirstElement(node, xmlName);
		if (element != null) {
			result = new ContactType();

			unmarshal(result, element);
		}

		return result;
	}

	/**
	 * Fills contactType in place; a list with no matching children is left unset rather than set
	 * to an empty array.
	 */
	public static void unmarshal(final ContactType contactType, final Element element) {
		ContactTypeTelephone[] contactTypeTelephones = XmlContactTypeTelephone.unmarshalSequence(element, TELEPHONE);

		if (contactTypeTelephones != null) {
			contactType.setTelephones(contactTypeTelephones);
		}

		// Email children keep document order, so two Email elements give a two-entry array with
		// the first one at index 0.
		Node[] nodes = XMLUtil.getNodesByName(element, EMAIL);
		if (nodes.length > 0) {
			String[] emails = new String[nodes.length];

			for (int i = 0; i < nodes.length; i++) {
				emails[i] = XMLUtil.getStringNodeContent(nodes[i]);
			}

			contactType.setEmails(emails);
		}

		URLType[] contactTypeUrls = XmlURLType.unmarshalSequence(element, URL);

		if (contactTypeUrls != null) {
			contactType.setURLs(contactTypeUrls);
		}
	}

	public static void marshal(final ContactType object, final Document document, final Node node, final String xmlName) {
		Element nodeContact = document.createElement(xmlName);

		marshal(object, nodeContact, document);

		node.appendChild(nodeContact);
	}

	/**
	 * Writes children in the fixed order telephones, emails, URLs, whatever order they were read
	 * in; each email becomes its own Email element holding a text node.
	 */
	public static void marshal(final ContactType object, final Element node, final Document document) {
		if (object.getTelephones() != null) {
			XmlContactTypeTelephone.marshalSequence(object.getTelephones(),
					document, node, TELEPHONE);
		}
		
		if (object.getEmails() != null) {
			for (int i = 0; i < object.getEmails().length; i++) {
				Element email = document.createElement(EMAIL);
				Node emailText = document.createTextNode(object.getEmails()[i]);
				email.appendChild(emailText);
				node.appendChild(email);
			}
		}

		if (object.getURLs() != null) {
			XmlURLType.marshalSequence(object.getURLs(), document, node, URL);
		}
	}
}
