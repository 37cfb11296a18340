/*
 * Converts between a DOM element and a WebViewAuthorizationResponseType, made of a Token child
 * element handled by XmlTokenType and an entryPointUrl attribute. unmarshal reads the first
 * element of the given name under a parent. marshal builds such an element and appends it to a
 * parent after adding its child and attribute.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TokenType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WebViewAuthorizationResponseType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Marshaller: {@link net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WebViewAuthorizationResponseType}
 */

public class XmlWebViewAuthorizationResponseType extends XmlObject {

    private static final String TOKEN = "Token";
    private static final String ENTRY_POINT_URL = "entryPointUrl";

    private XmlWebViewAuthorizationResponseType(){
    }


    public static WebViewAuthorizationResponseType unmarshal(Node parent, String name)
    {
        WebViewAuthorizationResponseType retval = null;
        // When no element by that name exists, the result is null rather than an empty response.
        Element ele = XMLUtil.getFirstElement(parent, name);
        if (ele != null) {
            retval = new WebViewAuthorizationResponseType();

            // Get Token elem:
            TokenType obj1 = XmlTokenType.unmarshal(ele, TOKEN);
            if (obj1 != null) {
                retval.setToken(obj1);
            }

            // Get EntryPointUrl string attr:
            String str2 = ele.getAttribute(ENTRY_POINT_URL);
            // A missing or empty entryPointUrl is left unset, so a later marshal, which writes
            // only non-null values, will not emit it.
            if (StringUtil.isNotEmpty(str2)) {
                retval.setEntryPointUrl(str2);
            }
        }
        return retval;
    }
    
    public static void marshal(WebViewAuthorizationResponseType obj, Document document, Node parent, String name)
    {
        // obj must be non-null, since its fields are read without a check.
        Element ele = document.createElement(name);


        // join each of my child <xxx> elements to me
        if (obj.getToken() != null) {
            // insert a child report element
            XmlTokenType.marshal(obj.getToken(), document, ele, TOKEN);
        }


        if (obj.getEntryPointUrl()!= null) {
            ele.setAttribute(ENTRY_POINT_URL, obj.getEntryPointUrl());
        }


        // join me to my parent element
        parent.appendChild(ele);
    }


}
