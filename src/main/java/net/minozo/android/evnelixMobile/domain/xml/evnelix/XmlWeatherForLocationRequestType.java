/*
 * Writes a weather-for-location request. sessionID, forecast and tUnit become attributes, while
 * the location is nested as a Location child through XmlLocationReferenceType.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WeatherForLocationRequestType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlWeatherForLocationRequestType extends XmlObject {

    private static final String SESSION_ID = "sessionID";
    private static final String LOCATION = "Location";
    private static final String FORECAST = "forecast";
    private static final String T_UNIT = "tUnit";

    private XmlWeatherForLocationRequestType() {
        super();
    }

    public static void marshal(WeatherForLocationRequestType object, Document document, Node parent, String tagName) {
        Element node = document.createElement(tagName);

        if (object.getSessionID() != null) {
            node.setAttribute(SESSION_ID, object.getSessionID());
        }

        // Location is the only child element, and it is appended to the new element before that
        // element is attached to the parent.
        if (object.getLocation() != null) {
            XmlLocationReferenceType.marshal(object.getLocation(), document, node, LOCATION);
        }

        // Forecast and unit values are written with toString, so their text in the XML is whatever
        // those types' toString returns.
        if (object.getForecast() != null) {
            node.setAttribute(FORECAST, object.getForecast().toString());
        }

        if (object.getTUnit() != null) {
            node.setAttribute(T_UNIT, object.getTUnit().toString());
        }

        parent.appendChild(node);
    }

}
