/*
 * Serializable holder for an approver's name and e-mail address, both plain strings stored without
 * validation. The approvers of a TripSetApproversRequestType are written out through
 * XmlApproverType.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Name and e-mail address of a trip approver.
 */
public class ApproverType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String email;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        email = value;
    }

}
