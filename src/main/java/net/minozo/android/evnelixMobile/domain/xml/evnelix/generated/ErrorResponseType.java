/*
 * Error response bean pairing a text string with an ErrorResponseTypeType code such as BadRequest
 * or ServiceTimeout; both fields are null until set and are stored without checks.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class ErrorResponseType implements java.io.Serializable {
    private static final long serialVersionUID = 8974132963838212329L;
    private java.lang.String string;
    /**
     * Compare it through equals or against the shared constants; null means no code was set.
     */
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseTypeType type;

    public ErrorResponseType() {
    }

    public java.lang.String getString() {
        return string;
    }

    public void setString(java.lang.String string) {
        this.string = string;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseTypeType getType() {
        return type;
    }

    public void setType(
            net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseTypeType type) {
        this.type = type;
    }
}
