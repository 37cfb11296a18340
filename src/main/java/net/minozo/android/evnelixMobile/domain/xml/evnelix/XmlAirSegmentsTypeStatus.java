/*
 * Holds no members besides a private constructor, so no other class can create an instance of it.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

/**
 * Object type: <code>AirSegmentsType.Flight.Status</code>.
 */
public class XmlAirSegmentsTypeStatus extends XmlObject {

    private XmlAirSegmentsTypeStatus() {
    };
}
