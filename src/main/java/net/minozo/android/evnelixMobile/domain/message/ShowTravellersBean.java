/*
 * Immutable message pairing a trip with a segment for a traveller listing. The constructor takes
 * the trip before the segment, the reverse of the field order, so check the argument order when
 * calling it.
 */
package net.minozo.android.evnelixMobile.domain.message;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;

public class ShowTravellersBean implements Serializable {

	private static final long serialVersionUID = 2678827141394239481L;
	private final TripTypeSegment segment;
	private final TripType trip;

	public ShowTravellersBean(final TripType trip, final TripTypeSegment segment) {
		this.segment = segment;
		this.trip = trip;
	}

	public TripTypeSegment getSegment() {
		return segment;
	}

	public TripType getTrip() {
		return trip;
	}
}
