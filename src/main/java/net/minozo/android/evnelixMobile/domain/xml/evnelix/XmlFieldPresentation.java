/*
 * Declares no members of its own beyond a private constructor.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

public class XmlFieldPresentation extends XmlObject {

    private XmlFieldPresentation() {
    }

}
