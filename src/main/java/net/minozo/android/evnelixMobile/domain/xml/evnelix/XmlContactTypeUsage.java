package net.minozo.android.evnelixMobile.domain.xml.evnelix;

/**
 * Placeholder for an xml structure that has no marshal/unmarshal functions.
 * 
 */
public class XmlContactTypeUsage extends XmlObject {

	private XmlContactTypeUsage() {
	}

}
