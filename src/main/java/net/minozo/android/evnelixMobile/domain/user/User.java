package net.minozo.android.evnelixMobile.domain.user;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.options.LoginMethodType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;

public class User {

	/**
	 * The server path for communication with evnelix
	 */
	public static final String EVNELIX_SERVER_SUB_DOMAIN = "/svc/rapp";

	/**
	 * Zero-based index of the PIN character that selects the server entry.
	 */
	private static final int PIN_SERVER_POS = 2;

	private String guid;
	private String system;
	private String username;
	private String lastname;
	private String evnelixPIN;
	private String code;
	private String password;
	private String serverHost;
	private String sessionID;
	private Date loginTime;
	private LoginMethodType loginMethodType;

	/**
	 * @return the guid
	 */
	public String getGuid() {
		return guid;
	}

	/**
	 * @param guid
	 *            the guid to set
	 */
	public void setGuid(String guid) {
		this.guid = guid;
	}

	/**
	 * @param system
	 *            the system to set
	 */
	public void setSystem(String system) {
		this.system = system;
	}

	/**
	 * @return the system
	 */
	public String getSystem() {
		return system;
	}

	/**
	 * @param user
	 *            the username to set
	 */
	public void setUsername(String user) {
		this.username = user;
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param sessionID
	 *            the sessionID to set
	 */
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	/**
	 * @return the sessionID
	 */
	public String getSessionID() {
		return sessionID;
	}

	/**
	 * Login state rests only on a session ID being present; clearData resets it.
	 */
	public boolean isLoggedIn() {
		return sessionID != null;
	}

	/**
	 * @param lastname
	 *            the lastname to set
	 */
	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	/**
	 * @return the lastname
	 */
	public String getLastname() {
		return lastname;
	}

	/**
	 * @param evnelixPIN
	 *            the evnelixPIN to set
	 */
	public void setEvnelixPIN(String evnelixPIN) {
		this.evnelixPIN = evnelixPIN;
	}

	/**
	 * @return the evnelixPIN
	 */
	public String getEvnelixPIN() {
		return evnelixPIN;
	}

	/**
	 * @param loginTime
	 *            the loginTime to set
	 */
	public void setLoginTime(Date loginTime) {
		// Copies the value so later changes to the caller's Date cannot alter the stored time. A
		// null argument throws.
		if (this.loginTime == null) {
			this.loginTime = new Date(loginTime.getTime());
		} else {
			this.loginTime.setTime(loginTime.getTime());
		}
	}

	/**
	 * @return the loginTime
	 */
	public Date getLoginTime() {
		// Returns a copy so callers cannot change the stored time.
		return loginTime == null ? null : new Date(loginTime.getTime());
	}

	/**
	 * @param serverHost
	 *            the serverHost to set
	 */
	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	/**
	 * @return the serverHost
	 */
	public String getServerHost() {
		return serverHost;
	}

	/**
	 * @param loginMethodType
	 *            the loginMethodType to set
	 */
	public void setLoginMethodType(LoginMethodType loginMethodType) {
		this.loginMethodType = loginMethodType;
	}

	/**
	 * @return the loginMethodType
	 */
	public LoginMethodType getLoginMethodType() {
		return loginMethodType;
	}

	/**
	 * Creates the evnelix base URL.
	 * 
	 * @return The evnelix base URL as String.
	 */
	public String getEvnelixURL(Context context) {
		String res;
		// Only system login uses the host the user entered; every other method takes the host from
		// the PIN.
		if (LoginMethodType.SYSTEM_LOGIN.equals(loginMethodType)) {
			res = serverHost;
		} else {
			res = getPinServerHost(context, evnelixPIN);
		}

		if (StringUtil.isNotEmpty(res)) {
			if (!res.contains("https://") && !res.contains("http://")) {
				res = "https://" + res + EVNELIX_SERVER_SUB_DOMAIN;
			} else {
				res += EVNELIX_SERVER_SUB_DOMAIN;
			}
		}
		return res;
	}

	/**
	 * Return the server host for the corresponding EvnelixPIN. This host has be
	 * defined inside pin_servers.properties in res/raw.
	 * 
	 * @param context
	 *            The Context to access the pin_servers.properties
	 * @param pin
	 *            The pin code.
	 * @return Return the server host name or null if pin is null or pin has an
	 *         invalid lenght or if the PIN serverHost code cannot be found.
	 */
	public static String getPinServerHost(Context context, String pin) {
		// The PIN needs at least three characters; the third one, e.g. the '7' of "AB7X", is used
		// as the property key.
		if ((pin != null) && (pin.length() > PIN_SERVER_POS)) {
			String serverPos = pin.substring(PIN_SERVER_POS, PIN_SERVER_POS + 1);
			InputStream propertyResource = context.getResources().openRawResource(R.raw.pin_servers);
			Properties props = new Properties();
			try {
				// The stream is not closed here. A read failure gives null, as does a key that is
				// not in the file.
				props.load(propertyResource);
				return props.getProperty(serverPos);
			} catch (IOException e) {
				return null;
			}
		}

		return null;
	}

	public static boolean isAutoLogin(EvnelixOptions options) {
		boolean loggedIn = false;
		if (options.getSaveCredential()) {
			// Compares by toString, so the login type must not be null or this throws.
			if (options.getLoginMethodType().toString().equals(LoginMethodType.PIN_LOGIN.toString())) {
				loggedIn = StringUtil.isNotEmpty(options.getLastname()) && StringUtil.isNotEmpty(options.getEvnelixPIN());
			} else if (options.getLoginMethodType().toString().equals(LoginMethodType.CODE_LOGIN.toString())) {
				loggedIn = StringUtil.isNotEmpty(options.getSecurityCode()) && StringUtil.isNotEmpty(options.getEvnelixPIN());
			} else {
				loggedIn = StringUtil.isNotEmpty(options.getUsername()) && StringUtil.isNotEmpty(options.getPassword())
						&& StringUtil.isNotEmpty(options.getSystem());
				// Only for the Siemens case may the server host be empty; it is then taken from
				// elsewhere.
				if (!EvnelixMobileApplication.isSiemensUser()) {
					loggedIn = loggedIn && StringUtil.isNotEmpty(options.getServerHost());
				}
			}
		}
		return loggedIn;
	}

	/**
	 * guid is kept on purpose, because only the login and session fields are reset.
	 */
	public void clearData() {
		loginTime = null;
		system = null;
		username = null;
		lastname = null;
		evnelixPIN = null;
		code = null;
		password = null;
		serverHost = null;
		sessionID = null;
		loginMethodType = null;
	}
}
