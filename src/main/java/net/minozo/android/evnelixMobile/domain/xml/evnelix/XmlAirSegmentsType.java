/*
 * Converts air segments, made of an origin, a destination and a sequence of flights, between DOM
 * elements and AirSegmentsType. Locations are handled by XmlLocationType and flights by
 * XmlAirSegmentsTypeFlight. Static helpers walk the flights array of one segment to collect
 * airports, map points and airlines, to find the earliest departure and latest arrival, and to
 * name the first departure and last arrival airports. The collecting and date helpers accept a
 * null flights array and missing departure or arrival parts, but the segment itself must be
 * non-null. Equality is decided by comparing the flight arrays.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import java.util.ArrayList;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.myLocation.GeoPointLocationType;
import net.minozo.android.evnelixMobile.domain.myLocation.GeoPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CountryType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.GeographicCoordinatesType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.VendorType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Converts air segments to and from XML and offers helpers to query their
 * flights.
 * 
 */
public class XmlAirSegmentsType extends XmlObject {

	private XmlAirSegmentsType() {
	}

	/************************************************************************
	 * constants
	 ************************************************************************/
	private static final String ORIGIN = "Origin";
	private static final String DESTINATION = "Destination";
	private static final String FLIGHT = "Flight";

	/************************************************************************
	 * public static members
	 ************************************************************************/

	public static AirSegmentsType[] unmarshalSequence(Node rootNode, String tag) {
		// Returns null rather than an empty array when no element matches, so callers must test
		// for null. Otherwise the array keeps document order.
		AirSegmentsType[] objects = null;

		Element[] elements = XMLUtil.getElementsByName(rootNode, tag);
		if (elements.length > 0) {
			objects = new AirSegmentsType[elements.length];

			for (int i = 0; i < objects.length; i++) {
				objects[i] = unmarshal(elements[i]);
			}
		}

		return objects;
	}

	/**
	 * Used by unmarshalSequence on elements it has already selected. Its body matches
	 * unmarshal(Node, String) below, so any change to the field mapping has to be made in both.
	 */
	public static AirSegmentsType unmarshal(Element element) {
		AirSegmentsType object = null;

		if (element != null) {
			object = new AirSegmentsType();

			// Origin and destination are child elements read through XmlLocationType, and an
			// absent child leaves its field unset.
			LocationType objectOrigin = XmlLocationType.unmarshal(element,
					ORIGIN);
			if (objectOrigin != null) {
				object.setOrigin(objectOrigin);
			}
			LocationType objectDestination = XmlLocationType.unmarshal(element,
					DESTINATION);
			if (objectDestination != null) {
				object.setDestination(objectDestination);
			}
			// When there are no Flight children a null array comes back, and setFlights is then
			// not called, so getFlights stays at its default.
			AirSegmentsTypeFlight[] flightSequence = XmlAirSegmentsTypeFlight
					.unmarshalSequence(element, FLIGHT);
			if (flightSequence != null) {
				object.setFlights(flightSequence);
			}
		}

		return object;
	}

	/**
	 * Picks the first element named tag under rootNode and maps it the same way as the element
	 * overload. Returns null if no such element is found.
	 */
	public static AirSegmentsType unmarshal(Node rootNode, String tag) {
		AirSegmentsType object = null;

		Element element = XMLUtil.getFirstElement(rootNode, tag);
		if (element != null) {
			object = new AirSegmentsType();

			LocationType objectOrigin = XmlLocationType.unmarshal(element,
					ORIGIN);
			if (objectOrigin != null) {
				object.setOrigin(objectOrigin);
			}
			LocationType objectDestination = XmlLocationType.unmarshal(element,
					DESTINATION);
			if (objectDestination != null) {
				object.setDestination(objectDestination);
			}
			AirSegmentsTypeFlight[] flightSequence = XmlAirSegmentsTypeFlight
					.unmarshalSequence(element, FLIGHT);
			if (flightSequence != null) {
				object.setFlights(flightSequence);
			}
		}

		return object;
	}

	/**
	 * Writes one sibling element per entry under parent, in array order. objects must not be null,
	 * and a null entry fails inside marshal.
	 */
	public static void marshalSequence(AirSegmentsType[] objects,
			Document document, Node parent, String tag) {
		for (int i = 0; i < objects.length; i++) {
			marshal(objects[i], document, parent, tag);
		}
	}

	public static void marshal(AirSegmentsType object, Document document,
			Node parent, String tag) {
		// Children are appended in the order Origin, Destination, Flight, and only for non-null
		// parts. The finished element is attached to parent last.
		Element element = document.createElement(tag);

		if (object.getOrigin() != null) {
			XmlLocationType.marshal(object.getOrigin(), document, element,
					ORIGIN);
		}
		if (object.getDestination() != null) {
			XmlLocationType.marshal(object.getDestination(), document, element,
					DESTINATION);
		}
		if (object.getFlights() != null) {
			XmlAirSegmentsTypeFlight.marshalSequence(object.getFlights(),
					document, element, FLIGHT);
		}

		parent.appendChild(element);
	}

	/**
	 * Collects the departure and then the arrival airport of each flight, in array order.
	 * Connecting flights A→B, B→C therefore yield [A, B, B, C], with the shared airport appearing
	 * twice. The result is an empty list, never null.
	 */
	public static ArrayList<LocationType> getIataCodeLocations(
			AirSegmentsType air) {
		ArrayList<LocationType> res = new ArrayList<LocationType>();
		AirSegmentsTypeFlight[] flights = air.getFlights();
		if (flights != null) {
			for (int i = 0; i < flights.length; i++) {
				if ((flights[i].getDeparture() != null)
						&& (flights[i].getDeparture().getAirport() != null)) {
					// only airports with an id or IATA code are collected
					String id = flights[i].getDeparture().getAirport().getId();
					String code = flights[i].getDeparture().getAirport()
							.getIataCode();
					if (id != null || code != null) {
						res.add(flights[i].getDeparture().getAirport());
					}
				}
				if ((flights[i].getArrival() != null)
						&& (flights[i].getArrival().getAirport() != null)) {
					String id = flights[i].getArrival().getAirport().getId();
					String code = flights[i].getArrival().getAirport()
							.getIataCode();
					if (id != null || code != null) {
						res.add(flights[i].getArrival().getAirport());
					}
				}
			}
		}
		return res;
	}

	/**
	 * Builds one AIR map point for each departure or arrival airport whose coordinates have both
	 * latitude and longitude, and names it after the airport. Order and duplicates follow the
	 * flights, as in getIataCodeLocations.
	 */
	public static ArrayList<GeoPointLocationType> getGeoPointLocations(
			AirSegmentsType air) {
		ArrayList<GeoPointLocationType> res = new ArrayList<GeoPointLocationType>();
		AirSegmentsTypeFlight[] flights = air.getFlights();
		if (flights != null) {
			for (int i = 0; i < flights.length; i++) {
				AirSegmentsTypeFlight flight = flights[i];
				if ((flight.getDeparture() != null)
						&& (flight.getDeparture().getAirport() != null)) {
					GeographicCoordinatesType coordinates = flight
							.getDeparture().getAirport().getCoordinates();
					if (coordinates != null
							&& coordinates.getLatitude() != null
							&& coordinates.getLongitude() != null) {
						GeoPointLocationType geoPointLocation = new GeoPointLocationType(
								GeoPointType.AIR);
						geoPointLocation.setCoordinates(coordinates);
						geoPointLocation.setName(flight.getDeparture()
								.getAirport().getName());
						res.add(geoPointLocation);
					}
				}
				if ((flight.getArrival() != null)
						&& (flight.getArrival().getAirport() != null)) {
					GeographicCoordinatesType coordinates = flight.getArrival()
							.getAirport().getCoordinates();
					if (coordinates != null
							&& coordinates.getLatitude() != null
							&& coordinates.getLongitude() != null) {
						GeoPointLocationType geoPointLocation = new GeoPointLocationType(
								GeoPointType.AIR);
						geoPointLocation.setCoordinates(coordinates);
						geoPointLocation.setName(flight.getArrival()
								.getAirport().getName());
						res.add(geoPointLocation);
					}
				}
			}
		}
		return res;
	}

	/**
	 * Flights without an airline are skipped. An airline that appears on several flights is added
	 * once per flight.
	 */
	public static ArrayList<VendorType> getAllAirlines(AirSegmentsType air) {
		ArrayList<VendorType> res = new ArrayList<VendorType>();
		AirSegmentsTypeFlight[] flights = air.getFlights();
		if (flights != null) {
			for (int i = 0; i < flights.length; i++) {
				if (flights[i].getAirline() != null) {
					res.add(flights[i].getAirline());
				}
			}
		}
		return res;
	}

	/*
	 * Returns the earliest start date of the bookings inside getFlight()
	 */
	public static ZoneDate getStartDate(AirSegmentsType air) {
		// Keeps the departure with the smallest getTime(), and a tie keeps the earlier flight
		// because the comparison is strict. For departures at 10:00 and 08:00 the result is the
		// 08:00 one. Null when no flight has a departure time.
		ZoneDate res = null;
		AirSegmentsTypeFlight[] flights = air.getFlights();
		if (flights != null) {
			for (int i = 0; i < flights.length; i++) {
				if ((flights[i].getDeparture() != null)
						&& flights[i].getDeparture().getDateTime() != null) {
					// FIXME what about timezone?
					if (res == null
							|| res.getTime() > flights[i].getDeparture()
									.getDateTime().getTime()) {
						res = flights[i].getDeparture().getDateTime();
					}
				}
			}
		}
		return res;
	}

	/**
	 * Mirrors getStartDate by keeping the largest arrival getTime(). For arrivals at 12:00 and
	 * 18:30 it returns 18:30, and it is null when no arrival time is set.
	 */
	public static ZoneDate getEndDate(AirSegmentsType air) {
		ZoneDate res = null;
		AirSegmentsTypeFlight[] flights = air.getFlights();
		if (flights != null) {
			for (int i = 0; i < flights.length; i++) {
				if ((flights[i].getArrival() != null)
						&& (flights[i].getArrival().getDateTime() != null)) {
					// FIXME what about timezone?
					if (res == null
							|| res.getTime() < flights[i].getArrival()
									.getDateTime().getTime()) {

						res = flights[i].getArrival().getDateTime();
					}
				}
			}
		}
		return res;
	}

	/**
	 * Names the departure airport of the first flight in the array, which need not be the earliest
	 * flight. Returns null if that flight lacks a departure, an airport or a name.
	 */
	public static String getLocation(AirSegmentsType air) {
		if ((air.getFlights() != null) && (air.getFlights().length > 0)) {
			AirSegmentsTypeFlight[] flights = air.getFlights();
			if ((flights[0].getDeparture() != null)
					&& (flights[0].getDeparture().getAirport() != null)) {
				if (flights[0].getDeparture().getAirport().getName() != null) {
					return flights[0].getDeparture().getAirport().getName();
				}
			}
		}

		return null;
	}

	/**
	 * Uses the arrival airport of the last flight.
	 */
	public static String getArrivalLocation(AirSegmentsType air) {
		// Reads only the last array entry. If that entry lacks an arrival, an airport or a name,
		// null is returned without looking at earlier flights.
		if ((air.getFlights() != null) && (air.getFlights().length > 0)) {
			AirSegmentsTypeFlight[] flights = air.getFlights();
			if ((flights[air.getFlights().length - 1].getArrival() != null)
					&& (flights[air.getFlights().length - 1].getArrival()
							.getAirport() != null)) {
				if (flights[air.getFlights().length - 1].getArrival()
						.getAirport().getName() != null) {
					return flights[air.getFlights().length - 1].getArrival()
							.getAirport().getName();
				}
			}
		}

		return null;
	}

	public static CountryType getLocationCountry(AirSegmentsType air) {
		if ((air.getFlights() != null) && (air.getFlights().length > 0)) {
			AirSegmentsTypeFlight[] flights = air.getFlights();
			if ((flights[air.getFlights().length - 1].getDeparture() != null)
					&& (flights[air.getFlights().length - 1].getDeparture()
							.getAirport() != null)) {
				if (flights[air.getFlights().length - 1].getDeparture()
						.getAirport().getName() != null) {
					return flights[air.getFlights().length - 1].getDeparture()
							.getAirport().getCountry();
				}
			}
		}

		return null;
	}

	/**
	 * Return true if the given airSegmentsType object is equal to the
	 * storedAirSegmentsType object, false otherwise.
	 * 
	 * 
	 * @param airSegmentsType
	 *            - The object to check
	 * @param storedAirSegmentsType
	 *            - The object to check against
	 * @return true if the given airSegmentsType object is equal to the
	 *         storedAirSegmentsType object, false otherwise.
	 */
	public static boolean airSegmentsTypeEqual(AirSegmentsType airSegmentsType,
			AirSegmentsType storedAirSegmentsType) {
		// Two segments count as equal on the strength of their flight arrays alone, so origin and
		// destination are not compared.
		return XmlAirSegmentsTypeFlight.airSegmentsTypeFlightEqual(
				airSegmentsType.getFlights(),
				storedAirSegmentsType.getFlights());
	}
}
