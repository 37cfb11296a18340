/*
 * Groups the rows of one deck section, stored and returned as the same array reference.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class TripAirSeatMapsResponseTypeSection implements Serializable {

	public TripAirSeatMapsResponseTypeRow[] getRows() {
		return this.Rows;
	}
	public void setRows(TripAirSeatMapsResponseTypeRow[] rows_) {
		this.Rows = rows_;
	}
	private TripAirSeatMapsResponseTypeRow[] Rows;
}
