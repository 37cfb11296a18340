package com.siemens.simobility.journeyplanner;

/**
 * Base of TicketPrice; no member is read yet.
 */
public class TicketPriceParent {
}
