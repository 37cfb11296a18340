/*
 * Converts a hotel segment between a DOM element and a CtwHotelSegmentType, and derives values
 * from it for callers. unmarshal reads Location and Place child elements through XmlLocationType
 * and XmlPlaceType, and parses the checkInDate and checkOutDate attributes into ZoneDate values.
 * marshal writes the same parts back into a new element, which it appends to the given parent. The
 * other static helpers read only the segment's getters: they compute a night count, pick names,
 * collect locations that carry an id or code, expose start and end dates, and compare two segments
 * field by field.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import java.util.ArrayList;
import java.util.Date;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwHotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PlaceType;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlCtwHotelSegmentType extends XmlObject
{

    private static final String CHECK_IN_DATE = "checkInDate";
    private static final String CHECK_OUT_DATE = "checkOutDate";
    private static final String LOCATION = "Location";
    private static final String PLACE = "Place";
    /**
     * One day in milliseconds: 24 h × 3600 s × 1000 ms = 86,400,000, the divisor getNightsDuration
     * uses.
     */
    private static final long MILLISECONDS_PER_DAY = 86400000L;

    /**
     * Every member is static, so the private constructor keeps outside code from creating
     * instances.
     */
    private XmlCtwHotelSegmentType()
    {
    }

    /**
     * Returns null when parent has no element named nodeName; otherwise returns a segment whose
     * missing parts stay unset.
     */
    public static CtwHotelSegmentType unmarshal(Node parent, String nodeName)
    {
        CtwHotelSegmentType result = null;
        Element hotel = XMLUtil.getFirstElement(parent, nodeName);
        if (hotel != null)
        {
            result = new CtwHotelSegmentType();
            LocationType location = XmlLocationType.unmarshal(hotel, LOCATION);
            if (location != null)
            {
                result.setLocation(location);
            }
            PlaceType place = XmlPlaceType.unmarshal(hotel, PLACE);
            if (place != null)
            {
                result.setPlace(place);
            }
            // DOM getAttribute returns an empty string for an absent attribute, so the isNotEmpty
            // check leaves the date unset instead of parsing "".
            String checkInDate = hotel.getAttribute(CHECK_IN_DATE);
            if (StringUtil.isNotEmpty(checkInDate))
            {
                result.setCheckInDate(DateUtil.parseZoneDate(checkInDate));
            }
            String checkOutDate = hotel.getAttribute(CHECK_OUT_DATE);
            if (StringUtil.isNotEmpty(checkOutDate))
            {
                result.setCheckOutDate(DateUtil.parseZoneDate(checkOutDate));
            }
        }
        return result;
    }

    /**
     * object must be non-null because its getters are called directly; the element is filled first
     * and appended to parent last, with Location placed before Place.
     */
    public static void marshal(CtwHotelSegmentType object, Document document, Node parent, String nodeName)
    {
        Element node = document.createElement(nodeName);
        if (object.getLocation() != null)
        {
            XmlLocationType.marshal(object.getLocation(), document, node, LOCATION);
        }
        if (object.getPlace() != null)
        {
            XmlPlaceType.marshal(object.getPlace(), document, node, PLACE);
        }
        if (object.getCheckInDate() != null)
        {
            node.setAttribute(CHECK_IN_DATE, DateUtil.zoneDateToStr(object.getCheckInDate()));
        }
        if (object.getCheckOutDate() != null)
        {
            node.setAttribute(CHECK_OUT_DATE, DateUtil.zoneDateToStr(object.getCheckOutDate()));
        }
        parent.appendChild(node);
    }

    /**
     * Returns 0 unless both dates are set. Both dates pass through DateUtil.cleanTime, and the
     * millisecond difference is divided by a day's length with integer division, so fractions are
     * cut off. For example, a gap of 3 days gives 259,200,000 / 86,400,000 = 3, and a gap of 2.5
     * days gives 2.
     */
    public static long getNightsDuration(CtwHotelSegmentType hotel)
    {
        long nights = 0;
        Date checkIn = hotel.getCheckInDate();
        Date checkOut = hotel.getCheckOutDate();
        if (checkIn != null && checkOut != null)
        {
            checkIn = DateUtil.cleanTime(checkIn);
            checkOut = DateUtil.cleanTime(checkOut);
            long checkInLong = checkIn.getTime();
            long checkOutLong = checkOut.getTime();
            nights = (checkOutLong - checkInLong) / MILLISECONDS_PER_DAY;
        }
        return nights;
    }

    /**
     * Gives the location's name only when ifLocation() is true and a location is set; otherwise
     * returns null.
     */
    public static String getLocationName(CtwHotelSegmentType hotel)
    {
        String result = null;
        if (hotel.ifLocation())
        {
            if (hotel.getLocation() != null)
            {
                result = hotel.getLocation().getName();
            }
        }
        return result;
    }

    public static String getPlaceName(CtwHotelSegmentType hotel)
    {
        String result = null;
        if (hotel.ifPlace())
        {
            if (hotel.getPlace() != null)
            {
                result = hotel.getPlace().getName();
            }
        }
        return result;
    }

    /**
     * Never returns null. The list holds the segment's one location when that location has an id
     * or an IATA code, and is empty otherwise.
     */
    public static ArrayList<LocationType> getIataCodeLocations(CtwHotelSegmentType hotel)
    {
        ArrayList<LocationType> result = new ArrayList<LocationType>();
        if (hotel.getLocation() != null)
        {
            String id = hotel.getLocation().getId();
            String code = hotel.getLocation().getIataCode();
            if (id != null || code != null)
            {
                result.add(hotel.getLocation());
            }
        }
        return result;
    }

    public static ZoneDate getStartDate(CtwHotelSegmentType hotel)
    {
        return hotel.getCheckInDate();
    }

    public static ZoneDate getEndDate(CtwHotelSegmentType hotel)
    {
        return hotel.getCheckOutDate();
    }

    /**
     * The location name wins when ifLocation() holds and that name is non-null. Otherwise the
     * place name is used under the same test with ifPlace(), and null is returned when neither
     * applies.
     */
    public static String getLocation(CtwHotelSegmentType hotel)
    {
        return hotel.ifLocation() && hotel.getLocation().getName() != null ? hotel.getLocation().getName() : hotel.ifPlace() && hotel.getPlace().getName() != null ? hotel.getPlace().getName() : null;
    }

    /**
     * Both arguments must be non-null. The dates are compared with objectNullEqual, and location
     * and place go to their own type comparers. && stops at the first field that differs.
     */
    public static boolean ctwHotelSegmentTypeEqual(CtwHotelSegmentType hotelSegmentType, CtwHotelSegmentType storedHotelSegmentType)
    {
        return objectNullEqual(hotelSegmentType.getCheckInDate(), storedHotelSegmentType.getCheckInDate())
                && objectNullEqual(storedHotelSegmentType.getCheckOutDate(), hotelSegmentType.getCheckOutDate())
                && XmlLocationType.locationTypeEqual(hotelSegmentType.getLocation(), storedHotelSegmentType.getLocation())
                && XmlPlaceType.placeTypeEqual(hotelSegmentType.getPlace(), storedHotelSegmentType.getPlace());
    }

}
