/*
 * Page factory for rail segments on the trip details screen; it only hands the activity to its
 * base class, which supplies all behavior.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails.ctwRailSegment;

import net.minozo.android.evnelixMobile.gui.base.tripDetails.BaseCtwRailSegmentPageFactory;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.EvnelixTripDetailsActivity;

public class CtwRailSegmentPageFactory extends BaseCtwRailSegmentPageFactory {

	public CtwRailSegmentPageFactory(EvnelixTripDetailsActivity activity) {
		super(activity);
	}

}
