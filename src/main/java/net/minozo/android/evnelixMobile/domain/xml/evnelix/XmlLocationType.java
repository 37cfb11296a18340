/*
 * Converts location elements to LocationType objects and back, and provides list helpers that
 * match locations by IATA code or id. Reading takes the first element for the tag and fills id and
 * iataCode through XmlLocationReferenceType. It recurses into a ParentLocation child and passes
 * Contact, Coordinates and Country children to their own mappers. Last it reads the type and name
 * attributes. Writing builds the same structure and appends the element under the node at the end.
 * unionLocations depends on contains, and contains depends on equals, so changing equals changes
 * which locations count as duplicates.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import java.util.ArrayList;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CountryType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.GeographicCoordinatesType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationTypeType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *  Represents the location entity
 */
public class XmlLocationType extends XmlObject {

	private final static String PARENT_LOCATION = "ParentLocation";
	private final static String CONTACT = "Contact";
	private final static String NAME = "name";
	private final static String COORDINATES = "Coordinates";
	private final static String TYPE = "type";
	private final static String COUNTRY = "Country";

    private XmlLocationType() {
    }  
    
    /**
     * ParentLocation is read by calling this same method on the current element, so each nested
     * ParentLocation element becomes one more link in the parentLocation chain.
     */
    public static LocationType unmarshal(Node node, String tag) {
    	LocationType result = null;
        Element locationReference = XMLUtil.getFirstElement(node, tag);
        if (locationReference != null) {
            result = new LocationType();
            XmlLocationReferenceType.unmarshal(result, locationReference);
            LocationType parentLocation = unmarshal(locationReference, PARENT_LOCATION);
            if (parentLocation != null) {
            	result.setParentLocation(parentLocation);
            }
            ContactType contact = XmlContactType.unmarshal(locationReference, CONTACT);
            if (contact != null) {
            	result.setContact(contact);
            }
            GeographicCoordinatesType coordinates = XmlGeographicCoordinatesType.unmarshal(locationReference, COORDINATES);
            if (coordinates != null) {
            	result.setCoordinates(coordinates);
            }
            CountryType country = XmlCountryType.unmarshal(locationReference, COUNTRY);
            if (country != null) {
            	result.setCountry(country);
            }
            // Like the Event mapper, the type text goes to fromValue without an emptiness check,
            // and the field is set only when a value comes back.
            String type = locationReference.getAttribute(TYPE);
            LocationTypeType locationTypeType = LocationTypeType.fromValue(type);
            if (locationTypeType != null) {
            	result.setType(locationTypeType);
            }
            String name = locationReference.getAttribute(NAME);
            if (StringUtil.isNotEmpty(name)) {
                result.setName(name);
            }
        }
        return result;
    }
    
    /**
     * The object must be non-null. The parent location is written by a recursive call, producing
     * one nested ParentLocation element per link in the chain.
     */
    public static void marshal(LocationType object, Document doc, Node node, String tag) {
    	Element locationReference = doc.createElement(tag);  
        XmlLocationReferenceType.marshal(object, locationReference);
        if (object.getParentLocation() != null) {
        	marshal(object.getParentLocation(), doc, locationReference, PARENT_LOCATION);
        }
        if (object.getContact() != null) {
        	XmlContactType.marshal(object.getContact(), doc, locationReference, CONTACT);
        }
        if (object.getCoordinates() != null) {
        	XmlGeographicCoordinatesType.marshal(object.getCoordinates(), doc, locationReference, COORDINATES);
        }
        if (object.getCountry() != null) {
        	XmlCountryType.marshal(object.getCountry(), doc, locationReference, COUNTRY);
        }
        if (object.getType() != null) {
            locationReference.setAttribute(TYPE, object.getType().toString());
        }
        if (object.getName() != null) {
        	locationReference.setAttribute(NAME, object.getName());
        }
        node.appendChild(locationReference);
    }
    
	/**
	 * Changes result in place, adding each toJoin entry that contains does not match. Entries
	 * added during the loop are also compared against later ones. For example, with result [A with
	 * iataCode X] and toJoin [B with iataCode X, C with id 5, D with id 5], B is skipped, C is
	 * added and D is skipped because it matches C.
	 */
	public static void unionLocations(ArrayList<LocationType> result,
			ArrayList<LocationType> toJoin) {
		for (LocationType jx : toJoin) {
			if (!contains(result, jx)) {
				result.add(jx);
			}
		}
	}

	/**
	 * Linear scan that stops at the first entry equals accepts; an empty list gives false.
	 */
	public static boolean contains(ArrayList<LocationType> result,
			LocationType c) {
		int i = 0;
		int s = result.size();
		LocationType iata;
		boolean contain = false;
		while (i < s && !contain) {
			iata = result.get(i);
			contain = equals(iata, c);
			i++;
		}
		return contain;

	}

	/**
	 * Locations match when the first one's iataCode is non-null and equal to the second's, or else
	 * when its id is non-null and equal. Only the first argument's values are checked for null,
	 * and the second argument must itself be non-null. For example, iataCode null and id "7"
	 * against id "7" gives true.
	 */
	public static boolean equals(LocationType fLocation,
			LocationType sLocation) {
		return (fLocation.getIataCode() != null && fLocation.getIataCode()
				.equals(sLocation.getIataCode()))
				|| (fLocation.getId() != null && fLocation.getId().equals(
						sLocation.getId()));
	}

	/**
	 * Combines the inherited sameState check with an id comparison through objectNullEqual. When
	 * either argument is null, the id comparison is skipped and the result depends only on
	 * sameState.
	 */
	public static boolean locationTypeEqual(LocationType location,
			LocationType storedLocation) {
		return sameState(location, storedLocation)
				&& ((location == null || storedLocation == null) || objectNullEqual(
						location.getId(), storedLocation.getId()));
	}
}
