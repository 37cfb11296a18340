/*
 * Declares an XmlObject subclass whose only member is a private constructor.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

/**
 * Restricted type.
 */
public class XmlLocationInformationResponseTypeType extends XmlObject {

    private XmlLocationInformationResponseTypeType() {
    }
}
