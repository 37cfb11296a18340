/*
 * Declares just a private constructor, which blocks instantiation from outside the class.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

public class XmlTripsRequestTypeCategory extends XmlObject {

    private XmlTripsRequestTypeCategory() {
        super();
    }
    
}
