package net.minozo.android.evnelixMobile.gui.base.fingerprint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DialogFragment;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.gui.screen.login.EvnelixLoginActivity;

/**
 * Dialog that asks for a fingerprint with the crypto object it is given. A recognised finger calls
 * onAuthenticated; an error of the sensor (for example too many attempts) or the cancel button
 * opens the login screen with "WrongFingerprint" set, so no automatic login takes place.
 */
@TargetApi(23)
public class FingerprintAuthenticationDialogFragment extends DialogFragment {

	public static final String WRONG_FINGERPRINT = "WrongFingerprint";

	/**
	 * Passed as given to authenticate; a null crypto object asks for a fingerprint without one.
	 */
	private FingerprintManager.CryptoObject mCryptoObject;
	private CancellationSignal mCancellationSignal;
	private TextView mStatus;
	private boolean mSelfCancelled;

	public FingerprintAuthenticationDialogFragment() {
	}

	public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
		mCryptoObject = cryptoObject;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().setTitle(R.string.use_fingerprint_to_authenticate);
		int padding = EvnelixMobileApplication.fromPixelToDip(getActivity(), 16);
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);

		mStatus = new TextView(getActivity());
		mStatus.setText(R.string.fingerprint_help);
		layout.addView(mStatus);

		Button cancel = new Button(getActivity());
		cancel.setText(R.string.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFailed();
			}
		});
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.END;
		layout.addView(cancel, params);
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		FingerprintManager manager = FingerprintUtil.getFingerprintManager(getActivity());
		// Without a manager or the permission no finger can be read, so the login screen opens at
		// once.
		if (manager == null || !FingerprintUtil.hasPermission(getActivity())) {
			onFailed();
			return;
		}
		// A new signal on each resume, since stopListening in onPause cancels and drops the old
		// one.
		mCancellationSignal = new CancellationSignal();
		// Cleared before listening, so that errors of this attempt are reported.
		mSelfCancelled = false;
		manager.authenticate(mCryptoObject, mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
			@Override
			public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
				onAuthenticated();
			}

			@Override
			public void onAuthenticationFailed() {
				// a finger that was not recognised may try again
				mStatus.setText(R.string.fingerprint_help);
			}

			@Override
			public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
				mStatus.setText(helpString);
			}

			@Override
			public void onAuthenticationError(int errorCode, CharSequence errString) {
				// Cancelling through the signal also ends in this callback; mSelfCancelled keeps
				// that from being taken as a failure and opening the login screen.
				if (!mSelfCancelled) {
					onFailed();
				}
			}
		}, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		stopListening();
	}

	private void stopListening() {
		if (mCancellationSignal != null) {
			// Set before cancel, because the cancel error may arrive after this point.
			mSelfCancelled = true;
			mCancellationSignal.cancel();
			mCancellationSignal = null;
		}
	}

	/**
	 * Called when a recognised finger was put on the sensor.
	 */
	public void onAuthenticated() {
		stopListening();
		// Allowing state loss, because the callback may come after the activity has saved its
		// state.
		dismissAllowingStateLoss();
	}

	/**
	 * The fingerprint could not be checked: the login screen opens without automatic login.
	 */
	protected void onFailed() {
		stopListening();
		// Taken before dismissing, since getActivity may return null once the fragment is removed.
		Activity activity = getActivity();
		dismissAllowingStateLoss();
		EvnelixMobileApplication.startLoginActivity(activity, EvnelixLoginActivity.class, WRONG_FINGERPRINT, true);
	}
}
