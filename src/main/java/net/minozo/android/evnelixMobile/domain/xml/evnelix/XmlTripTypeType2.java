/*
 * Only a private constructor is declared, so no outside code can create instances.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

public class XmlTripTypeType2 extends XmlObject {

    private XmlTripTypeType2() {
        super();
    }
    
}
