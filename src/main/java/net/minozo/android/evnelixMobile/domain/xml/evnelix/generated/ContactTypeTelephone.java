/*
 * Holds one telephone contact as a plain serializable bean: a text string, a kind from
 * ContactTypeType, a usage level from ContactTypeUsage, and a free note. Each setter stores its
 * argument as given and each getter returns it, with no checks, so any of the four fields may be
 * null.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class ContactTypeTelephone implements java.io.Serializable {
    private static final long serialVersionUID = -9012343829149321905L;
    private java.lang.String string;
    /**
     * Either one of the three fixed ContactTypeType constants (Voice, Fax or Mobile) or null while
     * unset.
     */
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactTypeType type;
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactTypeUsage usage;
    private java.lang.String note;

    public ContactTypeTelephone() {
    }

    public java.lang.String getString() {
        return string;
    }

    public void setString(java.lang.String string) {
        this.string = string;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactTypeType getType() {
        return type;
    }

    public void setType(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactTypeType type) {
        this.type = type;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactTypeUsage getUsage() {
        return usage;
    }

    public void setUsage(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactTypeUsage usage) {
        this.usage = usage;
    }

    public java.lang.String getNote() {
        return note;
    }

    public void setNote(java.lang.String note) {
        this.note = note;
    }
}
