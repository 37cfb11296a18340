package net.minozo.android.evnelixMobile.domain.xml.evnelix;

/**
 * Placeholder for an xml structure that has no marshal/unmarshal functions.
 * 
 */
public class XmlCarSegmentTypePer extends XmlObject {

	/**
	 * Never instantiated; the type has no xml helpers of its own.
	 */
	private XmlCarSegmentTypePer() {
	}

}
