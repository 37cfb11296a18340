/*
 * Converts person elements to and from PersonType. Each direction is split into an outer method
 * that finds or creates the element and a fill method that works on an element already in hand, so
 * other mappers can read or write person fields on their own elements. Greeting is handled inline
 * here, while Contact is delegated to XmlContactType.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PersonType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PersonTypeGreeting;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PersonTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PersonTypeType1;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Maps a person: firstName, lastName and type attributes, a Greeting child (titles and type
 * attributes, greeting text) and a Contact child. The fill overloads serve the subtypes
 * TripTypeTraveler and SystemSettingsResponseTypeCorporateContact.
 */
public class XmlPersonType extends XmlObject {

    private static final String FIRST_NAME = "firstName";
    private static final String LAST_NAME = "lastName";
    private static final String TYPE = "type";
    private static final String GREETING = "Greeting";
    private static final String TITLES = "titles";
    private static final String CONTACT = "Contact";

    private XmlPersonType() {
    }

    /**
     * Returns null when node has no element named tag. Otherwise it creates a PersonType and fills
     * it through the element overload.
     */
    public static PersonType unmarshal(Node node, String tag) {
        PersonType result = null;
        Element element = XMLUtil.getFirstElement(node, tag);
        if (element != null) {
            result = new PersonType();
            unmarshal(result, element);
        }
        return result;
    }

    /**
     * element must be non-null. Only fields whose source is present are set, so any field already
     * set on person and absent from the XML keeps its value. The person and its Greeting both use
     * a "type" attribute, but they map to different enums: PersonTypeType1 and PersonTypeType.
     */
    public static void unmarshal(PersonType person, Element element) {
        String value = element.getAttribute(FIRST_NAME);
        if (StringUtil.isNotEmpty(value)) {
            person.setFirstName(value);
        }
        value = element.getAttribute(LAST_NAME);
        if (StringUtil.isNotEmpty(value)) {
            person.setLastName(value);
        }
        value = element.getAttribute(TYPE);
        if (StringUtil.isNotEmpty(value)) {
            person.setType(PersonTypeType1.fromValue(value));
        }
        Element greetingElement = XMLUtil.getFirstElement(element, GREETING);
        if (greetingElement != null) {
            PersonTypeGreeting greeting = new PersonTypeGreeting();
            // The greeting text is set whatever getStringNodeContent returns, even for a Greeting
            // element with no text.
            greeting.setString(XMLUtil.getStringNodeContent(greetingElement));
            value = greetingElement.getAttribute(TITLES);
            if (StringUtil.isNotEmpty(value)) {
                greeting.setTitles(value);
            }
            value = greetingElement.getAttribute(TYPE);
            if (StringUtil.isNotEmpty(value)) {
                greeting.setType(PersonTypeType.fromValue(value));
            }
            person.setGreeting(greeting);
        }
        ContactType contact = XmlContactType.unmarshal(element, CONTACT);
        if (contact != null) {
            person.setContact(contact);
        }
    }

    /**
     * Creates the element, fills it, and then appends it to parent, so parent receives the element
     * only once it is filled.
     */
    public static void marshal(PersonType object, Document document, Node parent, String tag) {
        Element element = document.createElement(tag);
        marshal(object, document, element);
        parent.appendChild(element);
    }

    /**
     * Writes onto an element the caller already holds and does not append it anywhere, so
     * attaching it is up to the caller. The greeting text is added as a text node only when it is
     * non-null. The Greeting element is still appended when its titles, type and text are all
     * null.
     */
    public static void marshal(PersonType object, Document document, Element element) {
        if (object.getFirstName() != null) {
            element.setAttribute(FIRST_NAME, object.getFirstName());
        }
        if (object.getLastName() != null) {
            element.setAttribute(LAST_NAME, object.getLastName());
        }
        if (object.getType() != null) {
            element.setAttribute(TYPE, object.getType().toString());
        }
        PersonTypeGreeting greeting = object.getGreeting();
        if (greeting != null) {
            Element greetingElement = document.createElement(GREETING);
            if (greeting.getTitles() != null) {
                greetingElement.setAttribute(TITLES, greeting.getTitles());
            }
            if (greeting.getType() != null) {
                greetingElement.setAttribute(TYPE, greeting.getType().toString());
            }
            if (greeting.getString() != null) {
                greetingElement.appendChild(document.createTextNode(greeting.getString()));
            }
            element.appendChild(greetingElement);
        }
        if (object.getContact() != null) {
            XmlContactType.marshal(object.getContact(), document, element, CONTACT);
        }
    }
}
