/*
 * Builds the log-in request from the device locale and the user's credentials, and stores the new
 * session on the User once the server answers. populateRemoteApplication picks one of three
 * credential sets according to the user's login method. processResponse copies the session ID,
 * login time and GUID from the LoggedIn element. getExpiredAfterMilliseconds turns that element's
 * expiresAfter text into milliseconds.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import java.util.Date;
import java.util.Locale;

import net.minozo.android.evnelixMobile.domain.options.LoginMethodType;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LogInRequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LogInRequestTypeClientPlatform;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LogInRequestTypeLanguage;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixBusinessMethod;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;

public final class LoginEvnelixMobile extends EvnelixBusinessMethod {

    public LoginEvnelixMobile(final Context context, final BusinessMethodExecutor sender) {
        super(context, sender, false);
    }

    @Override
    protected final void populateRemoteApplication(final User user, final
    RemoteApplication remoteApplication, final Object param) {
        final LogInRequestType logIn = new LogInRequestType();

        final Locale locale = Locale.getDefault();
        // The language tag joins language and country with a hyphen: language "de" with country
        // "AT" gives "de-AT", and a locale without a country gives just "de".
        String langCountryStr = locale.getLanguage();
        final String country = locale.getCountry();
        if (StringUtil.isNotEmpty(country)) {
            langCountryStr += "-" + country;
        }
        logIn.setLanguage(LogInRequestTypeLanguage.convert(langCountryStr));
        logIn.setClientPlatform(LogInRequestTypeClientPlatform.ANDROID);

        // Calling equals on the constant keeps a null login method from throwing; null, like any
        // method other than SYSTEM_LOGIN and CODE_LOGIN, falls through to PIN plus last name.
        if (LoginMethodType.SYSTEM_LOGIN.equals(user.getLoginMethodType())) {
            logIn.setPasswordAuthenticationPassword(StringUtil.getNotNull(user.getPassword()));
            logIn.setPasswordAuthenticationSystem(StringUtil.getNotNull(user.getSystem()));
            logIn.setPasswordAuthenticationUser(StringUtil.getNotNull(user.getUsername()));
        } else if (LoginMethodType.CODE_LOGIN.equals(user.getLoginMethodType())) {
            logIn.setCodeAuthenticationPin(StringUtil.getNotNull(user.getEvnelixPIN()));
            logIn.setCodeAuthenticationCode(StringUtil.getNotNull(user.getCode()));
        } else {
            logIn.setPINAuthenticationPin(StringUtil.getNotNull(user.getEvnelixPIN()));
            logIn.setPINAuthenticationLastName(StringUtil.getNotNull(user.getLastname()));
        }

        remoteApplication.getRequest().setLogIn(logIn);
    }

    @Override
    protected final void processResponse(final User user, final RemoteApplication remoteApplication, final
    Object param, final String content) {
        // Without a LoggedIn element the user keeps its previous session ID, login time and GUID.
        if ((remoteApplication.getResponse() != null) && (remoteApplication.getResponse().getLoggedIn() != null)) {
            user.setSessionID(remoteApplication.getResponse().getLoggedIn().getSessionID());
            // The login time is the device clock at the moment the response is processed, not a
            // time sent by the server.
            user.setLoginTime(new Date());
            user.setGuid(remoteApplication.getResponse().getLoggedIn().getUserGUID());
        }
    }

    @Override
    protected final long getExpiredAfterMilliseconds(final User user, final RemoteApplication remoteApplication) {
        long milliseconds = 0;

        // The result stays 0 unless there is a response, it contains LoggedIn, and that element
        // carries an expiresAfter value.
        if ((remoteApplication.ifResponse()) && (remoteApplication.getResponse().ifLoggedIn()) &&
                (remoteApplication.getResponse().getLoggedIn().getExpiresAfter() != null)) {
            final String expiredAfter = remoteApplication.getResponse().getLoggedIn().getExpiresAfter();
            milliseconds = DateUtil.getDurationTime(expiredAfter);
        }

        return milliseconds;
    }
}
