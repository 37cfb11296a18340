/*
 * Maps an address between a DOM element and an AddressType, carrying street, zip, city, state and
 * country as attributes of a single element whose name the caller supplies. unmarshal reads the
 * first matching element under a node, and marshal builds a new element and appends it to a given
 * parent. The two round-trip the five values, except that empty strings are written out but not
 * read back.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AddressType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Defines a set of address data.
 * 
 * Generated from AddressType
 * 
 */
public class XmlAddressType extends XmlObject {

    private XmlAddressType() {
    }

    /************************************************************************
     * constants
     ************************************************************************/
    private static final String STREET = "street";
    private static final String ZIP = "zip";
    private static final String CITY = "city";
    private static final String STATE = "state";
    private static final String COUNTRY = "country";

    /************************************************************************
     * public static members
     ************************************************************************/
    public static AddressType unmarshal(Node rootNode, String tag) {
	// Stays null when no element with the tag is found under rootNode, so callers must handle a
	// missing address.
	AddressType object = null;

	Element element = XMLUtil.getFirstElement(rootNode, tag);
	if (element != null) {
	    object = new AddressType();

	    // DOM getAttribute returns an empty string for an absent attribute, so these isNotEmpty
	    // checks leave both absent and empty attributes unset instead of storing empty strings.
	    String street = element.getAttribute(STREET);
	    if (StringUtil.isNotEmpty(street)) {
		object.setStreet(street);
	    }
	    String zip = element.getAttribute(ZIP);
	    if (StringUtil.isNotEmpty(zip)) {
		object.setZip(zip);
	    }
	    String city = element.getAttribute(CITY);
	    if (StringUtil.isNotEmpty(city)) {
		object.setCity(city);
	    }
	    String state = element.getAttribute(STATE);
	    if (StringUtil.isNotEmpty(state)) {
		object.setState(state);
	    }
	    String country = element.getAttribute(COUNTRY);
	    if (StringUtil.isNotEmpty(country)) {
		object.setCountry(country);
	    }
	}

	return object;
    }

    public static void marshal(AddressType object, Document document,
	    Node parent, String tag) {
	// Only null fields are skipped here, and object itself must not be null. An empty string is
	// written as an empty attribute, which unmarshal then drops, so it reads back as unset.
	Element element = document.createElement(tag);

	if (object.getStreet() != null) {
	    element.setAttribute(STREET, object.getStreet());
	}
	if (object.getZip() != null) {
	    element.setAttribute(ZIP, object.getZip());
	}
	if (object.getCity() != null) {
	    element.setAttribute(CITY, object.getCity());
	}
	if (object.getState() != null) {
	    element.setAttribute(STATE, object.getState());
	}
	if (object.getCountry() != null) {
	    element.setAttribute(COUNTRY, object.getCountry());
	}

	parent.appendChild(element);
    }

}
