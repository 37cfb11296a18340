/*
 * Maps Rail elements to RailSegmentsType objects, each of which holds an array of trains read and
 * written through XmlRailSegmentsTypeTrain. The class also derives summary data from those trains:
 * station locations, map points, earliest departure, latest arrival, arrival place name and
 * country, and equality. The query helpers only read the object and dereference rail without a
 * check, so they need a non-null argument. When the train array is null, the list helpers return
 * an empty list and the others return null.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import java.util.ArrayList;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.myLocation.GeoPointLocationType;
import net.minozo.android.evnelixMobile.domain.myLocation.GeoPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CountryType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.GeographicCoordinatesType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsTypeTrain;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlRailSegmentsType extends XmlObject {

    private static final String TRAIN = "Train";

    private XmlRailSegmentsType() {
    }

    /**
     * Each matched element is read directly for its Train children; no element yields null.
     */
    public static RailSegmentsType[] unmarshalSequence(Node node, String name) {
        // Returns null when no element matches. An element with no Train children still produces a
        // RailSegmentsType, but its trains stay unset.
        RailSegmentsType[] result = null;
        Element[] arrElem = XMLUtil.getElementsByName(node, name);
        if (arrElem.length > 0) {
            result = new RailSegmentsType[arrElem.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = new RailSegmentsType();
                RailSegmentsTypeTrain[] train = XmlRailSegmentsTypeTrain.unmarshalSequence(arrElem[i], TRAIN);
                if (train != null) {
                    result[i].setTrains(train);
                }
            }
        }
        return result;
    }

    /**
     * Reads only the first element named name and does the same Train reading as
     * unmarshalSequence. Returns null when that element is absent.
     */
    public static RailSegmentsType unmarshal(Node node, String name) {
        RailSegmentsType result = null;

        Element elem = XMLUtil.getFirstElement(node, name);
        if (elem != null) {
            result = new RailSegmentsType();

            RailSegmentsTypeTrain[] train = XmlRailSegmentsTypeTrain.unmarshalSequence(elem, TRAIN);
            if (train != null) {
                result.setTrains(train);
            }
        }

        return result;
    }

    public static void marshalSequence(RailSegmentsType[] objects, Document doc, Node parent, String name) {
        for (int i = 0; i < objects.length; i++) {
            marshal(objects[i], doc, parent, name);
        }
    }

    /**
     * When trains is null, an empty element is still appended to parent.
     */
    public static void marshal(RailSegmentsType object, Document doc, Node parent, String name) {
        Element node = doc.createElement(name);

        if (object.getTrains() != null) {
            XmlRailSegmentsTypeTrain.marshalSequence(object.getTrains(), doc, node, TRAIN);
        }

        parent.appendChild(node);
    }

    /**
     * Collects the departure station and then the arrival station of each train, in train order. A
     * station is skipped when both its id (held in stationName) and its IATA code are null.
     * Duplicates are kept: trains A→B and B→C give the list A, B, B, C.
     */
    public static ArrayList<LocationType> getIataCodeLocations(RailSegmentsType rail) {
        ArrayList<LocationType> result = new ArrayList<LocationType>();

        RailSegmentsTypeTrain[] trains = rail.getTrains();
        if (trains != null) {
            for (int i = 0; i < trains.length; i++) {
                if ((trains[i].getDeparture() != null) && (trains[i].getDeparture().getStation() != null)) {
                    String stationName = trains[i].getDeparture().getStation().getId();
                    String stationCode = trains[i].getDeparture().getStation().getIataCode();

                    if ((stationName != null) || (stationCode != null)) {
                        result.add(trains[i].getDeparture().getStation());
                    }
                }

                if ((trains[i].getArrival() != null) && (trains[i].getArrival().getStation() != null)) {

                    String stationName = trains[i].getArrival().getStation().getId();
                    String stationCode = trains[i].getArrival().getStation().getIataCode();

                    if ((stationName != null) || (stationCode != null)) {
                        result.add(trains[i].getArrival().getStation());
                    }
                }
            }
        }

        return result;
    }

    /**
     * Gives each train up to two RAIL points, departure then arrival. The name defaults to an
     * empty string only when the endpoint is neither a place nor a station.
     */
    public static ArrayList<GeoPointLocationType> getGeoPointLocations(RailSegmentsType rail) {
        ArrayList<GeoPointLocationType> result = new ArrayList<GeoPointLocationType>();

        RailSegmentsTypeTrain[] trains = rail.getTrains();
        if (trains != null) {
            for (int i = 0; i < trains.length; i++) {
                GeographicCoordinatesType coordinatesFrom = null;
                String nameFrom = "";
                GeographicCoordinatesType coordinatesTo = null;
                String nameTo = "";

                // take coordinates from places
                if ((trains[i].getDeparture() != null) && (trains[i].getDeparture().ifPlace())) {
                    coordinatesFrom = trains[i].getDeparture().getPlace().getCoordinates();
                    nameFrom = trains[i].getDeparture().getPlace().getName();
                }
                if ((trains[i].getArrival() != null) && (trains[i].getArrival().ifPlace())) {
                    coordinatesTo = trains[i].getArrival().getPlace().getCoordinates();
                    nameTo = trains[i].getArrival().getPlace().getName();
                }

                // station coordinates override place coordinates
                if ((trains[i].getDeparture() != null) && (trains[i].getDeparture().ifStation())) {
                    coordinatesFrom = trains[i].getDeparture().getStation().getCoordinates();
                    nameFrom = trains[i].getDeparture().getStation().getName();
                }
                if ((trains[i].getArrival() != null) && (trains[i].getArrival().ifStation())) {
                    coordinatesTo = trains[i].getArrival().getStation().getCoordinates();
                    nameTo = trains[i].getArrival().getStation().getName();
                }

                // A point is added only when it has both a latitude and a longitude. An endpoint
                // with just one of them is dropped without any error.
                if ((coordinatesFrom != null) && (coordinatesFrom.getLatitude() != null)
                        && (coordinatesFrom.getLongitude() != null)) {
                    GeoPointLocationType location = new GeoPointLocationType(GeoPointType.RAIL);
                    location.setCoordinates(coordinatesFrom);
                    location.setName(nameFrom);
                    result.add(location);
                }

                if ((coordinatesTo != null) && (coordinatesTo.getLatitude() != null)
                        && (coordinatesTo.getLongitude() != null)) {
                    GeoPointLocationType location = new GeoPointLocationType(GeoPointType.RAIL);
                    location.setCoordinates(coordinatesTo);
                    location.setName(nameTo);
                    result.add(location);
                }
            }
        }

        return result;
    }

    /**
     * Keeps the departure time with the smallest getTime() value. For departures at 10:00 and
     * 08:00 the result is 08:00, and on a tie the earlier train in the array wins. Returns null
     * when no train has a departure time.
     */
    public static ZoneDate getStartDate(RailSegmentsType rail) {
        ZoneDate result = null;

        RailSegmentsTypeTrain[] trains = rail.getTrains();
        if (trains != null) {
            for (int i = 0; i < trains.length; i++) {
                if ((trains[i].getDeparture() != null) && (trains[i].getDeparture().getDateTime() != null)) {
                    if ((result == null) || (result.getTime() > trains[i].getDeparture().getDateTime().getTime())) {
                        result = trains[i].getDeparture().getDateTime();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Keeps the arrival time with the largest getTime() value, and on a tie the earlier train in
     * the array wins. Returns null when no train has an arrival time.
     */
    public static ZoneDate getEndDate(RailSegmentsType rail) {
        ZoneDate result = null;

        RailSegmentsTypeTrain[] trains = rail.getTrains();
        if (trains != null) {
            for (int i = 0; i < trains.length; i++) {
                if ((trains[i].getArrival() != null) && (trains[i].getArrival().getDateTime() != null)) {
                    if ((result == null) || (result.getTime() < trains[i].getArrival().getDateTime().getTime())) {
                        result = trains[i].getArrival().getDateTime();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Looks only at the first train's arrival. A place name is preferred, and the station branch
     * is tried when the arrival is not a place or the place has no name. Returns null when neither
     * branch gives a name.
     */
    public static String getLocation(RailSegmentsType rail) {
        // get value only from first segment
        if ((rail.getTrains() != null) && (rail.getTrains().length > 0)
                && (rail.getTrains()[0].getArrival() != null)
                && (rail.getTrains()[0].getArrival().ifPlace())
                && (rail.getTrains()[0].getArrival().getPlace().getName() != null)) {
            return rail.getTrains()[0].getArrival().getPlace().getName();
        } else if ((rail.getTrains() != null) && (rail.getTrains().length > 0)
                && (rail.getTrains()[0].getArrival() != null)
                && (rail.getTrains()[0].getArrival().ifStation())
                && (rail.getTrains()[0].getArrival().getStation().getName() != null)) {
            return rail.getTrains()[0].getArrival().getStation().getName();
        }

        return null;
    }

    /**
     * Same rules as getLocation, but applied to the arrival of the last train in the array.
     */
    public static String getArrivalLocation(RailSegmentsType rail) {
        // get value only from last segment
        if ((rail.getTrains() != null) && (rail.getTrains().length > 0)
                && (rail.getTrains()[rail.getTrains().length - 1].getArrival() != null)
                && (rail.getTrains()[rail.getTrains().length - 1].getArrival().ifPlace())
                && (rail.getTrains()[rail.getTrains().length - 1].getArrival().getPlace().getName() != null)) {
            return rail.getTrains()[rail.getTrains().length - 1].getArrival().getPlace().getName();
        } else if ((rail.getTrains() != null) && (rail.getTrains().length > 0)
                && (rail.getTrains()[rail.getTrains().length - 1].getArrival() != null)
                && (rail.getTrains()[rail.getTrains().length - 1].getArrival().ifStation())
                && (rail.getTrains()[rail.getTrains().length - 1].getArrival().getStation().getName() != null)) {
            return rail.getTrains()[rail.getTrains().length - 1].getArrival().getStation().getName();
        }
        return null;
    }

    /**
     * Uses the same tests as getArrivalLocation, which key on the name being non-null, not on the
     * country. A named place with no country therefore returns null without the station being
     * tried.
     */
    public static CountryType getLocationCountry(RailSegmentsType rail) {
        // get value only from last segment
        if ((rail.getTrains() != null) && (rail.getTrains().length > 0)
                && (rail.getTrains()[rail.getTrains().length - 1].getArrival() != null)
                && (rail.getTrains()[rail.getTrains().length - 1].getArrival().ifPlace())
                && (rail.getTrains()[rail.getTrains().length - 1].getArrival().getPlace().getName() != null)) {
            return rail.getTrains()[rail.getTrains().length - 1].getArrival().getPlace().getCountry();
        } else if ((rail.getTrains() != null) && (rail.getTrains().length > 0)
                && (rail.getTrains()[rail.getTrains().length - 1].getArrival() != null)
                && (rail.getTrains()[rail.getTrains().length - 1].getArrival().ifStation())
                && (rail.getTrains()[rail.getTrains().length - 1].getArrival().getStation().getName() != null)) {
            return rail.getTrains()[rail.getTrains().length - 1].getArrival().getStation().getCountry();
        }
        return null;
    }

    /**
     * Equality depends only on the train arrays, compared by
     * XmlRailSegmentsTypeTrain.railSegmentsTypeTrainEqual. Both arguments must be non-null,
     * because getTrains is called on each.
     */
    public static boolean railSegmentsTypeEqual(RailSegmentsType railSegmentsType,
            RailSegmentsType storedRailSegmentsType) {
        if (!XmlRailSegmentsTypeTrain.railSegmentsTypeTrainEqual(railSegmentsType.getTrains(),
                storedRailSegmentsType.getTrains())) {
            return false;
        }

        return true;

    }

}
