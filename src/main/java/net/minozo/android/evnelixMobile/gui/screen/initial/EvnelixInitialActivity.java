package net.minozo.android.evnelixMobile.gui.screen.initial;

import android.os.Bundle;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixControllerActivity;
import net.minozo.android.evnelixMobile.message.UserMessageType;

/**
 * The launcher. It hands on to the login screen, or first to the fingerprint check when the
 * options ask for it (a recognised finger opens the login screen, a failed check opens it without
 * automatic login), and closes itself through CLOSE_INITIAL_SCREEN once another screen covers it.
 */
public class EvnelixInitialActivity extends BaseEvnelixControllerActivity {

	private boolean mHandedOn;

	public EvnelixInitialActivity() {
		super(new Controller());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on a fresh start. A recreated launcher does not open the login or fingerprint
		// screen again.
		if (savedInstanceState == null) {
			EvnelixOptions options = EvnelixOptions.retrieve(this);
			boolean fingerprintShown = false;
			if (Boolean.TRUE.equals(options.getUseFingerprint())) {
				showFingerprintDialog(true);
				// Runs the dialog transaction now. When nothing was executed, the login screen is
				// opened instead, so the launcher never ends up with nothing shown.
				fingerprintShown = getFragmentManager().executePendingTransactions();
			}
			if (!fingerprintShown) {
				EvnelixMobileApplication.sendMessage(new Message(UserMessageType.SHOW_LOGIN_SCREEN, null, null));
			}
		}
		// Set after the hand-on, so onStop closes the launcher only once another screen has been
		// asked for.
		mHandedOn = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		// A launcher that is already finishing needs no close message.
		if (mHandedOn && !isFinishing()) {
			EvnelixMobileApplication.sendMessage(new Message(UserMessageType.CLOSE_INITIAL_SCREEN, this, null));
		}
	}
}
