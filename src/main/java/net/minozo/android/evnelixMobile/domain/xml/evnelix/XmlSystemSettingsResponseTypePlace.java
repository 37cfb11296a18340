/*
 * Holds no conversion code, and its private constructor stops anything from creating it.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

public class XmlSystemSettingsResponseTypePlace extends XmlObject {

    private XmlSystemSettingsResponseTypePlace() {

    }
}
