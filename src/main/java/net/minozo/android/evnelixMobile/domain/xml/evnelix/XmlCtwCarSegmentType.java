package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import java.util.ArrayList;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarRentalEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwCarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** 
 * A {@link CtwCarSegmentType} represents a car segment of a corporate travel workflow.
 * This object is contained in element &lt;Car&gt;
 *
 */
public class XmlCtwCarSegmentType extends XmlObject {

	private static final String PICK_UP = "PickUp";
	private static final String DROP_OFF = "DropOff";

	/**
	 * Default constructor 
	 */
	private XmlCtwCarSegmentType() {
		super();
	}

	/**
	 * Turn an XML node in a car segment
	 * 
	 * @param parent      the parent node
	 * @param nodeName    the node name
	 * @return the corresponding {@link CtwCarSegmentType}
	 *            or null if no node is found
	 */
	public static CtwCarSegmentType unmarshal(Node parent, String nodeName) {
		CtwCarSegmentType result = null;
		Element element = XMLUtil.getFirstElement(parent, nodeName);
		if (element != null) {
			result = new CtwCarSegmentType();
			// Pick-up and drop-off use the same end point mapper, differing only in the child tag
			// name.
			CarRentalEndPointType pickUp = XmlCarRentalEndPointType.unmarshal(element, PICK_UP);
			if (pickUp != null) {
				result.setPickUp(pickUp);
			}
			CarRentalEndPointType dropOff = XmlCarRentalEndPointType.unmarshal(element, DROP_OFF);
			if (dropOff != null) {
				result.setDropOff(dropOff);
			}
		}
		return result;
	}

	/**
	 * Turn a {@link CtwCarSegmentType} object in an XML node.
	 * 
	 * @param object     the object to be marshalled
	 * @param document   the {@link Document} owning the object
	 * @param parent     the new node parent
	 * @param nodeName   the name of the {@link CtwCarSegmentType} node
	 */
	public static void marshal(CtwCarSegmentType object, Document document, Node parent, String nodeName) {
		Element element = document.createElement(nodeName);
		if (object.getPickUp() != null) {
			XmlCarRentalEndPointType.marshal(object.getPickUp(), document, element, PICK_UP);
		}
		if (object.getDropOff() != null) {
			XmlCarRentalEndPointType.marshal(object.getDropOff(), document, element, DROP_OFF);
		}
		parent.appendChild(element);
	}

	/**
	 * Check if two car segments type have the same car segment
	 * 
	 * @param carSegmentType		car segment 1
	 * @param storedCarSegmentType	car segment 2
	 * @return true if both pick up and drop off end points are equal
	 */
	public static boolean carSegmentTypeEqual(CtwCarSegmentType carSegmentType, CtwCarSegmentType storedCarSegmentType) {
		// Both arguments must be non-null; null end points are handled by
		// carRentalEndPointTypeEqual.
		return XmlCarRentalEndPointType.carRentalEndPointTypeEqual(carSegmentType.getPickUp(), storedCarSegmentType.getPickUp()) &&
			XmlCarRentalEndPointType.carRentalEndPointTypeEqual(carSegmentType.getDropOff(), storedCarSegmentType.getDropOff());
	}
	
	/**
	 * Get the start date of car segment.
	 * Start date of a car segment is the pick up date time.
	 * 
	 * @param  ctwCar	the car type
	 * @return the start date of car segment
	 *            or null if no pick up date is found
	 */
	public static ZoneDate getStartDate(CtwCarSegmentType ctwCar) {
		ZoneDate result = null;
		// No fallback to the drop-off date, unlike the flight segment start date.
		if( ctwCar.getPickUp() != null ) {
			result = ctwCar.getPickUp().getDateTime();
		}
		return result;
	}

	/**
	 * Get the end date of car segment.
	 * End date of a car segment is the drop off date (similar to a check out
	 * date of a hotel).
	 * 
	 * @param  ctwCar	the car type
	 * @return the end date of car segment
	 *            or null if no drop off date is found
	 */
	public static ZoneDate getEndDate(CtwCarSegmentType ctwCar) {
		ZoneDate result = null;
		if( ctwCar.getDropOff() != null ) {
			result = ctwCar.getDropOff().getDateTime();
		}
		return result;
	}

	/**
	 * Get all car rental locations
	 * 
	 * @param	car	the car segment
	 * @return all car rental locations (iata code) linked to the car segment.
	 */
	public static ArrayList<LocationType> getIataCodeLocations(CtwCarSegmentType car) {
		ArrayList<LocationType> result = new ArrayList<LocationType>();
		String id;
		String code;
		
		// look for pick up location
		if( car.getPickUp() != null && car.getPickUp().getAirport() != null ) {
			id = car.getPickUp().getAirport().getId();
			code = car.getPickUp().getAirport().getIataCode();
			// A location lacking either id or IATA code is left out.
			if( id != null && code != null ) {
				// keep locations with id and iata code only
				result.add(car.getPickUp().getAirport());
			}
		}
		// look for pick up location parent
		if( car.getPickUp() != null && car.getPickUp().getStationPlaceType() != null &&
				car.getPickUp().getStationPlaceType().getParentLocation() !=null ) {
			id = car.getPickUp().getStationPlaceType().getParentLocation().getId();
			code = car.getPickUp().getStationPlaceType().getParentLocation().getIataCode();
			if( id != null && code != null ) {
				result.add(car.getPickUp().getStationPlaceType().getParentLocation());
			}
		}
		// look for drop off location
		if( car.getDropOff() != null && car.getDropOff().getAirport() != null ) {
			id = car.getDropOff().getAirport().getId();
			code = car.getDropOff().getAirport().getIataCode();
			if( id != null && code != null ) {
				result.add(car.getDropOff().getAirport());
			}
		}
		// look for drop off location parent
		if( car.getDropOff() != null && car.getDropOff().getStationPlaceType() != null &&
				car.getDropOff().getStationPlaceType().getParentLocation() !=null ) {
			id = car.getDropOff().getStationPlaceType().getParentLocation().getId();
			code = car.getDropOff().getStationPlaceType().getParentLocation().getIataCode();
			if( id != null && code != null ) {
				result.add(car.getDropOff().getStationPlaceType().getParentLocation());
			}
		}
		
		return result;
	}
	
}
