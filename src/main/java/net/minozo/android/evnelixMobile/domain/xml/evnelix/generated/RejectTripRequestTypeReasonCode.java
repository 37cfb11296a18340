package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Code of the reason a trip is rejected.
 */
public class RejectTripRequestTypeReasonCode implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The only field; null until set, with no check on its form.
     */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        code = value;
    }

}
