package net.minozo.android.evnelixMobile.domain.xml.evnelix;

/** 
 * XML helper for the time interval of a CtwEndPointType 
 */
public class XmlCtwEndPointTypeTimeInterval extends XmlObject {

	/**
	 * Default constructor
	 */
	private XmlCtwEndPointTypeTimeInterval() {
		super();
	}
	
}
