/*
 * Holds the airline vendors offered for online check-in together with an expiresAfter string,
 * which is stored as plain text and never parsed here.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class OnlineCheckInAirlinesResponseType implements Serializable {
    private static final long serialVersionUID = -7751666651633064426L;
    private VendorType[] Airlines;
    private String expiresAfter;

    public VendorType[] getAirlines() {
        return Airlines;
    }

    public void setAirlines(VendorType[] airlines) {
        // Keeps the caller's array itself, so later changes to its elements show through
        // getAirlines.
        Airlines = airlines;
    }

    public String getExpiresAfter() {
        return expiresAfter;
    }

    public void setExpiresAfter(String expiresAfter) {
        this.expiresAfter = expiresAfter;
    }
}
