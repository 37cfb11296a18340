/*
 * Fingerprint dialog used for login: after the base class handles a successful authentication, it
 * sends a SHOW_LOGIN_SCREEN message through the application with null remaining arguments.
 */
package net.minozo.android.evnelixMobile.gui.base.fingerprint;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.message.UserMessageType;

public class LoginFingerprintAuthenticationDialogFragment extends FingerprintAuthenticationDialogFragment {

    public LoginFingerprintAuthenticationDialogFragment() {
    }

    @Override
    public void onAuthenticated() {
        super.onAuthenticated();
        Message msg = new Message(UserMessageType.SHOW_LOGIN_SCREEN, null, null);
        EvnelixMobileApplication.sendMessage(msg);
    }
}
