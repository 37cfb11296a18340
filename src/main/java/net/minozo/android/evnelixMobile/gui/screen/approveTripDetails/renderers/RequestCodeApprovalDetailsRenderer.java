/*
 * Shows the trip's id under a "request code" label whose text is built as the localized string
 * plus a colon. If the trip has no id, a localized not-available text is shown instead.
 */
package net.minozo.android.evnelixMobile.gui.screen.approveTripDetails.renderers;

import android.widget.TextView;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;

public class RequestCodeApprovalDetailsRenderer extends ApprovalDetailsRenderer {

	public RequestCodeApprovalDetailsRenderer(BaseEvnelixActivity activity, TripTypeSegment segment, TripType trip, int layoutId) {
		super(activity, segment, trip, layoutId);
	}

	@Override
	public void render() {
		String requestCodeLabel = getActivity().getString(R.string.request_code) + ":";
		((TextView)getView().findViewById(R.id.requestCodeLabel)).setText(requestCodeLabel);

		// Only null is treated as missing; an empty id is shown as it is.
		if (trip.getId() != null) {
			((TextView)getView().findViewById(R.id.requestCode)).setText(trip.getId());
		} else {
			((TextView)getView().findViewById(R.id.requestCode)).setText(activity.getString(R.string.NOT_AVAILABLE));
		}
	}

}
