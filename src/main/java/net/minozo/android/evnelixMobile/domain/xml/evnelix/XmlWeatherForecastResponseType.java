/*
 * Converts between a DOM element and a WeatherForecastResponseType in both directions. unmarshal
 * finds the first element with the given name under a parent. It builds the object from that
 * element's RequestedLocation, Location and DayForecast children and its tUnit and expiresAfter
 * attributes, handing each child to its own Xml* converter. marshal walks the same fields the
 * other way, writing children before attributes and appending the finished element to the parent
 * last. Unset fields are skipped in both directions, so they stay null.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationReferenceType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TemperatureUnitEnum;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WeatherForecastResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WeatherForecastResponseTypeDayForecast;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Marshaller: {@link net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WeatherForecastResponseType}
 */

public class XmlWeatherForecastResponseType extends XmlObject {

    /**
     * Element and attribute names shared by unmarshal and marshal, so both directions read and
     * write the same names.
     */
    private static final String REQUESTED_LOCATION = "RequestedLocation";
    private static final String LOCATION = "Location";
    private static final String DAY_FORECAST = "DayForecast";
    private static final String EXPIRES_AFTER = "expiresAfter";
    private static final String T_UNIT = "tUnit";

    private XmlWeatherForecastResponseType(){
    }


    public static WeatherForecastResponseType unmarshal(Node parent, String name)
    {
        WeatherForecastResponseType retval = null;
        // When no element of that name is found under parent, the result is null rather than an
        // empty object.
        Element ele = XMLUtil.getFirstElement(parent, name);
        if (ele != null) {
            retval = new WeatherForecastResponseType();

            // Get RequestedLocation elem:
            LocationReferenceType obj1 = XmlLocationReferenceType.unmarshal(ele, REQUESTED_LOCATION);
            if (obj1 != null) {
                retval.setRequestedLocation(obj1);
            }

            // Get Location elem:
            LocationType obj2 = XmlLocationType.unmarshal(ele, LOCATION);
            if (obj2 != null) {
                retval.setLocation(obj2);
            }

            // Get DayForecast elems:
            WeatherForecastResponseTypeDayForecast [] obj3 = XmlWeatherForecastResponseTypeDayForecast.unmarshalSequence(ele, DAY_FORECAST);
            if (obj3 != null) {
                retval.setDayForecasts(obj3);
            }

            // Get TUnit attr:
            String str4 = ele.getAttribute(T_UNIT);
            // fromValue is called even when the attribute is absent, in which case DOM
            // getAttribute yields an empty string; tUnit is set only if a non-null value comes
            // back.
            TemperatureUnitEnum obj4 = TemperatureUnitEnum.fromValue(str4);
            if (obj4 != null) {
                retval.setTUnit(obj4);
            }

            // Get ExpiresAfter	DATETIME attr:
            String str5 = ele.getAttribute(EXPIRES_AFTER);
            // An absent expiresAfter reads back as an empty string and is left unset; the text is
            // stored as is and not parsed as a date.
            if (StringUtil.isNotEmpty(str5)) {
                retval.setExpiresAfter(str5);
            }
        }
        return retval;
    }
    
    /**
     * obj must not be null, since every field is read through it, and document must own parent,
     * because DOM rejects appending an element created in another document.
     */
    public static void marshal(WeatherForecastResponseType obj, Document document, Node parent, String name)
    {
        Element ele = document.createElement(name);


        // join each of my child <xxx> elements to me
        if (obj.getRequestedLocation() != null) {
            // insert a child report element
            XmlLocationReferenceType.marshal(obj.getRequestedLocation(), document, ele, REQUESTED_LOCATION);
        }

        if (obj.getLocation() != null) {
            // insert a child report element
            XmlLocationType.marshal(obj.getLocation(), document, ele, LOCATION);
        }

        if (obj.getDayForecasts() != null) {
            // insert a child report element
            XmlWeatherForecastResponseTypeDayForecast.marshalSequence(obj.getDayForecasts(), document, ele, DAY_FORECAST);
        }


        // Each attribute is set after the child elements and is left out when its field is null.
        if (obj.getTUnit()!= null) {
            ele.setAttribute(T_UNIT, obj.getTUnit().toString());
        }

        if (obj.getExpiresAfter()!= null) {
            ele.setAttribute(EXPIRES_AFTER, obj.getExpiresAfter());
        }


        // join me to my parent element
        parent.appendChild(ele);
    }




    
}
