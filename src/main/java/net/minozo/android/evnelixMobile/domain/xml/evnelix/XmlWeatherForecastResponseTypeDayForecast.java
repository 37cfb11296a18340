/*
 * Reads and writes DayForecast elements, one per WeatherForecastResponseTypeDayForecast, with all
 * data held in the attributes date, conditions, description, tHigh and tLow. unmarshalSequence
 * gathers the matching elements under a parent and converts each one through the private
 * unmarshal. marshalSequence writes an array back through marshal, one element per entry, in array
 * order.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WeatherForecastResponseTypeConditions;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WeatherForecastResponseTypeDayForecast;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Marshaller: {@link net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WeatherForecastResponseTypeDayForecast}
 */

public class XmlWeatherForecastResponseTypeDayForecast extends XmlObject {

    /**
     * Attribute names shared by the read and write paths.
     */
    private static final String DATE = "date";
    private static final String CONDITIONS = "conditions";
    private static final String DESCRIPTION = "description";
    private static final String T_HIGH = "tHigh";
    private static final String T_LOW = "tLow";

    private XmlWeatherForecastResponseTypeDayForecast(){
    }

    public static WeatherForecastResponseTypeDayForecast [] unmarshalSequence(Node parent, String name)
    {
        WeatherForecastResponseTypeDayForecast [] retval = null;
        // Get elements matching my name:
        Element [] nodes = XMLUtil.getElementsByName(parent, name);
        // With no matching elements the result is null, not an empty array;
        // XmlWeatherForecastResponseType checks for that before setting it.
        if (nodes.length > 0) {
            retval = new WeatherForecastResponseTypeDayForecast [nodes.length];

            // Create values:
            for (int idx=0; idx < retval.length; idx++) {
                // The array keeps the order in which the lookup returned the elements, so index 0
                // holds the first match.
                retval[idx] = unmarshal(nodes[idx]);
            }
        }
        return retval;
    }

    private static WeatherForecastResponseTypeDayForecast unmarshal(Element ele)
    {
        WeatherForecastResponseTypeDayForecast retval = new WeatherForecastResponseTypeDayForecast();

        // Get Date DATE attr:
        String str1 = ele.getAttribute(DATE);
        if (StringUtil.isNotEmpty(str1)) {
            // Dates are read with DateUtil.parseZoneDate and written back with
            // DateUtil.zoneDateToStr in marshal, so those two must stay in step for a round trip.
            retval.setDate(DateUtil.parseZoneDate(str1));
        }

        // Get Conditions enum attr:
        String str2 = ele.getAttribute(CONDITIONS);
        // conditions is passed to fromValue even when it is empty, and is set only when a non-null
        // value comes back.
        WeatherForecastResponseTypeConditions obj2 = WeatherForecastResponseTypeConditions.fromValue(str2);
        if (obj2 != null) {
            retval.setConditions(obj2);
        }

        // Get Description string attr:
        String str3 = ele.getAttribute(DESCRIPTION);
        if (StringUtil.isNotEmpty(str3)) {
            retval.setDescription(str3);
        }

        // Get THigh int attr:
        String str4 = ele.getAttribute(T_HIGH);
        if (StringUtil.isNotEmpty(str4)) {
            // Integer.valueOf takes whole decimal numbers only: "25" gives 25 and "-3" gives -3,
            // while "25.5" or " 25" throws NumberFormatException, which propagates out of
            // unmarshalSequence.
            retval.setTHigh(Integer.valueOf(str4));
        }

        // Get TLow int attr:
        String str5 = ele.getAttribute(T_LOW);
        if (StringUtil.isNotEmpty(str5)) {
            retval.setTLow(Integer.valueOf(str5));
        }
        return retval;
    }

    public static void marshalSequence(WeatherForecastResponseTypeDayForecast [] objs, Document document, Node parent, String name)
    {
        // objs must be non-null and contain no null entries, since each entry is dereferenced in
        // marshal; an empty array writes nothing.
        for (int idx=0; idx < objs.length; idx++)
        {
            marshal(objs[idx], document, parent, name);
        }
    }

    public static void marshal(WeatherForecastResponseTypeDayForecast obj, Document document, Node parent, String name)
    {
        Element ele = document.createElement(name);


        // Each attribute is written only when its field is non-null, so a forecast with nothing
        // set produces a bare element.
        if (obj.getDate() != null) {
            ele.setAttribute(DATE, DateUtil.zoneDateToStr(obj.getDate()));
        }


        if (obj.getConditions() != null) {
            ele.setAttribute(CONDITIONS, obj.getConditions().toString());
        }

        if (obj.getDescription() != null) {
            ele.setAttribute(DESCRIPTION, obj.getDescription());
        }

        if (obj.getTHigh() != null) {
            ele.setAttribute(T_HIGH, obj.getTHigh().toString());
        }

        if (obj.getTLow() != null) {
            ele.setAttribute(T_LOW, obj.getTLow().toString());
        }


        // join me to my parent element
        parent.appendChild(ele);
    }
    
}
