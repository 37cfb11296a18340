/*
 * Converts a rail segment, made of a Departure and an Arrival end point, between DOM and
 * CtwRailSegmentType by delegating each end point to XmlCtwEndPointType. Further helpers derive
 * the segment's start and end times from the end points' date-times, falling back from one end to
 * the other so a single known time still gives both. getIataCodeLocations collects the end-point
 * locations that carry both an id and an IATA code, and ctwRailSegmentTypeEqual compares two
 * segments end point by end point.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import java.util.ArrayList;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwRailSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlCtwRailSegmentType extends XmlObject
{

    private static final String DEPARTURE = "Departure";
    private static final String ARRIVAL = "Arrival";

    private XmlCtwRailSegmentType()
    {
    }

    /**
     * Returns null when no element named nodeName exists; a missing Departure or Arrival child
     * leaves that end point unset.
     */
    public static CtwRailSegmentType unmarshal(Node parent, String nodeName)
    {
        CtwRailSegmentType result = null;
        Element ctwRail = XMLUtil.getFirstElement(parent, nodeName);
        if (ctwRail != null)
        {
            result = new CtwRailSegmentType();
            CtwEndPointType departure = XmlCtwEndPointType.unmarshal(ctwRail, DEPARTURE);
            if (departure != null)
            {
                result.setDeparture(departure);
            }
            CtwEndPointType arrival = XmlCtwEndPointType.unmarshal(ctwRail, ARRIVAL);
            if (arrival != null)
            {
                result.setArrival(arrival);
            }
        }
        return result;
    }

    /**
     * The Departure child is appended before the Arrival child, and the element goes to parent
     * only after both are written.
     */
    public static void marshal(CtwRailSegmentType object, Document document, Node parent, String nodeName)
    {
        Element node = document.createElement(nodeName);
        if (object.getDeparture() != null)
        {
            XmlCtwEndPointType.marshal(object.getDeparture(), document, node, DEPARTURE);
        }
        if (object.getArrival() != null)
        {
            XmlCtwEndPointType.marshal(object.getArrival(), document, node, ARRIVAL);
        }
        parent.appendChild(node);
    }

    /**
     * Both segments must be non-null; each end point pair is compared by
     * XmlCtwEndPointType.ctwEndPointTypeEqual.
     */
    public static boolean ctwRailSegmentTypeEqual(CtwRailSegmentType ctwRailSegmentType, CtwRailSegmentType storedCtwRailSegmentType)
    {
        return XmlCtwEndPointType.ctwEndPointTypeEqual(ctwRailSegmentType.getDeparture(), storedCtwRailSegmentType.getDeparture())
                && XmlCtwEndPointType.ctwEndPointTypeEqual(ctwRailSegmentType.getArrival(), storedCtwRailSegmentType.getArrival());
    }

    /**
     * Uses the departure date-time when there is one; otherwise it falls back to getEndDate. For
     * example, with no departure time and an arrival at 10:00, start and end are both 10:00
     * instead of start being null.
     */
    public static ZoneDate getStartDate(CtwRailSegmentType ctwRail)
    {
        ZoneDate result = null;
        if (ctwRail.getDeparture() != null)
        {
            result = ctwRail.getDeparture().getDateTime();
        }
        if (result == null) {
            result = getEndDate(ctwRail);
        }
        return result;
    }


    /**
     * Prefers the arrival date-time, then the departure date-time, and returns null when neither
     * end point has one.
     */
    public static ZoneDate getEndDate(CtwRailSegmentType ctwRail)
    {
        ZoneDate result = null;
        if (ctwRail.getArrival()!=null && ctwRail.getArrival().getDateTime()!=null) {
            result = ctwRail.getArrival().getDateTime();
        }
        else if (ctwRail.getDeparture() != null && ctwRail.getDeparture().getDateTime() != null) {
            result = ctwRail.getDeparture().getDateTime();
        }
        return result;
    }

    /**
     * The list is never null and holds 0 to 2 entries, departure first. An end point's location is
     * added only when both its id and IATA code are non-null.
     */
    public static ArrayList<LocationType> getIataCodeLocations(CtwRailSegmentType rail)
    {
        ArrayList<LocationType> result = new ArrayList<LocationType>();
        if (rail.getDeparture()!=null && rail.getDeparture().getLocation()!=null) {
            String id = rail.getDeparture().getLocation().getId();
            String code = rail.getDeparture().getLocation().getIataCode();
            if (id!=null && code!=null) {
                result.add(rail.getDeparture().getLocation());
            }
        }
        if (rail.getArrival()!=null && rail.getArrival().getLocation()!=null) {
            String id = rail.getArrival().getLocation().getId();
            String code = rail.getArrival().getLocation().getIataCode();
            if (id!=null && code!=null) {
                result.add(rail.getArrival().getLocation());
            }
        }
        return result;
    }

}
