/*
 * Declares an XmlObject subclass whose only member is a private constructor.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

public class XmlLevelOfSpecificity extends XmlObject {

    private XmlLevelOfSpecificity() {
    }
}
