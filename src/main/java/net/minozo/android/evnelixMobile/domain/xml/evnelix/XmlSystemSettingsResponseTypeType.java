/*
 * Has no members besides a private constructor, so nothing can create it.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

public class XmlSystemSettingsResponseTypeType extends XmlObject {

    private XmlSystemSettingsResponseTypeType() {

    }
}
