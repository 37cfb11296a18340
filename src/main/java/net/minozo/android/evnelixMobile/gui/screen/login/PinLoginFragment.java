/*
 * Shows the PIN login form. onCreateView fills in the stored last name and mirrors the
 * saved-credential flag in a checkbox, which writes each change back in the background. It also
 * wires up the login button, the help icon and the login-method row. On login, launchEvnelixPin
 * requires both fields to be non-blank, the PIN to be 5 to 6 characters long and
 * User.getPinServerHost to find a host for it. It then fills the shared current user and passes it
 * to EvnelixLoginActivity.launchEvnelix. The fragment casts getActivity to EvnelixLoginActivity,
 * so it must be attached to one.
 */
package net.minozo.android.evnelixMobile.gui.screen.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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

public class PinLoginFragment extends Fragment
{

	/**
	 * Inclusive bounds for validatePinLength: "12345" and "123456" pass, "1234" and "1234567"
	 * fail. The length is taken from the untrimmed text.
	 */
	private static final int PIN_LENGTH_MIN = 5;
	private static final int PIN_LENGTH_MAX = 6;
	private Button mLoginButton;
	private EditText mPin;
	private EditText mLastName;
	private CheckBox mCheckBox;
	private ImageView mHelp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.login_pin, container, false);
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(getActivity()), (ViewGroup) view);

		// Final so the checkbox listener updates and stores this same options instance.
		final EvnelixOptions options = EvnelixOptions.retrieve(getActivity());

		if (EvnelixMobileApplication.isSiemensUser())
			view.findViewById(R.id.cmcLogo).setVisibility(View.GONE);

		mLastName = (EditText) view.findViewById(R.id.lastNameEditText);
		mPin = (EditText) view.findViewById(R.id.pinEditText);

		// With a stored last name, focus moves to the PIN field, since only the PIN remains to
		// type.
		if (options.getLastname() != null)
		{
			mLastName.setText(options.getLastname());
			mPin.requestFocus();
		}

		mCheckBox = (CheckBox) view.findViewById(R.id.autologin);
		if (options.getSaveCredential())
		{
			mCheckBox.setChecked(true);
		}
		else
		{
			mCheckBox.setChecked(false);
		}

		mCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Each toggle is stored at once, whether or not a later login succeeds.
				if (isChecked)
				{
					options.setSaveCredential(true);
				}
				else
				{
					options.setSaveCredential(false);
				}
				EvnelixOptions.storeInBackground(getActivity(), options);
			}
		});

		mLoginButton = (Button) view.findViewById(R.id.loginButton);
		mLoginButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				launchEvnelixPin();
			}
		});

		mHelp = (ImageView) view.findViewById(R.id.helpIcon);
		mHelp.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// This form sends Boolean.FALSE with the help request; the system login form sends
				// TRUE.
				Message message = new Message(UserMessageType.SHOW_LOGIN_HELP, getActivity(), Boolean.FALSE);
				EvnelixMobileApplication.sendMessage(message);
			}

		});

		View loginMethodLayout = view.findViewById(R.id.loginMethodLayout);

		loginMethodLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((EvnelixLoginActivity) getActivity()).chooseLoginType();
			}
		});

		return view;
	}

	private void launchEvnelixPin()
	{
		if (validateInput())
		{
			// The && short-circuits, so the server lookup is skipped when the length check fails.
			// Both failures show the same wrong-PIN message.
			if (validatePinLength() && validatePinServer())
			{
				EvnelixOptions options = EvnelixOptions.retrieve(getActivity());
				// Data is compared only when both values are stored, so a first login with nothing
				// saved never clears data.
				if (options.getLastname() != null && options.getEvnelixPIN() != null)
				{
					// Cached data is cleared when either the last name or the PIN differs from
					// the stored ones.
					if (!options.getLastname().equals(mLastName.getText().toString()) || !options.getEvnelixPIN().equals(mPin.getText().toString()))
						EvnelixMobileApplication.clearData();
				}
				// The shared current user is changed in place; only these three fields are set
				// here before it is handed on.
				User user = EvnelixMobileApplication.getCurrentUser();
				user.setLastname(mLastName.getText().toString());
				user.setEvnelixPIN(mPin.getText().toString());
				user.setLoginMethodType(LoginMethodType.PIN_LOGIN);
				((EvnelixLoginActivity) getActivity()).launchEvnelix(user);
			}
			else
			{
				((EvnelixLoginActivity) getActivity()).showErrorMessage(getString(R.string.wrong_pin));
			}
		}
		else
		{
			((EvnelixLoginActivity) getActivity()).showErrorMessage(getString(R.string.please_fill_all_fields));
		}
	}

	private boolean validatePinLength()
	{
		String pin = mPin.getText().toString();

		return pin.length() >= PIN_LENGTH_MIN && pin.length() <= PIN_LENGTH_MAX;
	}

	private boolean validatePinServer()
	{
		String pin = mPin.getText().toString();

		return User.getPinServerHost(getActivity(), pin) != null;
	}

	/**
	 * A field counts as blank when it is empty after trimming, so "   " is rejected. Both fields
	 * are checked before the result is returned.
	 */
	private boolean validateInput()
	{
		boolean valid = true;

		if (mLastName.getText().toString().trim().isEmpty())
			valid = false;

		if (mPin.getText().toString().trim().isEmpty())
			valid = false;

		return valid;
	}
}
