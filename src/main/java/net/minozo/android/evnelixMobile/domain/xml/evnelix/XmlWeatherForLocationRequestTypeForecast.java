/*
 * Holds only a private constructor, so no outside code can create instances.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

public class XmlWeatherForLocationRequestTypeForecast extends XmlObject {

    private XmlWeatherForLocationRequestTypeForecast() {
        super();
    }
}
