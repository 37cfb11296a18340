/*
 * Passes the trip details activity to the base rail segment page factory and adds no behavior of
 * its own.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails.railSegment;

import net.minozo.android.evnelixMobile.gui.base.tripDetails.BaseRailSegmentPageFactory;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.EvnelixTripDetailsActivity;

public class RailSegmentPageFactory extends BaseRailSegmentPageFactory {

	public RailSegmentPageFactory(EvnelixTripDetailsActivity activity) {
		super(activity);
	}
}
