/*
 * Adds nothing to ApproverType except its own type and serialization id.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Approver offered for a trip.
 */
public class TripApproversResponseTypeApprover extends ApproverType implements Serializable {

    private static final long serialVersionUID = 1L;

}
