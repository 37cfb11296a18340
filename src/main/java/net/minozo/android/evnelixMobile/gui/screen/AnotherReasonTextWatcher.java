/*
 * Recolours a reject button's text whenever the free-text rejection reason changes. The colour
 * depends on the approval system's presentation settings for the reason text and the reason code,
 * and on whether a reason-code radio button is checked. The constructor reads the settings once
 * into four flags, and afterTextChanged checks them against the current text and radio selection
 * on every edit. ReasonOnChangedListener applies a similar rule when the radio selection changes.
 */
package net.minozo.android.evnelixMobile.gui.screen;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.RadioGroup;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FieldPresentation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;

/**
 * Listener class for checking validity of text field (Another Reasons) based on
 * configuration and user inputs
 */
public class AnotherReasonTextWatcher implements TextWatcher {

	/**
	 * May be null; several clauses in afterTextChanged accept the input without checking any
	 * selected id when it is.
	 */
	private final RadioGroup mRadioGroup;
	private final Button mRejectDrawerButton;
	private boolean mIsAnotherReasonMandatory;
	private boolean mIsReasonCodeMandatory;
	private boolean mIsAnotherReasonOptional;
	private boolean mIsReasonCodeOptional;
	private Context mContext;

	public AnotherReasonTextWatcher(Context context, RadioGroup radioGroup, Button rejectDrawerButton, RemoteApplication remoteApplication) {
		mContext = context;
		mRadioGroup = radioGroup;
		mRejectDrawerButton = rejectDrawerButton;
		// Each optional/mandatory pair can both be false when a presentation is neither MANDATORY
		// nor OPTIONAL; afterTextChanged has clauses that test exactly that case.
		mIsReasonCodeMandatory = remoteApplication.getResponse().getSystemSettings().getApprovalSystem().getRejectionReasonCodePresentation() == FieldPresentation.MANDATORY;
		mIsReasonCodeOptional = remoteApplication.getResponse().getSystemSettings().getApprovalSystem().getRejectionReasonCodePresentation() == FieldPresentation.OPTIONAL;
		mIsAnotherReasonMandatory = remoteApplication.getResponse().getSystemSettings().getApprovalSystem().getRejectionReasonPresentation() == FieldPresentation.MANDATORY;
		mIsAnotherReasonOptional = remoteApplication.getResponse().getSystemSettings().getApprovalSystem().getRejectionReasonPresentation() == FieldPresentation.OPTIONAL;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {

		// && binds tighter than ||, so each line is one alternative and any match picks the reject
		// colour. getCheckedRadioButtonId returns -1 when nothing is checked. Example: with reason
		// and code both mandatory, text "late" and a code checked match the first clause. Clearing
		// the text to "" matches no clause, so the grey colour is set.
		if (editable != null && StringUtil.isNotEmpty(editable.toString()) && mIsAnotherReasonMandatory && mRadioGroup != null && mRadioGroup.getCheckedRadioButtonId() != -1 && mIsReasonCodeMandatory
				|| (editable != null && mIsAnotherReasonOptional && mIsReasonCodeOptional)
				|| (editable != null && mIsAnotherReasonOptional && mRadioGroup == null)
				|| (editable != null && mIsAnotherReasonOptional && mRadioGroup != null && mRadioGroup.getCheckedRadioButtonId() != -1 && mIsReasonCodeMandatory)
				|| (editable != null && StringUtil.isNotEmpty(editable.toString()) && mIsAnotherReasonMandatory && mIsReasonCodeOptional)
				|| (editable != null && StringUtil.isNotEmpty(editable.toString()) && mIsAnotherReasonMandatory && !mIsReasonCodeOptional && !mIsReasonCodeMandatory)
				|| (editable != null && StringUtil.isNotEmpty(editable.toString()) && mIsAnotherReasonMandatory && mRadioGroup == null) || (mIsAnotherReasonOptional && !mIsAnotherReasonMandatory
						&& !mIsReasonCodeOptional && !mIsReasonCodeMandatory)) {
			// Only the text colour changes; this listener never touches the button's enabled
			// state.
			mRejectDrawerButton.setTextColor(mContext.getResources().getColor(R.color.button_reject_color));
		} else {
			mRejectDrawerButton.setTextColor(mContext.getResources().getColor(R.color.empty_state_text));
		}
	}
}
