/*
 * Declares no members beyond a private constructor, so nothing can instantiate it.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

public class XmlSessionStatusRequestTypeAction extends XmlObject {
	
	/**
	 * Private constructor.
	 */
	private XmlSessionStatusRequestTypeAction() {
		
	}

}
