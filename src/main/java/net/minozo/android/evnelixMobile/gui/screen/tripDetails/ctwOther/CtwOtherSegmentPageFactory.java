/*
 * Page factory for other segments on the trip details screen; it only hands the activity to its
 * base class, which supplies all behavior.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails.ctwOther;

import net.minozo.android.evnelixMobile.gui.base.tripDetails.BaseCtwOtherSegmentPageFactory;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.EvnelixTripDetailsActivity;

public class CtwOtherSegmentPageFactory extends BaseCtwOtherSegmentPageFactory {

	public CtwOtherSegmentPageFactory(EvnelixTripDetailsActivity activity) {
		super(activity);
	}

}
