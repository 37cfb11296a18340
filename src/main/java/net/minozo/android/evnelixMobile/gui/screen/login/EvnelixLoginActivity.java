/*
 * Runs the login screen. onCreate restores an optional BusinessMethodExecutor from the saved
 * bundle and copies the stored options onto the shared current user. It then either logs in at
 * once or shows one of three login fragments, chosen by the stored login method. The fragments
 * call back into launchEvnelix, showErrorMessage and chooseLoginType. launchEvnelix fades the form
 * out and then calls login, which runs LoginEvnelixMobile in the background unless
 * joinBusinessMethod reports a run to join. Offline, it sends START_EVNELIX only when credentials
 * are saved. Picking a method in the dialog stores it and swaps the fragment with a fade.
 */
package net.minozo.android.evnelixMobile.gui.screen.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.LoginEvnelixMobile;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.options.LoginMethodType;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixControllerActivity;
import net.minozo.android.evnelixMobile.message.UserMessageType;

public class EvnelixLoginActivity extends BaseEvnelixControllerActivity
{
	/**
	 * Bundle key for a BusinessMethodExecutor; whatever is found there becomes sender and is
	 * passed to every LoginEvnelixMobile that login creates.
	 */
	private static final String SENDER = "Sender";
	/**
	 * Taken from the "WrongFingerprint" intent extra; when true, onCreate skips auto-login and
	 * shows the form even if auto-login is set. It stays false when the intent has no extras.
	 */
	private boolean mWrongFingerprint;
	/**
	 * Holds the active login fragment; its visibility decides whether launchEvnelix fades out
	 * before login or calls login directly.
	 */
	private LinearLayout mLoginCointainer;
	private ProgressBar mProgress;
	private BusinessMethodExecutor sender;

	public EvnelixLoginActivity()
	{
		super(new Controller());
	}

	public BusinessMethodExecutor getSender()
	{
		return sender;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Serializable serializable = getBundleSerializable(SENDER);
		// The instanceof check leaves sender null when the key holds nothing or holds another
		// type.
		if (serializable instanceof BusinessMethodExecutor)
		{
			sender = (BusinessMethodExecutor) serializable;
		}
		if (getIntent().getExtras() != null)
		{
			mWrongFingerprint = getIntent().getExtras().getBoolean("WrongFingerprint");
		}

		setContentView(R.layout.login_activity);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (getSupportActionBar() != null)
		{
			getSupportActionBar().hide();
		}
		mLoginCointainer = (LinearLayout) findViewById(R.id.login_container);
		mProgress = (ProgressBar) findViewById(R.id.progress);
		EvnelixOptions options = EvnelixOptions.retrieve(this);
		User user = EvnelixMobileApplication.getCurrentUser();
		// The stored options are copied onto the shared user before the auto-login decision, so
		// launchEvnelix gets the saved credentials.
		options.copyToUser(user);
		if (User.isAutoLogin(options) && !mWrongFingerprint)
		{
			launchEvnelix(user);
		}
		else
		{
			showLogin();
		}
	}

	protected void showError(String errorMessage)
	{
		mLoginCointainer.setVisibility(View.VISIBLE);
		showErrorMessage(errorMessage);
	}

	protected void showLogin()
	{
		EvnelixOptions options = EvnelixOptions.retrieve(this);

		// The types are compared by toString; any method other than SYSTEM_LOGIN or PIN_LOGIN
		// falls through to the code login fragment.
		if (options.getLoginMethodType().toString().equals(LoginMethodType.SYSTEM_LOGIN.toString()))
		{
			showLogin(new SystemLoginFragment(), false);
		}
		else if (options.getLoginMethodType().toString().equals(LoginMethodType.PIN_LOGIN.toString()))
		{
			showLogin(new PinLoginFragment(), false);
		}
		else
		{
			showLogin(new CodeLoginFragment(), false);
		}

	}

	/**
	 * Replaces whatever fragment the container holds. withTransition true adds fades for enter,
	 * exit and back-stack pops; switching methods passes true and the first display passes false.
	 * A null fragment only makes the container visible.
	 */
	protected void showLogin(Fragment fragment, boolean withTransition)
	{
		mLoginCointainer.setVisibility(View.VISIBLE);
		if (fragment != null)
		{
			if (withTransition)
				getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out).replace(R.id.login_container, fragment).commit();
			else
				getSupportFragmentManager().beginTransaction().replace(R.id.login_container, fragment).commit();
		}
	}

	/**
	 * Stores PIN_LOGIN as the login method in the background so the next showLogin picks this
	 * form, then swaps it in with a fade; openCodeLogin and openSystemLogin follow the same steps
	 * with their own type.
	 */
	protected void openPinLogin()
	{
		EvnelixOptions options = EvnelixOptions.retrieve(this);
		options.setLoginMethodType(LoginMethodType.PIN_LOGIN);
		EvnelixOptions.storeInBackground(getActivity(), options);

		showLogin(new PinLoginFragment(), true);
	}

	protected void openCodeLogin()
	{
		EvnelixOptions options = EvnelixOptions.retrieve(this);
		options.setLoginMethodType(LoginMethodType.CODE_LOGIN);
		EvnelixOptions.storeInBackground(getActivity(), options);

		showLogin(new CodeLoginFragment(), true);
	}

	protected void openSystemLogin()
	{
		EvnelixOptions options = EvnelixOptions.retrieve(this);
		options.setLoginMethodType(LoginMethodType.SYSTEM_LOGIN);
		EvnelixOptions.storeInBackground(getActivity(), options);

		showLogin(new SystemLoginFragment(), true);
	}

	protected void launchEvnelix(final User user)
	{
		// Resets the help icon to its plain image; showErrorMessage emphasizes it again if the
		// attempt fails.
		changeHelpIcon(false);
		Animation animFadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		animFadeOut.setAnimationListener(new AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// The container is hidden before login so it does not reappear at full opacity
				// once the fade ends; login therefore starts only after the animation.
				mLoginCointainer.setVisibility(View.INVISIBLE);
				login(user);
			}
		});

		if (HTTPUtil.isOnline(this))
		{
			// When the container is not visible there is nothing to fade, so login starts at once.
			if (mLoginCointainer.getVisibility() == View.VISIBLE)
				mLoginCointainer.startAnimation(animFadeOut);
			else
				login(user);
		}
		else
		{
			// The user is copied into freshly loaded options before getSaveCredential is read;
			// these options are not stored here. With saved credentials, START_EVNELIX is sent
			// without reaching the server. Otherwise the no-connection error appears only while
			// the form is visible.
			EvnelixOptions options = EvnelixOptions.retrieve(this);
			options.copyFromUser(user);
			if (options.getSaveCredential())
			{
				Message message = new Message(UserMessageType.START_EVNELIX, null, null);
				EvnelixMobileApplication.sendMessage(message);
			}
			else
			{
				if (mLoginCointainer.getVisibility() == View.VISIBLE)
					showErrorMessage(getString(R.string.no_internet_connection));
			}
		}
	}

	/**
	 * Shared failure feedback: hides progress, shows a toast, vibrates for 100 ms, emphasizes the
	 * help icon and makes the form visible again, so the user can retry after launchEvnelix hid
	 * it.
	 */
	protected void showErrorMessage(String errorMessage)
	{
		mProgress.setVisibility(View.INVISIBLE);
		showToast(errorMessage);
		Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(100);
		changeHelpIcon(true);
		mLoginCointainer.setVisibility(View.VISIBLE);
	}

	public void login(final User user)
	{
		// Progress stays visible until showErrorMessage hides it; a new background run starts only
		// when joinBusinessMethod returns false.
		mProgress.setVisibility(View.VISIBLE);
		LoginEvnelixMobile loginEvnelixMobile = new LoginEvnelixMobile(this, sender);
		if (!loginEvnelixMobile.joinBusinessMethod())
		{
			loginEvnelixMobile.runAsynchronous(user, null);
		}
	}

	public void chooseLoginType()
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getResources().getString(R.string.login_method));

		// Indexes 0, 1 and 2 open PIN, code and system login, so this switch must match the order
		// of the login_types array; any other index does nothing.
		builder.setItems(R.array.login_types, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// The 'which' argument contains the index position
				// of the selected item
				switch (which)
				{
				case (0):
					openPinLogin();
					break;
				case (1):
					openCodeLogin();
					break;
				case (2):
					openSystemLogin();
					break;
				}
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void changeHelpIcon(boolean emphasized)
	{
		// The icon is searched inside the container, that is, inside the attached fragment's view;
		// if none is found the call does nothing.
		ImageView helpIcon = (ImageView) mLoginCointainer.findViewById(R.id.helpIcon);
		if (helpIcon != null)
		{
			if (emphasized)
				helpIcon.setImageResource(R.drawable.ic_login_help_emphasized);
			else
				helpIcon.setImageResource(R.drawable.ic_login_help);
		}
	}
}
