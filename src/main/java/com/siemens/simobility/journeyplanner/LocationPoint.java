package com.siemens.simobility.journeyplanner;

/**
 * Journey planner type; no member is read yet.
 */
public class LocationPoint {
}
