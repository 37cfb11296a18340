/*
 * Pairs a session id with a category in a serializable request bean; both fields start null, and
 * the accessors store and return them without checks.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Request for the trips of a category.
 */
public class TripsRequestType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionID;
    private TripsRequestTypeCategory category;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        sessionID = value;
    }

    public TripsRequestTypeCategory getCategory() {
        return category;
    }

    public void setCategory(TripsRequestTypeCategory value) {
        category = value;
    }

}
