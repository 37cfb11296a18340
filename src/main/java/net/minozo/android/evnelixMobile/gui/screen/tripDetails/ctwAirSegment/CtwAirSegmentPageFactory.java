/*
 * Page factory for air segments on the trip details screen; it only hands the activity to its base
 * class, which supplies all behavior.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails.ctwAirSegment;

import net.minozo.android.evnelixMobile.gui.base.tripDetails.BaseCtwAirSegmentPageFactory;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.EvnelixTripDetailsActivity;

public class CtwAirSegmentPageFactory extends BaseCtwAirSegmentPageFactory {

	public CtwAirSegmentPageFactory(EvnelixTripDetailsActivity activity) {
		super(activity);
	}

}
