/*
 * Page factory for car segments on the trip details screen; it only hands the activity to its base
 * class, which supplies all behavior.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails.ctwCarSegment;

import net.minozo.android.evnelixMobile.gui.base.tripDetails.BaseCtwCarSegmentPageFactory;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.EvnelixTripDetailsActivity;

public class CtwCarSegmentPageFactory extends BaseCtwCarSegmentPageFactory {

	public CtwCarSegmentPageFactory(EvnelixTripDetailsActivity activity) {
		super(activity);
	}

}
