/*
 * Serializable response bean holding a token and an entry-point URL string, both stored and
 * returned as given.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class WebViewAuthorizationResponseType implements Serializable {

	private TokenType token;
	private String entryPointUrl;

	public TokenType getToken() {
		return token;
	}

	public void setToken(TokenType value) {
		this.token = value;
	}

	public String getEntryPointUrl() {
		return entryPointUrl;
	}

	public void setEntryPointUrl(String value) {
		this.entryPointUrl = value;
	}

}
