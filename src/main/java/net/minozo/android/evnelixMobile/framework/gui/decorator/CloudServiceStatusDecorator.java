/*
 * Maps a cloud service approval status to the text of its string resource. The status is compared
 * through its toString value against the four known statuses. The matching resource id goes
 * through TextDecorator.getText, where an id of 0 gives the empty fallback.
 */
package net.minozo.android.evnelixMobile.framework.gui.decorator;

import android.content.Context;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CloudServiceSegmentTypeStatus;

/**
 * The text of the approval status of a cloud service booking; compared by value, since the
 * status class has no equals.
 */
public class CloudServiceStatusDecorator extends TextDecorator {

	private final CloudServiceSegmentTypeStatus status;

	public CloudServiceStatusDecorator(CloudServiceSegmentTypeStatus status) {
		this.status = status;
	}

	@Override
	public String decorate(Context context) {
		// A null status gives a null value, which matches no branch below and leaves resId at 0.
		final String value = status != null ? status.toString() : null;
		int resId = 0;
		if (CloudServiceSegmentTypeStatus.APPROVED.toString().equals(value)) {
			resId = R.string.decorator_cloud_status_approved;
		} else if (CloudServiceSegmentTypeStatus.REJECTED.toString().equals(value)) {
			resId = R.string.decorator_cloud_status_rejected;
		} else if (CloudServiceSegmentTypeStatus.WAITING_FOR_APPROVAL.toString().equals(value)) {
			resId = R.string.decorator_cloud_status_waiting_for_approval;
		} else if (CloudServiceSegmentTypeStatus.WAITING_FOR_CANCELLATION.toString().equals(value)) {
			resId = R.string.decorator_cloud_status_waiting_for_cancellation;
		} else if (value != null) {
			// A status that is set but not one of the four known values shows the unknown-status
			// text instead of an empty string.
			resId = R.string.STATUS_UNKNOWN;
		}
		// The empty fallback is reached only for a null status, since every non-null value sets a
		// resource above.
		return getText(context, resId, "");
	}
}
