/*
 * Groups the approval settings of a system settings response: an array of rejection reason codes
 * plus two FieldPresentation values, one for the rejection reason and one for the rejection reason
 * code. All three start null. They are set only by their setters, which keep the given references
 * without copying.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class SystemSettingsResponseTypeApprovalSystem
    implements java.io.Serializable
{
    private static final long serialVersionUID = -2469926896481022636L;
    /**
     * Array kept as passed; null means no codes were supplied, while an empty array is a separate
     * state.
     */
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeRejectionReasonCode[] RejectionReasonCodes;
    /**
     * The two presentation fields share a type, so swapping their setters still compiles; each is
     * independent of the codes array.
     */
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FieldPresentation rejectionReasonPresentation;
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FieldPresentation rejectionReasonCodePresentation;

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeRejectionReasonCode[] getRejectionReasonCodes() {
        return RejectionReasonCodes;
    }

    public void setRejectionReasonCodes(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeRejectionReasonCode[] RejectionReasonCodes) {
        this.RejectionReasonCodes = RejectionReasonCodes;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FieldPresentation getRejectionReasonPresentation() {
        return rejectionReasonPresentation;
    }

    public void setRejectionReasonPresentation(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FieldPresentation rejectionReasonPresentation) {
        this.rejectionReasonPresentation = rejectionReasonPresentation;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FieldPresentation getRejectionReasonCodePresentation() {
        return rejectionReasonCodePresentation;
    }

    public void setRejectionReasonCodePresentation(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FieldPresentation rejectionReasonCodePresentation) {
        this.rejectionReasonCodePresentation = rejectionReasonCodePresentation;
    }

}
