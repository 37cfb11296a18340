/*
 * Login response bean holding the token, session ID, expiry string, server session ID and user
 * GUID. Every setter only stores its argument except setServerSessionID, which also hands the
 * value to the application class, so filling this object has an effect beyond it.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;

public class LoggedInResponseType implements Serializable
{
	private static final long serialVersionUID = -8332397672442245747L;
	private TokenType token;

	private java.lang.String sessionID;

	private java.lang.String expiresAfter;

	private java.lang.String serverSessionID;

	private java.lang.String userGUID;

	public LoggedInResponseType()
	{
	}

	public TokenType getToken()
	{
		return token;
	}

	public void setToken( TokenType token )
	{
		this.token = token;
	}

	public java.lang.String getSessionID()
	{
		return sessionID;
	}

	public void setSessionID( java.lang.String sessionID )
	{
		this.sessionID = sessionID;
	}

	public java.lang.String getExpiresAfter()
	{
		return expiresAfter;
	}

	public void setExpiresAfter( java.lang.String expiresAfter )
	{
		this.expiresAfter = expiresAfter;
	}

	public java.lang.String getServerSessionID()
	{
		return serverSessionID;
	}

	public void setServerSessionID( java.lang.String serverSessionID )
	{
		this.serverSessionID = serverSessionID;
		// Runs on every set, after the field is assigned, and passes null along as well. The
		// static call is not tied to this instance and runs again each time any instance is
		// filled.
		EvnelixMobileApplication.setServerSessionId(serverSessionID);
	}

	public java.lang.String getUserGUID()
	{
		return userGUID;
	}

	public void setUserGUID( java.lang.String userGUID )
	{
		this.userGUID = userGUID;
	}

}
