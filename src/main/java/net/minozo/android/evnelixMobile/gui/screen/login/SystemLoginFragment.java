/*
 * Shows the system login form, with fields for system, username, password and server host.
 * onCreateView fills in the stored values and mirrors the saved-credential flag in a checkbox that
 * writes back in the background. When the application's user check is true, the server field is
 * hidden and login uses the fixed host constant instead. launchEvnelixSystem validates the fields
 * and clears cached data if the username changed. It then fills the shared current user and passes
 * it to EvnelixLoginActivity.launchEvnelix. Failed validation goes to the activity's
 * showErrorMessage. The fragment must be attached to an EvnelixLoginActivity, because it casts
 * getActivity to one.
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

public class SystemLoginFragment extends Fragment
{
	/**
	 * Host set on the user in place of the server field's text when the application's user check
	 * is true.
	 */
	public static final String KALLISTO_EVNELIX_NET = "login.server.example";
	private Button mLoginButton;
	private EditText mSystem;
	private EditText mUsername;
	private EditText mPassword;
	private EditText mServer;
	private CheckBox mCheckBox;
	private ImageView mHelp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.login_system, container, false);
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(getActivity()), (ViewGroup) view);

		final EvnelixOptions options = EvnelixOptions.retrieve(getActivity());

		mSystem = (EditText) view.findViewById(R.id.systemEditText);
		mUsername = (EditText) view.findViewById(R.id.usernameEditText);
		mPassword = (EditText) view.findViewById(R.id.passwordEditText);
		mServer = (EditText) view.findViewById(R.id.serverEditText);

		mCheckBox = (CheckBox) view.findViewById(R.id.autologin);
		// Stored values fill the form only when all three exist; if any is missing, all three
		// fields stay empty. The password is never filled in, so focus moves to it.
		if (options.getUsername() != null && options.getSystem() != null && options.getServerHost() != null)
		{
			mUsername.setText(options.getUsername());
			mSystem.setText(options.getSystem());
			mServer.setText(options.getServerHost());

			mPassword.requestFocus();
		}

		if (EvnelixMobileApplication.isSiemensUser())
		{
			mServer.setVisibility(View.GONE);
			view.findViewById(R.id.serverEditTextUpperLine).setVisibility(View.GONE);
			view.findViewById(R.id.cmcLogo).setVisibility(View.GONE);
		}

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
				launchEvnelixSystem();
			}
		});

		mHelp = (ImageView) view.findViewById(R.id.helpIcon);
		mHelp.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// This form sends Boolean.TRUE with the help request; the PIN form sends FALSE.
				Message message = new Message(UserMessageType.SHOW_LOGIN_HELP, getActivity(), Boolean.TRUE);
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

	private void launchEvnelixSystem()
	{
		if (validateInput())
		{
			EvnelixOptions options = EvnelixOptions.retrieve(getActivity());
			// With no stored username nothing is cleared. Only the username is compared, so a
			// changed system or server with the same username keeps the cached data.
			if (options.getUsername() != null)
			{
				// Cached data is cleared when the username differs from the stored one.
				if (!options.getUsername().equals(mUsername.getText().toString()))
					EvnelixMobileApplication.clearData();
			}
			User user = EvnelixMobileApplication.getCurrentUser();
			// Values are passed untrimmed. validateInput trims only for its blank check, so
			// leading or trailing spaces reach the user object.
			user.setSystem(mSystem.getText().toString());
			user.setUsername(mUsername.getText().toString());
			user.setPassword(mPassword.getText().toString());
			if (EvnelixMobileApplication.isSiemensUser())
				user.setServerHost(KALLISTO_EVNELIX_NET);
			else
				user.setServerHost(mServer.getText().toString());
			// Marks the attempt as a system login before the shared user is handed to the
			// activity.
			user.setLoginMethodType(LoginMethodType.SYSTEM_LOGIN);
			((EvnelixLoginActivity) getActivity()).launchEvnelix(user);
		}
		else
		{
			((EvnelixLoginActivity) getActivity()).showErrorMessage(getString(R.string.please_fill_all_fields));
		}
	}

	/**
	 * Any blank field makes the result false; the server field counts only while it is shown, that
	 * is, when the application's user check is false.
	 */
	private boolean validateInput()
	{
		boolean valid = true;

		if (mSystem.getText().toString().trim().isEmpty())
			valid = false;

		if (mUsername.getText().toString().trim().isEmpty())
			valid = false;

		if (mPassword.getText().toString().trim().isEmpty())
			valid = false;

		if (!EvnelixMobileApplication.isSiemensUser())
		{
			if (mServer.getText().toString().trim().isEmpty())
				valid = false;
		}

		return valid;
	}
}
