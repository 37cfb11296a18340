/*
 * Writes a log-in request element; nothing here reads one back. It sets language and
 * clientPlatform attributes from toString when they are present. It then adds one child per
 * authentication mode the object reports: PasswordAuthentication, PINAuthentication, a second
 * PINAuthentication form for code authentication, and TokenAuthentication wrapping a Token written
 * by XmlTokenType. Each flag is checked on its own, so several children appear if several flags
 * are true. The finished element is appended under the given node.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LogInRequestType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Log in request
 */
public class XmlLogInRequestType extends XmlObject {

	private static final String PIN_AUTHENTICATION = "PINAuthentication";
	private static final String PASSWORD_AUTHENTICATION = "PasswordAuthentication";
	private static final String CODE = "code";
	private static final String PIN = "pin";
	private static final String LAST_NAME = "lastName";
	private static final String PASSWORD = "password";
	private static final String USER = "user";
	private static final String SYSTEM = "system";
	private static final String LANGUAGE = "language";
	private static final String CLIENT_PLATFORM = "clientPlatform";
	private static final String TOKEN_AUTHENTICATION = "TokenAuthentication";
	private static final String TOKEN = "Token";

	private XmlLogInRequestType() {
	}

	public static void marshal(LogInRequestType object, Document doc,
			Node node, String tag) {
		Element logInRequestType = doc.createElement(tag);
		if (object.getLanguage() != null) {
			logInRequestType.setAttribute(LANGUAGE, object.getLanguage()
					.toString());
		}
		if (object.getClientPlatform() != null) {
			logInRequestType.setAttribute(CLIENT_PLATFORM, object
					.getClientPlatform().toString());
		}
		// The system, user and password attributes are set without the null checks used for
		// language and clientPlatform.
		if (object.ifPasswordAuthentication()) {
			Element passwordAuthentication = doc
					.createElement(PASSWORD_AUTHENTICATION);
			passwordAuthentication.setAttribute(SYSTEM, object
					.getPasswordAuthenticationSystem());
			passwordAuthentication.setAttribute(USER, object
					.getPasswordAuthenticationUser());
			passwordAuthentication.setAttribute(PASSWORD, object
					.getPasswordAuthenticationPassword());
			logInRequestType.appendChild(passwordAuthentication);
		}
		if (object.ifPINAuthentication()) {
			Element PINAuthentication = doc.createElement(PIN_AUTHENTICATION);
			PINAuthentication.setAttribute(PIN, object
					.getPINAuthenticationPin());
			PINAuthentication.setAttribute(LAST_NAME, object
					.getPINAuthenticationLastName());
			logInRequestType.appendChild(PINAuthentication);
		}
		// Code authentication reuses the PINAuthentication element name. It differs from the PIN
		// form only by carrying a code attribute instead of lastName.
		if (object.ifCodeAuthentication()) {
			Element PINAuthentication = doc.createElement(PIN_AUTHENTICATION);
			PINAuthentication.setAttribute(PIN, object
					.getCodeAuthenticationPin());
			PINAuthentication.setAttribute(CODE, object
					.getCodeAuthenticationCode());
			logInRequestType.appendChild(PINAuthentication);
		}
		// TokenAuthentication is appended even when the token is null, in which case it is written
		// as an empty element.
		if (object.ifTokenAuthentication()) {
			final Element tokenAuthentication = doc
					.createElement(TOKEN_AUTHENTICATION);
			if (object.getToken() != null) {
				XmlTokenType.marshal(object.getToken(), doc, tokenAuthentication, TOKEN);
			}
			logInRequestType.appendChild(tokenAuthentication);
		}
		node.appendChild(logInRequestType);
	}
}
