/*
 * Holds no conversion code: a private constructor and no other members.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

public class XmlCurrenciesResponseTypePreferred extends XmlObject {

    private XmlCurrenciesResponseTypePreferred() {
    }
}
