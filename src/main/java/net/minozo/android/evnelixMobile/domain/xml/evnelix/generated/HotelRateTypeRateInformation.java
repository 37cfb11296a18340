/*
 * Holds one titled block of rate text, with string as its body and a boxed Boolean flag. The flag
 * is null when unset, so a caller testing it in a plain if must handle null first, or unboxing
 * throws a NullPointerException.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Titled rate information; cancellationPolicy marks cancellation terms.
 */
public class HotelRateTypeRateInformation implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String string;
    private Boolean cancellationPolicy;

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public String getString() {
        return string;
    }

    public void setString(String value) {
        string = value;
    }

    public Boolean getCancellationPolicy() {
        return cancellationPolicy;
    }

    public void setCancellationPolicy(Boolean value) {
        cancellationPolicy = value;
    }

}
