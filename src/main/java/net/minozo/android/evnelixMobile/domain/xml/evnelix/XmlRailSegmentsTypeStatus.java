package net.minozo.android.evnelixMobile.domain.xml.evnelix;

/**
 * XmlRailSegmentsTypeStatus Class
 * 
 * Class for marshalling and unmarshalling object structure between XML and Java.
 */
public class XmlRailSegmentsTypeStatus extends XmlObject {


/**
 * Private constructor: no members, the class only occupies the name alongside the other Xml
 * helpers.
 */
private XmlRailSegmentsTypeStatus() {
}

}
