/*
 * Declares only a private constructor and no mapping members, so nothing outside it can create
 * one.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

public class XmlApproverTypeRights extends XmlObject {

	private XmlApproverTypeRights() {
	}

}
