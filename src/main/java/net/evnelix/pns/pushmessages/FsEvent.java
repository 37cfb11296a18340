package net.evnelix.pns.pushmessages;

/**
 * Flight alert events carried in the event element of a push alert. The constant names are the
 * names sent in the XML and, after "garleno_notification_", the names of the message templates.
 */
public enum FsEvent {
    /**
     * Renaming a constant changes both the XML name it matches and the template name it needs.
     */
    PRE_DEPARTURE_STATUS,
    DEPARTURE_DELAY,
    DEPARTURE_GATE,
    EN_ROUTE,
    ARRIVAL_DELAY,
    ARRIVAL_GATE,
    LANDED,
    BAGGAGE,
    DIVERTED,
    CANCELLED
}
