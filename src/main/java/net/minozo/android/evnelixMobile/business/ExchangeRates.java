/*
 * Requests currency exchange rates with just the session id, ignoring the parameter. It is the
 * only method here whose expiry depends on the response: getExpiredAfterMilliseconds reads the
 * expiresAfter value from the currencies in the response and converts it to milliseconds with
 * DateUtil.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ExchangeRatesRequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixBusinessMethod;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;

public final class ExchangeRates extends EvnelixBusinessMethod {

    public ExchangeRates(final Context context, final BusinessMethodExecutor sender) {
        super(context, sender);
    }

    @Override
    protected final void populateRemoteApplication(final User user, final RemoteApplication remoteApplication, final Object param) {
        ExchangeRatesRequestType exchangeRateRequestType = new ExchangeRatesRequestType();
        exchangeRateRequestType.setSessionID(user.getSessionID());
        remoteApplication.getRequest().setExchangeRates(exchangeRateRequestType);
    }

    @Override
    protected long getExpiredAfterMilliseconds(final User user, final RemoteApplication remoteApplication) {
        // Stays 0 unless the response is present, contains currencies and gives an expiresAfter
        // value.
        long duration = 0;
        if (remoteApplication.ifResponse() && remoteApplication.getResponse().ifCurrencies() && remoteApplication.getResponse().getCurrencies().getExpiresAfter() != null) {
            String unit = remoteApplication.getResponse().getCurrencies().getExpiresAfter();
            // The duration text from the server is turned into milliseconds by
            // DateUtil.getDurationTime, so its format rules decide what is accepted.
            duration = DateUtil.getDurationTime(unit);
        }
        return duration;
    }
}
