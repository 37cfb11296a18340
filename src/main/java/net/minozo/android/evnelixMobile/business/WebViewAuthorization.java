/*
 * Builds a request asking the remote server to authorize a web view session, always with the
 * hotel-start entry point and the user's session ID; the call parameter is ignored and the reply's
 * expiry is zero.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WebViewAuthorizationRequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WebViewAuthorizationRequestTypeEntryPoint;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixBusinessMethod;

public final class WebViewAuthorization extends EvnelixBusinessMethod {

    public WebViewAuthorization(Context context, BusinessMethodExecutor sender) {
        super(context, sender, false);
    }

    @Override
    protected final void populateRemoteApplication(User user, RemoteApplication remoteApplication, Object param) {
        final WebViewAuthorizationRequestType prototype = new WebViewAuthorizationRequestType();

        prototype.setSessionID(user.getSessionID());
        // The entry point is fixed, so every authorization this class requests opens at
        // START_HOTEL; another entry point needs a different value here.
        prototype.setEntryPoint(WebViewAuthorizationRequestTypeEntryPoint.START_HOTEL);

        remoteApplication.getRequest().setWebViewAuthorization(prototype);
    }

    @Override
    protected long getExpiredAfterMilliseconds(User user, RemoteApplication remoteApplciation) {
        return 0;
    }

}
