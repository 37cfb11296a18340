/*
 * Page factory for hotel segments on the trip details screen; it only hands the activity to its
 * base class, which supplies all behavior.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails.ctwHotelSegment;

import net.minozo.android.evnelixMobile.gui.base.tripDetails.BaseCtwHotelSegmentPageFactory;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.EvnelixTripDetailsActivity;

public class CtwHotelSegmentPageFactory extends BaseCtwHotelSegmentPageFactory {

	public CtwHotelSegmentPageFactory(EvnelixTripDetailsActivity activity) {
		super(activity);
	}

}
