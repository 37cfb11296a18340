/*
 * Converts between a login reply element in a DOM tree and a LoggedInResponseType. unmarshal finds
 * the element named by tag under the given node and copies four string attributes and a nested
 * Token child into a new object. marshal does the reverse and appends the element it builds to the
 * parent. Both directions skip unset values, so a field missing on one side stays unset on the
 * other.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LoggedInResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TokenType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Maps the login reply: session attributes and an optional Token child.
 */
public class XmlLoggedInResponseType extends XmlObject {

    private static final String TOKEN = "Token";
    private static final String SESSION_ID = "sessionID";
    private static final String EXPIRES_AFTER = "expiresAfter";
    private static final String SERVER_SESSION_ID = "serverSessionID";
    private static final String USER_GUID = "userGUID";

    private XmlLoggedInResponseType() {
    }

    /**
     * Returns null when no element named tag is found under node. Otherwise it returns a non-null
     * object, even if every attribute is absent. Token is looked up through XmlTokenType inside
     * the found element, not inside node.
     */
    public static LoggedInResponseType unmarshal(Node node, String tag) {
        LoggedInResponseType result = null;
        Element element = XMLUtil.getFirstElement(node, tag);
        if (element != null) {
            result = new LoggedInResponseType();

            TokenType token = XmlTokenType.unmarshal(element, TOKEN);
            if (token != null) {
                result.setToken(token);
            }
            // DOM getAttribute gives an empty string for a missing attribute, so the isNotEmpty
            // check treats a missing and an empty attribute alike and leaves the setter uncalled.
            String value = element.getAttribute(SESSION_ID);
            if (StringUtil.isNotEmpty(value)) {
                result.setSessionID(value);
            }
            value = element.getAttribute(EXPIRES_AFTER);
            if (StringUtil.isNotEmpty(value)) {
                result.setExpiresAfter(value);
            }
            value = element.getAttribute(SERVER_SESSION_ID);
            if (StringUtil.isNotEmpty(value)) {
                result.setServerSessionID(value);
            }
            value = element.getAttribute(USER_GUID);
            if (StringUtil.isNotEmpty(value)) {
                result.setUserGUID(value);
            }
        }
        return result;
    }

    /**
     * object must be non-null. The element is appended to parent only after all attributes and the
     * Token child are on it.
     */
    public static void marshal(LoggedInResponseType object, Document document, Node parent, String tag) {
        Element element = document.createElement(tag);
        if (object.getSessionID() != null) {
            element.setAttribute(SESSION_ID, object.getSessionID());
        }
        if (object.getExpiresAfter() != null) {
            element.setAttribute(EXPIRES_AFTER, object.getExpiresAfter());
        }
        if (object.getServerSessionID() != null) {
            element.setAttribute(SERVER_SESSION_ID, object.getServerSessionID());
        }
        if (object.getUserGUID() != null) {
            element.setAttribute(USER_GUID, object.getUserGUID());
        }
        if (object.getToken() != null) {
            XmlTokenType.marshal(object.getToken(), document, element, TOKEN);
        }
        parent.appendChild(element);
    }
}
