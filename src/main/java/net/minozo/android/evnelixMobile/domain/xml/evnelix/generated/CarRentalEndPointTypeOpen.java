/*
 * Serializable pair of ZoneDate values, from and until, describing one opening period;
 * CarRentalEndPointType keeps an array of these, and setting that array marks the end point as a
 * station.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;

public class CarRentalEndPointTypeOpen implements java.io.Serializable {
	
	private static final long serialVersionUID = 7335701164935343665L;
	private ZoneDate from;
	private ZoneDate until;

	public ZoneDate getFrom() {
		return from;
	}
	public void setFrom(ZoneDate from) {
		this.from = from;
	}
	public ZoneDate getUntil() {
		return until;
	}
	public void setUntil(ZoneDate until) {
		this.until = until;
	}

}
