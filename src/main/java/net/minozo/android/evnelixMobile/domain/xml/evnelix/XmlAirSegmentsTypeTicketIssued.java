/*
 * Declares a class whose only constructor is private and which has no other members, so no other
 * class can create an instance of it.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

/**
 * Object type: <code>AirSegmentsType.Flight.TicketIssued</code>.
 */
public class XmlAirSegmentsTypeTicketIssued extends XmlObject {

    private XmlAirSegmentsTypeTicketIssued() {
    };
}
