package net.minozo.android.evnelixMobile.domain.xml.evnelix;

/**
 * Restricted type.
 */
public class XmlLogInRequestTypeLanguage extends XmlObject {
    /**
     * Has no members and cannot be instantiated.
     */
    private XmlLogInRequestTypeLanguage() {
    }
}
