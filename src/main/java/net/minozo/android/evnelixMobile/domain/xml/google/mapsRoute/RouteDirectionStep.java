package net.minozo.android.evnelixMobile.domain.xml.google.mapsRoute;

import java.io.Serializable;

/**
 * One step of a route: its length as text and the instruction (HTML).
 */
public class RouteDirectionStep implements Serializable {

	private final String distance;
	/**
	 * HTML as the service sends it, not plain text; both fields are fixed at construction.
	 */
	private final String instruction;

	public RouteDirectionStep(String distance, String instruction) {
		this.distance = distance;
		this.instruction = instruction;
	}

	public String getDistance() {
		return distance;
	}

	public String getInstruction() {
		return instruction;
	}
}
