/*
 * Holds only the session id sent with an exchange-rate request. It is null until set and is not
 * checked.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Request for the exchange rates.
 */
public class ExchangeRatesRequestType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionID;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        sessionID = value;
    }

}
