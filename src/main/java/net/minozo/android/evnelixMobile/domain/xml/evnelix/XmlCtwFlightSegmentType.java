package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import java.util.ArrayList;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwFlightSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** 
 * A {@link CtwFlightSegmentType} represents a flight segment in a ctw plan.
 * This object is contained in element &lt;Flight&gt;
 *
 */
public class XmlCtwFlightSegmentType extends XmlObject {

	/**
	 * The same end point mapper serves both tags, so departure and arrival share one layout.
	 */
	private static final String DEPARTURE = "Departure";
	private static final String ARRIVAL = "Arrival";

	/**
	 * Default constructor
	 */
	private XmlCtwFlightSegmentType() {
		super();
	}

	/**
	 * Turn an XML node in a flight segment
	 * 
	 * @param parent      the parent node
	 * @param nodeName    the node name
	 * @return the corresponding {@link CtwFlightSegmentType}
	 *            or null if no node is found
	 */
	public static CtwFlightSegmentType unmarshal(Node parent, String nodeName) {
		CtwFlightSegmentType result = null;
		Element element = XMLUtil.getFirstElement(parent, nodeName);
		if (element != null) {
			result = new CtwFlightSegmentType();
			CtwEndPointType departure = XmlCtwEndPointType.unmarshal(element, DEPARTURE);
			if (departure != null) {
				result.setDeparture(departure);
			}
			CtwEndPointType arrival = XmlCtwEndPointType.unmarshal(element, ARRIVAL);
			if (arrival != null) {
				result.setArrival(arrival);
			}
		}
		return result;
	}

	/**
	 * Turn a {@link CtwFlightSegmentType} object in an XML node.
	 * 
	 * @param object     the object to be turned
	 * @param document   the {@link Document} owning the object
	 * @param parent     the new node parent
	 * @param nodeName   the name of the {@link CtwFlightSegmentType} node
	 */
	public static void marshal(CtwFlightSegmentType object, Document document, Node parent, String nodeName) {
		Element element = document.createElement(nodeName);
		if (object.getDeparture() != null) {
			XmlCtwEndPointType.marshal(object.getDeparture(), document, element, DEPARTURE);
		}
		if (object.getArrival() != null) {
			XmlCtwEndPointType.marshal(object.getArrival(), document, element, ARRIVAL);
		}
		parent.appendChild(element);
	}

	/**
	 * Check if two ctw flight segment type have the same flight segment
	 * 
	 * @param ctwFlightSegmentType				flight segment 1
	 * @param storedCtwFlightSegmentType		flight segment 2
	 * @return true if both departure and arrival end points are equal
	 */
	public static boolean ctwFlightSegmentTypeEqual(CtwFlightSegmentType ctwFlightSegmentType, CtwFlightSegmentType storedCtwFlightSegmentType) {
		// Both segments must be non-null; their end points may be null.
		return XmlCtwEndPointType.ctwEndPointTypeEqual(ctwFlightSegmentType.getDeparture(), storedCtwFlightSegmentType.getDeparture()) &&
			XmlCtwEndPointType.ctwEndPointTypeEqual(ctwFlightSegmentType.getArrival(), storedCtwFlightSegmentType.getArrival());
	}

	/**
	 * Get the start date time of flight segment.
	 * 
	 * @param  ctwFlight	the flight
	 * @return the start date of flight segment
	 * 			  i.e. departure date time of flight
	 *            or null if no date found
	 */
	public static ZoneDate getStartDate(CtwFlightSegmentType ctwFlight) {
		ZoneDate result = null;
		
		// Falls back to the arrival date when departure or its date is missing, so a segment with
		// only an arrival still sorts by a date.
		if( ctwFlight.getDeparture() != null ) {
			result = ctwFlight.getDeparture().getDateTime();
		}
		// no departure date then use arrival date
		if( result == null ) {
			result = getEndDate (ctwFlight);
		}
		return result;
	}

	/**
	 * Get the end date time of flight segment.
	 * 
	 * @param  ctwFlight	the flight
	 * @return the end date of flight segment
	 * 			  i.e. arrival date time of flight
	 *            or null if no date found
	 */
	public static ZoneDate getEndDate(CtwFlightSegmentType ctwFlight) {
		ZoneDate result = null;
		
		if( ctwFlight.getArrival() != null ) {
			result = ctwFlight.getArrival().getDateTime();
		}
		return result;
	}

	/**
	 * Get all flight locations
	 * 
	 * @param	air	the flight segment
	 * @return all location (iata code) linked to the flight segment.
	 */
	public static ArrayList<LocationType> getIataCodeLocations(CtwFlightSegmentType air) {
		ArrayList<LocationType> result = new ArrayList<LocationType>();
		String id;
		String code;
		
		// look for departure airport
		if( air.getDeparture() != null && air.getDeparture().getLocation() != null ) {
			id = air.getDeparture().getLocation().getId();
			code = air.getDeparture().getLocation().getIataCode();
			if( id != null && code != null ) {
				result.add(air.getDeparture().getLocation());
			}
		}
		// look for arrival airport
		if( air.getArrival() != null && air.getArrival().getLocation() != null ) {
			id = air.getArrival().getLocation().getId();
			code = air.getArrival().getLocation().getIataCode();
			if( id != null && code != null ) {
				result.add(air.getArrival().getLocation());
			}
		}
		
		return result;
	}
	
}
