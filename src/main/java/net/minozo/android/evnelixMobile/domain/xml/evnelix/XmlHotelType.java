/*
 * Converts hotel data between DOM elements and HotelType objects. Reading has two entry styles:
 * unmarshal(Node, String) and unmarshalSequence find elements and build new objects through the
 * private unmarshal(Element), while unmarshal(HotelType, Element) fills an object the caller
 * already holds, which is how a segment gets its hotel fields. Writing likewise has marshal(...,
 * nodeName), which creates and appends its own element, and marshal(object, Element, Document),
 * which writes into an existing element. Each pair handles the same children and attributes, so a
 * field added to one must be added to its twin.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AddressType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.GeographicCoordinatesType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelTypeTripAdvisor;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ImageType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.VendorType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Extends Generated HotelType:
 * <br>Marshaling-Unmarshaling
 */
public class XmlHotelType extends XmlObject {

	private static final String CONTACT = "Contact";
	private static final String ADDRESS = "Address";
	private static final String HOTEL_CHAIN = "HotelChain";
	private static final String COORDINATES = "Coordinates";
	private static final String FACILITY = "Facility";
	private static final String HOTEL_DESCRIPTION = "HotelDescription";
	private static final String NAME = "name";
	private static final String STARS = "stars";
	private static final String ROOMS = "rooms";
	private static final String TRIP_ADVISOR = "TripAdvisor";
	private static final String THUMBNAIL = "Thumbnail";
	private static final String PICTURE = "Picture";
	
	
	
	/**
	 * Private constructor; all conversion is done through static methods.
	 */
	private XmlHotelType() {
		super();
	}
	
	//Unmarshaling Section
	public static HotelType[] unmarshalSequence(Node parent, String nodeName) {
		HotelType[] objects = null;
		// Returns null, not an empty array, when no element matches; otherwise the array has one
		// object per element, e.g. three matches give length 3.
		Element[] elements = XMLUtil.getElementsByName(parent, nodeName);
		if (elements.length > 0) {
			objects = new HotelType[ elements.length ];
			for (int i = 0; i < objects.length; i++) {
				objects[i] = unmarshal( elements[i] );
			}
		} 
		return objects;	
	}
	
	public static HotelType unmarshal(Node parent, String nodeName) {
		HotelType object = null;
		// Only the first matching element is converted; with none, null is returned.
		Element element= XMLUtil.getFirstElement(parent, nodeName);
		if (element != null) {
			object = unmarshal( element );
		}
		return object;
	}

	/**
	 * Builds a fresh object from one element. Every child and attribute is optional, and anything
	 * missing leaves its field unset.
	 */
	private static HotelType unmarshal(Element parentElement) {

			HotelType object = new HotelType();
			
			// link to the hotel related to this segment
			
			VendorType hotelChain = XmlVendorType.unmarshal(parentElement, HOTEL_CHAIN);
			if (hotelChain != null) {
				object.setHotelChain(hotelChain);
			}

			//	Address to the location of this resort
			AddressType address = XmlAddressType.unmarshal(parentElement, ADDRESS);
			if (address != null) {
				object.setAddress(address);
			}

			//	Contact information for the resort
			ContactType contact = XmlContactType.unmarshal(parentElement, CONTACT);
			if (contact != null) {
				object.setContact(contact);
			}

			//	Geographic Coordinates of the Hotel
			GeographicCoordinatesType coordinates = XmlGeographicCoordinatesType.unmarshal(parentElement, COORDINATES);
			if (coordinates != null) {
				object.setCoordinates(coordinates);
			}
			
			//	Several pictures of the Hotel
			ImageType[] pictures = XmlImageType.unmarshalSequence(parentElement, PICTURE);
			// A null result from the image helper leaves pictures unset rather than holding an
			// empty array.
			if (pictures != null) {
				object.setPictures(pictures);
			}
			//	Thumbnail picture of the Hotel
			ImageType thumbnail = XmlImageType.unmarshal(parentElement, THUMBNAIL);
			if (thumbnail != null) {
				object.setThumbnail(thumbnail);
			}
			
			//	description of the hotel
			Element hotelDescriptionElement = XMLUtil.getFirstElement(parentElement, HOTEL_DESCRIPTION);
			if (hotelDescriptionElement != null) {
				// The description is kept only when its text is non-empty, so an empty
				// HotelDescription element behaves like a missing one.
				String hotelDescription = XMLUtil.getStringNodeContent(hotelDescriptionElement);
				if (StringUtil.isNotEmpty(hotelDescription)) {
					object.setHotelDescription(hotelDescription);
				}
			}
			
			//	facilities of the hotel
			Node[] facilityNodes = XMLUtil.getNodesByName(parentElement, FACILITY);
			// Each Facility node's text is copied in the order returned, with no emptiness filter.
			// For example, two nodes give a two-element array even if one is blank.
			if (facilityNodes != null && facilityNodes.length > 0) {
				String[] facilities = new String[ facilityNodes.length ];
				for (int i = 0; i < facilities.length; i++) {
					facilities[ i ] = XMLUtil.getStringNodeContent( facilityNodes[ i ] );
				}
				object.setFacilities(facilities);
			}
			
			//	link of the hotel for tripAdvisor
			HotelTypeTripAdvisor tripAdvisor = XmlHotelTypeTripAdvisor.unmarshal(parentElement, TRIP_ADVISOR);
			if (tripAdvisor != null) {
				object.setTripAdvisor(tripAdvisor);
			}
			
			
			String name =  parentElement.getAttribute(NAME);
			if (StringUtil.isNotEmpty( name )) {
				object.setName(name);
			}

			String stars =  parentElement.getAttribute(STARS);
			if (StringUtil.isNotEmpty( stars )) {
				// Integer.parseInt throws NumberFormatException on non-numeric text, which ends
				// the whole unmarshal; stars="4" becomes 4.
				object.setStars(Integer.parseInt(stars));
			}
			
			String rooms =  parentElement.getAttribute(ROOMS);
			if (StringUtil.isNotEmpty( rooms )) {
				object.setRooms(Integer.parseInt(rooms));
			}
			
		return object;
	}
	
	/**
	 * Fills the caller's object and returns that same object. Fields whose child or attribute is
	 * absent are left as they were, so values already set survive.
	 */
	public static HotelType unmarshal(HotelType object, Element parentElement) {
		

		// link to the hotel related to this segment
		
		VendorType hotelChain = XmlVendorType.unmarshal(parentElement, HOTEL_CHAIN);
		if (hotelChain != null) {
			object.setHotelChain(hotelChain);
		}

		//	Address to the location of this resort
		AddressType address = XmlAddressType.unmarshal(parentElement, ADDRESS);
		if (address != null) {
			object.setAddress(address);
		}

		//	Contact information for the resort
		ContactType contact = XmlContactType.unmarshal(parentElement, CONTACT);
		if (contact != null) {
			object.setContact(contact);
		}

		//	Geographic Coordinates of the Hotel
		GeographicCoordinatesType coordinates = XmlGeographicCoordinatesType.unmarshal(parentElement, COORDINATES);
		if (coordinates != null) {
			object.setCoordinates(coordinates);
		}
		 
		//	Several pictures of the Hotel
		ImageType[] pictures = XmlImageType.unmarshalSequence(parentElement, PICTURE);
		if (pictures != null) {
			object.setPictures(pictures);
		}
		
		//	Thumbnail picture of the Hotel
		ImageType thumbnail = XmlImageType.unmarshal(parentElement, THUMBNAIL);
		if (thumbnail != null) {
			object.setThumbnail(thumbnail);
		}
		
		//	description of the hotel
		Element hotelDescriptionElement = XMLUtil.getFirstElement(parentElement, HOTEL_DESCRIPTION);
		if (hotelDescriptionElement != null) {
			String hotelDescription = XMLUtil.getStringNodeContent(hotelDescriptionElement);
			if (StringUtil.isNotEmpty(hotelDescription)) {
				object.setHotelDescription(hotelDescription);
			}
		}
		
		//	facilities of the hotel
		Node[] facilityNodes = XMLUtil.getNodesByName(parentElement, FACILITY);
		if (facilityNodes != null && facilityNodes.length > 0) {
			String[] facilities = new String[ facilityNodes.length ];
			for (int i = 0; i < facilities.length; i++) {
				facilities[ i ] = XMLUtil.getStringNodeContent( facilityNodes[ i ] );
			}
			object.setFacilities(facilities);
		}
		
		//	link of the hotel for tripAdvisor
		HotelTypeTripAdvisor tripAdvisor = XmlHotelTypeTripAdvisor.unmarshal(parentElement, TRIP_ADVISOR);
		if (tripAdvisor != null) {
			object.setTripAdvisor(tripAdvisor);
		}
		
		
		String name =  parentElement.getAttribute(NAME);
		if (StringUtil.isNotEmpty( name )) {
			object.setName(name);
		}

		String stars =  parentElement.getAttribute(STARS);
		if (StringUtil.isNotEmpty( stars )) {
			object.setStars(Integer.parseInt(stars));
		}
		
		String rooms =  parentElement.getAttribute(ROOMS);
		if (StringUtil.isNotEmpty( rooms )) {
			object.setRooms(Integer.parseInt(rooms));
		}
		
		return object;
	}
	
	//Marshalling Section
	
	public static void marshalSequence(HotelType[] objects, Document doc, Node parent, String nodeName) {
		// objects must not be null; each entry gets its own element under parent.
		for (int i = 0; i < objects.length; i++) {
			marshal(objects[i], doc, parent, nodeName);
		}
	}
	
	public static void marshal(HotelType object, Document doc, Node parent, String nodeName) {
		
		// A new element is built here and attached to parent only at the end.
		Element hotelElement = doc.createElement(nodeName);
		
		// link to the hotel related to this segment
		if (object.getHotelChain() != null) {
			XmlVendorType.marshal(object.getHotelChain(), doc, hotelElement, HOTEL_CHAIN);
		}

		// Address to the location of this resort
		if (object.getAddress() != null) {
			XmlAddressType.marshal(object.getAddress(), doc, hotelElement, ADDRESS);
		}
		
		// Contact information for the resort
		if (object.getContact() != null) {
			XmlContactType.marshal(object.getContact(), doc, hotelElement, CONTACT);
		}
		
		//	Geographic Coordinates of the Hotel
		if (object.getCoordinates() != null) {
			XmlGeographicCoordinatesType.marshal(object.getCoordinates(), doc, hotelElement, COORDINATES);
		}
		
		//	Several pictures of the Hotel
		if (object.getPictures() != null) {
			XmlImageType.marshalSequence(object.getPictures(), doc, hotelElement, PICTURE);
		}
		//	Thumbnail picture of the Hotel
		if (object.getThumbnail() != null) {
			XmlImageType.marshal(object.getThumbnail(), doc, hotelElement, THUMBNAIL);
		}
		//	link tripAdvisor of the hotel
		if (object.getTripAdvisor() != null) {
			XmlHotelTypeTripAdvisor.marshal(object.getTripAdvisor(),doc, hotelElement, TRIP_ADVISOR);
		}
		
		//	facilities of the hotel
		if (object.getFacilities() != null) {
			// One Facility element with a single text node is made per entry, in array order, and
			// unmarshal reads them back in that order.
			for (int i = 0; i < object.getFacilities().length; i++) {
				Element facilityElement = doc.createElement(FACILITY);
	            Node node = doc.createTextNode(object.getFacilities()[i]);
	            facilityElement.appendChild(node);

	            hotelElement.appendChild(facilityElement);
			}
		}
		
		//	hotelDescription of the hotel
		if (object.getHotelDescription() != null) {
			Element hotelDescriptionElement = doc.createElement(HOTEL_DESCRIPTION);
            Node node = doc.createTextNode(object.getHotelDescription());
            hotelDescriptionElement.appendChild(node);

            hotelElement.appendChild(hotelDescriptionElement);
		}
		
		if (object.getName() != null) {
			hotelElement.setAttribute(NAME, object.getName());
        }
		
		if (object.getStars() != null) {
			// String.valueOf writes the decimal form that unmarshal turns back into a number with
			// Integer.parseInt.
			hotelElement.setAttribute(STARS, String.valueOf(object.getStars()));
        }
		
		if (object.getRooms() != null) {
			hotelElement.setAttribute(ROOMS, String.valueOf(object.getRooms()));
        }
		
		parent.appendChild(hotelElement);
		
	}

	/**
	 * Writes into parent itself instead of creating a child element, and appends no element for
	 * the hotel. It is used when the hotel fields share one element with a segment.
	 */
	public static void marshal(HotelType object, Element parent, Document doc) {
		// link to the hotel related to this segment
		if (object.getHotelChain() != null) {
			XmlVendorType.marshal(object.getHotelChain(), doc, parent, HOTEL_CHAIN);
		}

		// Address to the location of this resort
		if (object.getAddress() != null) {
			XmlAddressType.marshal(object.getAddress(), doc, parent, ADDRESS);
		}
		
		// Contact information for the resort
		if (object.getContact() != null) {
			XmlContactType.marshal(object.getContact(), doc, parent, CONTACT);
		}
		
		//	Geographic Coordinates of the Hotel
		if (object.getCoordinates() != null) {
			XmlGeographicCoordinatesType.marshal(object.getCoordinates(), doc, parent, COORDINATES);
		}
		
		//	Several pictures of the Hotel
		if (object.getPictures() != null) {
			XmlImageType.marshalSequence(object.getPictures(), doc, parent, PICTURE);
		}
		//	Thumbnail picture of the Hotel
		if (object.getThumbnail() != null) {
			XmlImageType.marshal(object.getThumbnail(), doc, parent, THUMBNAIL);
		}
		
		//	hotelDescription of the hotel
		if (object.getHotelDescription() != null) {
			// Here the description comes before facilities and TripAdvisor is written last, unlike
			// the other marshal. Readers look children up by name, so both orders read back the
			// same.
			Element hotelDescriptionElement = doc.createElement(HOTEL_DESCRIPTION);
            Node node = doc.createTextNode(object.getHotelDescription());
            hotelDescriptionElement.appendChild(node);

            parent.appendChild(hotelDescriptionElement);
		}
		
		//	facilities of the hotel
		if (object.getFacilities() != null) {
			for (int i = 0; i < object.getFacilities().length; i++) {
				Element facilityElement = doc.createElement(FACILITY);
	            Node node = doc.createTextNode(object.getFacilities()[i]);
	            facilityElement.appendChild(node);

	            parent.appendChild(facilityElement);
			}
		}
		
		//	link tripAdvisor of the hotel
		if (object.getTripAdvisor() != null) {
			XmlHotelTypeTripAdvisor.marshal(object.getTripAdvisor(),doc, parent, TRIP_ADVISOR);
		}
		
		// setAttribute on the shared element can overwrite a name, stars or rooms attribute
		// already set on it by the caller.
		if (object.getName() != null) {
			parent.setAttribute(NAME, object.getName());
        }
		
		if (object.getStars() != null) {
			parent.setAttribute(STARS, String.valueOf(object.getStars()));
        }
		
		if (object.getRooms() != null) {
			parent.setAttribute(ROOMS, String.valueOf(object.getRooms()));
        }
		
	}

}
