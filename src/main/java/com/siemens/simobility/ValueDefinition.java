package com.siemens.simobility;

/**
 * A value with its unit (journey planner costs, emissions and constraints); no member is read yet.
 */
public class ValueDefinition {
}
