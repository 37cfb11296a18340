/*
 * Carries a single expiresAfter value as raw text; nothing here parses or validates it, so any
 * format a caller sets is kept.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class SessionStatusResponseType
    implements java.io.Serializable
{
    private static final long serialVersionUID = 6046447816752987625L;
    private String expiresAfter;

    public String getExpiresAfter() {
        return expiresAfter;
    }

    public void setExpiresAfter(String expiresAfter) {
        this.expiresAfter = expiresAfter;
    }

}
