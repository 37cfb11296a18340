/*
 * Recolours the reject button whenever the rejection reason-code radio selection changes. It
 * combines the new checked id with the free-text reason field and the reason-text presentation
 * setting read once in the constructor.
 */
package net.minozo.android.evnelixMobile.gui.screen;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FieldPresentation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;

/**
 * Listener class for Policy rejection reasons: Enable Reject button if necessary
 */
public class ReasonOnChangedListener implements RadioGroup.OnCheckedChangeListener {

	private final EditText mAnotherReasons;
	private final Button mRejectDrawerButton;
	private boolean mIsAnotherReasonMandatory;
	private boolean mIsAnotherReasonOptional;
	private Context mContext;

	public ReasonOnChangedListener(Context context, EditText anotherReasons, Button rejectDrawerButton, RemoteApplication remoteApplication) {
		mContext = context;
		mAnotherReasons = anotherReasons;
		mRejectDrawerButton = rejectDrawerButton;
		mIsAnotherReasonMandatory = remoteApplication.getResponse().getSystemSettings().getApprovalSystem().getRejectionReasonPresentation() == FieldPresentation.MANDATORY;
		mIsAnotherReasonOptional = remoteApplication.getResponse().getSystemSettings().getApprovalSystem().getRejectionReasonPresentation() == FieldPresentation.OPTIONAL;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// checkedId is -1 when the selection is cleared. If the reason text is neither optional
		// nor mandatory, the reject colour is always used. A mandatory text needs non-empty
		// content plus a checked code, while an optional text or an absent field needs only a
		// checked code. Example: mandatory text, empty field and id 5 checked gives grey.
		if (!mIsAnotherReasonOptional && !mIsAnotherReasonMandatory || (mAnotherReasons != null && mAnotherReasons.getText().length() > 0 && mIsAnotherReasonMandatory && checkedId > -1) || (mAnotherReasons != null
				&& mIsAnotherReasonOptional && checkedId > -1) || (mAnotherReasons == null && checkedId > -1)) {
			mRejectDrawerButton.setTextColor(mContext.getResources().getColor(R.color.button_reject_color));
		} else {
			mRejectDrawerButton.setTextColor(mContext.getResources().getColor(R.color.empty_state_text));
		}
	}
}
