package net.minozo.android.evnelixMobile.domain.xml.evnelix;

/**
 * Represents the type TripTypeStatus of Evnelix XML API
 */
public class XmlTripTypeStatus extends XmlObject {

	/**
	 * Holds no members; the private constructor keeps the class from being instantiated.
	 */
	private XmlTripTypeStatus() {
	}

}
