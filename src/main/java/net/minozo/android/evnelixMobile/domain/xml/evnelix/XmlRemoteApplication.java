package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import java.util.ArrayList;

import net.minozo.android.evnelixMobile.domain.myLocation.GeoPointLocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripsResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.VendorType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XmlRemoteApplication Class
 * 
 * Class for marshalling and unmarshalling object structure between XML and Java.
 */
public class XmlRemoteApplication extends XmlObject {

	private static final String REQUEST = "Request";
	private static final String RESPONSE = "Response";

	/**
	 * Private constructor: static helper class, never instantiated.
	 */
	private XmlRemoteApplication() {
	}

	/**
	 * Unmarshal the first child element with the given name of 'root' into an instance of RemoteApplication
	 * 
	 * @param Node root [IN] : parent node that contains one RemoteApplication object
	 * @param String name [IN] : name of the RemoteApplication element
	 * @return RemoteApplication, or null if no such element exists
	 */
	static public RemoteApplication unmarshal(Node root, String name) {
		RemoteApplication out = null;

		// Only the first matching child is read; any further elements with the same name are
		// ignored.
		Element element = XMLUtil.getFirstElement(root, name);

		if (element != null) {
			out = new RemoteApplication();

			RequestType request = XmlRequestType.unmarshal(element, REQUEST);
			if (request != null) {
				out.setRequest(request);
			}

			ResponseType response = XmlResponseType.unmarshal(element, RESPONSE);
			if (response != null) {
				out.setResponse(response);
			}

		}

		return out;
	}

	/**
	 * Marshal the argument RemoteApplication into an XML RemoteApplication
	 * 
	 * @param RemoteApplication root [IN] : RemoteApplication
	 * @param Document doc [IN] : document
	 * @param Node parent [IN] : parent node
	 * @param String name [IN] : RemoteApplication name
	 */
	static public void marshal(RemoteApplication root, Document doc, Node parent, String name) {
		Element out = doc.createElement(name);

		// The ifRequest and ifResponse flags guard the choice, so only the branch that is set is
		// written, even if the other field is non-null.
		if (root.ifRequest() && (root.getRequest() != null)) {
			XmlRequestType.marshal(root.getRequest(), doc, out, REQUEST);
		}

		if (root.ifResponse() && (root.getResponse() != null)) {
			XmlResponseType.marshal(root.getResponse(), doc, out, RESPONSE);
		}

		parent.appendChild(out);
	}

	/**
	 * Find all airline segments among all trip segments in a trip type
	 *
	 * @param root
	 *            [IN] : Trip entry point
	 * @return airline code list
	 */

	public static ArrayList<VendorType> getAllAirlines(RemoteApplication root) {
		ArrayList<VendorType> vendors = new ArrayList<VendorType>();

		// Traverse the tree of trip response
		if (root.ifResponse() && (root.getResponse() != null) && root.getResponse().ifTrips() && root.getResponse().getTrips() != null) {

			TripsResponseType tripResponse = root.getResponse().getTrips();
			TripType[] trips = tripResponse.getTrips();

			if (trips != null) {

				for (int i = 0; i < trips.length; i++) {
					TripTypeSegment[] tripTypeSegments = trips[i].getSegments();
					// Segments of each trip are assumed non-null; a trip without a segment array
					// throws here.
					for (int j = 0; j < tripTypeSegments.length; j++) {

						// When the segment is an instance of Air
						if (tripTypeSegments[j].ifAir() && (tripTypeSegments[j].getAir() != null)) {

							ArrayList<VendorType> buffer = XmlAirSegmentsType.getAllAirlines(tripTypeSegments[j].getAir());
							// Vendors are merged through unionVendorTypes, so the same airline
							// found in several segments is added once.
							XmlVendorType.unionVendorTypes(vendors, buffer);
						}
					}
				}
			}
		}

		return vendors;

	}

	/**
	 * Find all location objects among all trip segments in a trip type
	 *
	 * @param root
	 *            [IN] : Trip entry point
	 * @return location list
	 */

	public static ArrayList<LocationType> getIataCodeLocations(RemoteApplication root) {
		ArrayList<LocationType> locations = new ArrayList<LocationType>();

		// Traversal the tree of Remote Application response
		if (root.ifResponse() && (root.getResponse() != null) && root.getResponse().ifTrips() && root.getResponse().getTrips() != null) {

			TripsResponseType tripResponse = root.getResponse().getTrips();
			TripType[] trips = tripResponse.getTrips();

			if (trips != null) {

				// Traversal the segments
				for (int i = 0; i < trips.length; i++) {
					TripTypeSegment[] tripTypeSegments = trips[i].getSegments();
					// Only the first matching segment kind is handled for each segment, tried in
					// order air, car, hotel, rail, then the CTW variants.
					for (int j = 0; j < tripTypeSegments.length; j++) {

						// When the segment is an instance of Air
						if (tripTypeSegments[j].ifAir()) {

							ArrayList<LocationType> buffer = XmlAirSegmentsType.getIataCodeLocations(tripTypeSegments[j].getAir());
							// unionLocations merges each segment's locations, so a location shared
							// by several segments appears once.
							XmlLocationType.unionLocations(locations, buffer);
						}
						// When the segment is an instance of Car
						else if (tripTypeSegments[j].ifCar()) {

							ArrayList<LocationType> buffer = XmlCarSegmentType.getIataCodeLocations(tripTypeSegments[j].getCar());
							XmlLocationType.unionLocations(locations, buffer);
						}
						// When the segment is an instance of Hotel
						else if (tripTypeSegments[j].ifHotel()) {

							ArrayList<LocationType> buffer = XmlHotelSegmentType.getIataCodeLocations(tripTypeSegments[j].getHotel());
							XmlLocationType.unionLocations(locations, buffer);
						}
						// When the segment is an instance of Rail
						else if (tripTypeSegments[j].ifRail()) {

							ArrayList<LocationType> buffer = XmlRailSegmentsType.getIataCodeLocations(tripTypeSegments[j].getRail());
							XmlLocationType.unionLocations(locations, buffer);
						}
						// when the segment is an instance of CTW flight
						else if (tripTypeSegments[j].ifCtwFlight()) {

							ArrayList<LocationType> buffer = XmlCtwFlightSegmentType.getIataCodeLocations(tripTypeSegments[j].getCtwFlight());
							XmlLocationType.unionLocations(locations, buffer);
						}
						// when the segment is an instance of CTW car
						else if (tripTypeSegments[j].ifCtwCar()) {

							ArrayList<LocationType> buffer = XmlCtwCarSegmentType.getIataCodeLocations(tripTypeSegments[j].getCtwCar());
							XmlLocationType.unionLocations(locations, buffer);
						}
						// when the segment is an instance of CTW hotel
						else if (tripTypeSegments[j].ifCtwHotel()) {

							ArrayList<LocationType> buffer = XmlCtwHotelSegmentType.getIataCodeLocations(tripTypeSegments[j].getCtwHotel());
							XmlLocationType.unionLocations(locations, buffer);
						}
						// when the segment is an instance of CTW rail
						else if (tripTypeSegments[j].ifCtwRail()) {

							ArrayList<LocationType> buffer = XmlCtwRailSegmentType.getIataCodeLocations(tripTypeSegments[j].getCtwRail());
							XmlLocationType.unionLocations(locations, buffer);
						}

					}
				}
			}
		}

		return locations;

	}

	/**
	 * Find all geopoint locations among all trip segments in a trip type
	 *
	 * @param root
	 *            [IN] : Trip entry point
	 * @return geopoint location list
	 */

	public static ArrayList<GeoPointLocationType> getGeoPointLocations(RemoteApplication root) {
		ArrayList<GeoPointLocationType> geoPointLocations = new ArrayList<GeoPointLocationType>();

		// Traversal the tree of Remote Application response
		if (root.ifResponse() && (root.getResponse() != null) && root.getResponse().ifTrips() && root.getResponse().getTrips() != null) {

			TripsResponseType tripResponse = root.getResponse().getTrips();
			TripType[] trips = tripResponse.getTrips();

			if (trips != null) {

				// Traversal the segments
				for (int i = 0; i < trips.length; i++) {
					TripTypeSegment[] tripTypeSegments = trips[i].getSegments();
					// Unlike the location search, CTW segment kinds are not scanned for geopoints.
					for (int j = 0; j < tripTypeSegments.length; j++) {

						// When the segment is an instance of Air
						if (tripTypeSegments[j].ifAir()) {

							ArrayList<GeoPointLocationType> buffer = XmlAirSegmentsType.getGeoPointLocations(tripTypeSegments[j].getAir());
							GeoPointLocationType.unionLocations(geoPointLocations, buffer);
						}
						// When the segment is an instance of Car
						else if (tripTypeSegments[j].ifCar()) {

							ArrayList<GeoPointLocationType> buffer = XmlCarSegmentType.getGeoPointLocations(tripTypeSegments[j].getCar());
							GeoPointLocationType.unionLocations(geoPointLocations, buffer);
						}
						// When the segment is an instance of Hotel
						else if (tripTypeSegments[j].ifHotel()) {

							ArrayList<GeoPointLocationType> buffer = XmlHotelSegmentType.getGeoPointLocations(tripTypeSegments[j].getHotel());
							GeoPointLocationType.unionLocations(geoPointLocations, buffer);
						}
						// When the segment is an instance of Rail
						else if (tripTypeSegments[j].ifRail()) {

							ArrayList<GeoPointLocationType> buffer = XmlRailSegmentsType.getGeoPointLocations(tripTypeSegments[j].getRail());
							GeoPointLocationType.unionLocations(geoPointLocations, buffer);
						}

					}
				}
			}
		}

		return geoPointLocations;

	}

	/**
	 * Find the geopoint among all trip segments in a trip type
	 *
	 * @param root
	 *            [IN] : Trip entry point
	 * @param code
	 *            [IN] : name of the location to look for
	 * @param choice
	 *            [IN] : concrete choice select
	 * @return the first matching geopoint location, or null
	 */

	public static GeoPointLocationType getGeoPointLocation(RemoteApplication root, String code, int choice) {
		GeoPointLocationType geoPointLocation = null;
		ArrayList<GeoPointLocationType> geoPointLocations = new ArrayList<GeoPointLocationType>();

		// Traversal the tree of Remote Application response
		if (root.ifResponse() && (root.getResponse() != null) && root.getResponse().ifTrips() && root.getResponse().getTrips() != null) {

			TripsResponseType tripResponse = root.getResponse().getTrips();
			TripType[] trips = tripResponse.getTrips();

			if (trips != null) {

				// Traversal the segments
				for (int i = 0; i < trips.length; i++) {
					TripTypeSegment[] tripTypeSegments = trips[i].getSegments();
					for (int j = 0; j < tripTypeSegments.length; j++) {

						// Only segments whose choice select equals the given choice are collected;
						// the others are skipped before their kind is examined.
						if (tripTypeSegments[j].getChoiceSelect() == choice) {

							// When the segment is an instance of Air
							if (tripTypeSegments[j].ifAir()) {

								ArrayList<GeoPointLocationType> buffer = XmlAirSegmentsType.getGeoPointLocations(tripTypeSegments[j].getAir());
								GeoPointLocationType.unionLocations(geoPointLocations, buffer);
							}
							// When the segment is an instance of Car
							else if (tripTypeSegments[j].ifCar()) {

								ArrayList<GeoPointLocationType> buffer = XmlCarSegmentType
										.getGeoPointLocations(tripTypeSegments[j].getCar());
								GeoPointLocationType.unionLocations(geoPointLocations, buffer);
							}
							// When the segment is an instance of Hotel
							else if (tripTypeSegments[j].ifHotel()) {

								ArrayList<GeoPointLocationType> buffer = XmlHotelSegmentType
										.getGeoPointLocations(tripTypeSegments[j].getHotel());
								GeoPointLocationType.unionLocations(geoPointLocations, buffer);
							}
							// When the segment is an instance of Rail
							else if (tripTypeSegments[j].ifRail()) {

								ArrayList<GeoPointLocationType> buffer = XmlRailSegmentsType
										.getGeoPointLocations(tripTypeSegments[j].getRail());
								GeoPointLocationType.unionLocations(geoPointLocations, buffer);
							}
						}
					}
				}
			}

			// Search the corresponding geoPointLocation
			for (GeoPointLocationType geoPoint : geoPointLocations) {
				// The name is compared exactly and case-sensitively; the first match in collection
				// order wins, and a null name throws.
				if (geoPoint.getName().equals(code)) {
					geoPointLocation = geoPoint;
					break;
				}
			}
		}

		// Null when the response has no trips or no collected geopoint has the given name.
		return geoPointLocation;

	}
}
