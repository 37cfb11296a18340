/*
 * Adds nothing to ApproverType except a distinct type and its serialization id.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Approver chosen for a trip.
 */
public class TripSetApproversRequestTypeApprover extends ApproverType implements Serializable {

    private static final long serialVersionUID = 1L;

}
