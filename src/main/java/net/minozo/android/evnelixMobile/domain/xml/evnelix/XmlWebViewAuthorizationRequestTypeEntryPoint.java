/*
 * Declares nothing of its own beyond a private constructor, so the class cannot be instantiated
 * from outside.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

/**
 * Marshaller: {@link net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WebViewAuthorizationRequestTypeEntryPoint}
 */

public class XmlWebViewAuthorizationRequestTypeEntryPoint extends XmlObject {

    private XmlWebViewAuthorizationRequestTypeEntryPoint(){
    }
}
