/*
 * A rail segment page factory whose page method builds no view and returns null for every layout,
 * segment and trip it is given.
 */
package net.minozo.android.evnelixMobile.gui.base.tripDetails;

import android.view.View;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;

public class BaseRailSegmentPageFactory extends BaseSegmentPageFactory {

	public BaseRailSegmentPageFactory(BaseEvnelixActivity activity) {
		super(activity);
	}

	@Override
	public View page(int layout, TripTypeSegment segment, TripType trip) {
		return null;
	}

}
