/*
 * Converts between DOM elements and TripTypeProvider objects in both directions. unmarshalSequence
 * builds one provider for each matching child element. It hands the Logo, Address and Contact
 * children to their own Xml* converters and copies the id, name, description and type attributes.
 * marshal and marshalSequence do the reverse: they create one element per provider and append it
 * to the given parent. Reading and writing share the name constants below, so renaming one changes
 * both the parsed and the written form.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AddressType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ImageType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeProvider;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeType2;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XmlTripTypeProvider.
 */
public class XmlTripTypeProvider extends XmlObject {
	private static final String ADDRESS = "Address";
	private static final String CONTACT = "Contact";
	private static final String DESCRIPTION = "description";
	private static final String ID = "id";
	private static final String LOGO = "Logo";
	private static final String NAME = "name";
	private static final String TYPE = "type";

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private XmlTripTypeProvider() {
		// nothing
	}

	public static TripTypeProvider[] unmarshalSequence(final Node parentNode,
			final String nodeName) {
		// Stays null when no element matches, so callers get null rather than an empty array; the
		// null checks in XmlTripTypeReservation follow this convention.
		TripTypeProvider[] objects = null;

		Element[] nodes = XMLUtil.getElementsByName(parentNode, nodeName);

		if (nodes.length > 0) {
			objects = new TripTypeProvider[nodes.length];

			for (int i = 0; i < objects.length; i++) {
				objects[i] = unmarshal(nodes[i]);
			}
		}

		return objects;
	}

	/**
	 * Only called from unmarshalSequence; each child converter result and each attribute is
	 * applied only when present, so missing parts never reach a setter.
	 */
	private static TripTypeProvider unmarshal(final Element element) {
		TripTypeProvider object = new TripTypeProvider();
		String text;

		ImageType imageType = XmlImageType.unmarshal(element, LOGO);
		if (imageType != null) {
			object.setLogo(imageType);
		}

		AddressType addressType = XmlAddressType.unmarshal(element, ADDRESS);
		if (addressType != null) {
			object.setAddress(addressType);
		}

		ContactType contactType = XmlContactType.unmarshal(element, CONTACT);
		if (contactType != null) {
			object.setContact(contactType);
		}

		// Under DOM, getAttribute returns an empty string for a missing attribute; isNotEmpty
		// filters that out, so both description="" and no description leave the description unset.
		text = element.getAttribute(ID);
		if (StringUtil.isNotEmpty(text)) {
			object.setId(text);
		}

		text = element.getAttribute(NAME);
		if (StringUtil.isNotEmpty(text)) {
			object.setName(text);
		}

		text = element.getAttribute(DESCRIPTION);
		if (StringUtil.isNotEmpty(text)) {
			object.setDescription(text);
		}

		text = element.getAttribute(TYPE);
		// The type attribute is passed to fromValue even when empty, and the provider's type is
		// set only if fromValue returns non-null.
		TripTypeType2 tripTypeType = TripTypeType2.fromValue(text);
		if (tripTypeType != null) {
			object.setType(tripTypeType);
		}

		return object;
	}

	public static void marshalSequence(final TripTypeProvider[] object,
			final Document document, final Node parentNode,
			final String nodeName) {

		// Expects a non-null array; one element per entry is appended to parentNode in array
		// order.
		for (int i = 0; i < object.length; i++) {
			marshal(object[i], document, parentNode, nodeName);
		}
	}

	public static void marshal(final TripTypeProvider object,
			final Document document, final Node parentNode, final String nodeName) {

		// Children and attributes are added to this detached element first, and it is attached to
		// parentNode only at the end, with attributes written just for non-null fields.
		Element element = document.createElement(nodeName);

		if (object.getLogo() != null) {
			XmlImageType.marshal(object.getLogo(), document, element, LOGO);
		}

		if (object.getAddress() != null) {
			XmlAddressType.marshal(object.getAddress(), document, element,
					ADDRESS);
		}

		if (object.getContact() != null) {
			XmlContactType.marshal(object.getContact(), document, element,
					CONTACT);
		}

		if (object.getId() != null) {
			element.setAttribute(ID, object.getId());
		}

		if (object.getName() != null) {
			element.setAttribute(NAME, object.getName());
		}

		if (object.getDescription() != null) {
			element.setAttribute(DESCRIPTION, object.getDescription());
		}

		if (object.getType() != null) {
			element.setAttribute(TYPE, object.getType().toString());
		}

		parentNode.appendChild(element);
	}
}
