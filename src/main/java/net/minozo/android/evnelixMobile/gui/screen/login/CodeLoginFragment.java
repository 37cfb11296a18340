/*
 * Form for logging in with a code and a PIN. onCreateView inflates it and applies the custom
 * typeface. It mirrors the save-credential option into the checkbox and saves each change in the
 * background. The login button runs launchEvnelixCode: it checks that both fields are filled, that
 * the PIN has 5 or 6 characters and maps to a PIN server host, and clears stored data when the
 * code or PIN differs from the saved pair. It then fills the current User and passes it to the
 * host activity. Several handlers cast getActivity() to EvnelixLoginActivity, so the fragment must
 * be hosted by that activity.
 */
package net.minozo.android.evnelixMobile.gui.screen.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.options.LoginMethodType;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.message.UserMessageType;

public class CodeLoginFragment extends Fragment {

    /**
     * Inclusive bounds used by validatePinLength.
     */
    private static final int PIN_LENGTH_MIN = 5;
    private static final int PIN_LENGTH_MAX = 6;
    /**
     * Exact length required by validateCodeLength.
     */
    private static final int CODE_LENGTH = 8;
    private EditText mCode;
    private EditText mPin;
    private ImageView mHelp;
    private CheckBox mCheckBox;
    private Button mLoginButton;

    public CodeLoginFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.login_code, container, false);
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(getActivity()), (ViewGroup) rootView);

        // Read once per view creation; the checkbox listener changes and stores this same instance
        // rather than reading the options again.
        final EvnelixOptions options = EvnelixOptions.retrieve(getActivity());

        if (EvnelixMobileApplication.isSiemensUser()) {
            rootView.findViewById(R.id.cmcLogo).setVisibility(View.GONE);
        }

        mCode = (EditText) rootView.findViewById(R.id.codeEditText);
        mPin = (EditText) rootView.findViewById(R.id.pinEditText);

        mCheckBox = (CheckBox) rootView.findViewById(R.id.autologin);
        if (options.getSaveCredential()) {
            mCheckBox.setChecked(true);
        } else {
            mCheckBox.setChecked(false);
        }

        mCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    options.setSaveCredential(true);
                } else {
                    options.setSaveCredential(false);
                }

                EvnelixOptions.storeInBackground(getActivity(), options);
            }
        });

        mLoginButton = (Button) rootView.findViewById(R.id.loginButton);

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchEvnelixCode();
            }
        });

        mHelp = (ImageView) rootView.findViewById(R.id.helpIcon);
        mHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help is requested through the application message bus instead of being opened
                // here.
                Message message = new Message(UserMessageType.SHOW_CODE_LOGIN_HELP, getActivity(), Boolean.FALSE);
                EvnelixMobileApplication.sendMessage(message);
            }
        });

        View loginMethodLayout = rootView.findViewById(R.id.loginMethodLayout);
        loginMethodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EvnelixLoginActivity)getActivity()).chooseLoginType();
            }
        });

        return rootView;
    }

    private void launchEvnelixCode() {
        if (validateInput()) {
            // Short-circuit order means the PIN server lookup runs only for a PIN of valid length;
            // both failures show the same wrong_pin message.
            if (validatePinLength() && validatePinServer()) {
                EvnelixOptions options = EvnelixOptions.retrieve(getActivity());
                // With no saved code or PIN there is nothing to compare, so stored data is kept.
                if (options.getSecurityCode() != null && options.getEvnelixPIN() != null) {
                    // Stored data is cleared when either the code or the PIN differs from the
                    // saved ones.
                    if (!options.getSecurityCode().equals(mCode.getText().toString())
                            || !options.getEvnelixPIN().equals(mPin.getText().toString())) {
                        EvnelixMobileApplication.clearData();
                    }
                }

                // The shared current user is changed in place, so the untrimmed field texts become
                // its code and PIN.
                User user = EvnelixMobileApplication.getCurrentUser();
                user.setCode(mCode.getText().toString());
                user.setEvnelixPIN(mPin.getText().toString());
                user.setLoginMethodType(LoginMethodType.CODE_LOGIN);

                ((EvnelixLoginActivity)getActivity()).launchEvnelix(user);
            } else {
                ((EvnelixLoginActivity)getActivity()).showErrorMessage(getString(R.string.wrong_pin));
            }
        } else {
            ((EvnelixLoginActivity)getActivity()).showErrorMessage(getString(R.string.please_fill_all_fields));
        }
    }

    private boolean validatePinLength() {
        String pin = mPin.getText().toString();
        int len = pin.length();
        // For example, "1234" (4) and "1234567" (7) fail, while "12345" and "123456" pass.
        boolean isValid = (len >= PIN_LENGTH_MIN && len <= PIN_LENGTH_MAX);
        return isValid;
    }

    private boolean validateCodeLength() {
        String code = mCode.getText().toString();
        int len = code.length();
        boolean isValid = (len == CODE_LENGTH);
        return isValid;
    }

    private boolean validatePinServer() {
        String pin = mPin.getText().toString();
        // A PIN counts as valid only if User.getPinServerHost finds a host for it.
        return User.getPinServerHost(getActivity(), pin) != null;
    }

    private boolean validateInput() {
        boolean isValid = true;
        // Trimming makes whitespace-only input count as empty, but the untrimmed text is what gets
        // validated and stored later.
        if (mCode.getText().toString().trim().isEmpty()) {
            isValid = false;
        }
        if (mPin.getText().toString().trim().isEmpty()) {
            isValid = false;
        }
        return isValid;
    }
}
