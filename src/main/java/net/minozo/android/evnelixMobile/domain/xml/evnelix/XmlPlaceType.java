/*
 * Maps place elements to and from PlaceType. The name attribute is handled here, and each of the
 * five child elements is delegated to its own Xml* mapper, always looked up or written inside the
 * place element. placeTypeEqual compares two places by name alone.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AddressType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CountryType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.GeographicCoordinatesType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PlaceType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Maps a place: a name attribute and Address, Contact, Coordinates, Country and ParentLocation
 * children.
 */
public class XmlPlaceType extends XmlObject {

    private static final String NAME = "name";
    private static final String ADDRESS = "Address";
    private static final String CONTACT = "Contact";
    private static final String COORDINATES = "Coordinates";
    private static final String COUNTRY = "Country";
    private static final String PARENT_LOCATION = "ParentLocation";

    private XmlPlaceType() {
    }

    /**
     * Returns null when node has no element named tag. Each child is looked up by its own tag
     * within the place element, and a child mapper that returns null leaves that field unset. A
     * place with only a name attribute therefore still yields an object.
     */
    public static PlaceType unmarshal(Node node, String tag) {
        PlaceType result = null;
        Element element = XMLUtil.getFirstElement(node, tag);
        if (element != null) {
            result = new PlaceType();
            String name = element.getAttribute(NAME);
            if (StringUtil.isNotEmpty(name)) {
                result.setName(name);
            }
            AddressType address = XmlAddressType.unmarshal(element, ADDRESS);
            if (address != null) {
                result.setAddress(address);
            }
            ContactType contact = XmlContactType.unmarshal(element, CONTACT);
            if (contact != null) {
                result.setContact(contact);
            }
            GeographicCoordinatesType coordinates = XmlGeographicCoordinatesType.unmarshal(element, COORDINATES);
            if (coordinates != null) {
                result.setCoordinates(coordinates);
            }
            CountryType country = XmlCountryType.unmarshal(element, COUNTRY);
            if (country != null) {
                result.setCountry(country);
            }
            // ParentLocation is read as a LocationType through XmlLocationType, not as a nested
            // PlaceType.
            LocationType parentLocation = XmlLocationType.unmarshal(element, PARENT_LOCATION);
            if (parentLocation != null) {
                result.setParentLocation(parentLocation);
            }
        }
        return result;
    }

    /**
     * object must be non-null. The children are written in the order name, Address, Contact,
     * Coordinates, Country, ParentLocation, with null parts skipped, and the element is appended
     * to parent last.
     */
    public static void marshal(PlaceType object, Document document, Node parent, String tag) {
        Element element = document.createElement(tag);
        if (object.getName() != null) {
            element.setAttribute(NAME, object.getName());
        }
        if (object.getAddress() != null) {
            XmlAddressType.marshal(object.getAddress(), document, element, ADDRESS);
        }
        if (object.getContact() != null) {
            XmlContactType.marshal(object.getContact(), document, element, CONTACT);
        }
        if (object.getCoordinates() != null) {
            XmlGeographicCoordinatesType.marshal(object.getCoordinates(), document, element, COORDINATES);
        }
        if (object.getCountry() != null) {
            XmlCountryType.marshal(object.getCountry(), document, element, COUNTRY);
        }
        if (object.getParentLocation() != null) {
            XmlLocationType.marshal(object.getParentLocation(), document, element, PARENT_LOCATION);
        }
        parent.appendChild(element);
    }

    /**
     * Two nulls are equal, a null and a non-null are not; otherwise the names are compared.
     */
    public static boolean placeTypeEqual(PlaceType place, PlaceType storedPlace) {
        // sameState rules out one null and one non-null. After that, the null checks let the
        // both-null case through without calling getName. Examples: names "A" and "A" give true,
        // "A" and null give false, and two places with null names give true. Two places with equal
        // names but different addresses also give true.
        return sameState(place, storedPlace)
                && (place == null || storedPlace == null || objectNullEqual(place.getName(), storedPlace.getName()));
    }
}
