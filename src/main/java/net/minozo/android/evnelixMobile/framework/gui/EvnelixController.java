package net.minozo.android.evnelixMobile.framework.gui;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.LoginEvnelixMobile;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.business.EvnelixKeyBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.Sender;
import net.minozo.android.evnelixMobile.framework.gui.decorator.ErrorResponseTypeDecorator;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.framework.message.Messageable;
import net.minozo.android.evnelixMobile.message.UserMessageType;

/**
 * Base of the screen controllers. A controller runs business methods for its screen (logging in
 * first when there is no session), receives the application's messages once its screen is set,
 * and hands the business messages meant for it to the hooks below.
 */
public abstract class EvnelixController implements Messageable {

	/**
	 * Marks the business methods run by this controller; equal for all instances of a class.
	 */
	private final BusinessMethodExecutor sender = new Sender(getClass().getName());

	/**
	 * Null until setActivity; the login, error and string methods use it and throw
	 * NullPointerException before then.
	 */
	private EvnelixControllerScreen screen;

	/**
	 * The business method that waits for a login to finish; run by onUserLogin.
	 */
	private BaseBusinessMethod pendingMethod;
	/**
	 * Only one call can wait. A second runAsynchronous before the login returns replaces the
	 * first.
	 */
	private Object pendingParam;
	private boolean pendingBackgroundOnly;

	/**
	 * The classes of the business methods whose messages this controller takes even when it did
	 * not run them; null for none.
	 */
	public abstract Class<?>[] getSupportedSenderClasses();

	public abstract void onBusinessStart(Message message);

	public abstract void onBusinessEnd(Message message);

	/**
	 * Called with the result of a business method that has no error response.
	 */
	public abstract void onBusinessData(Object data, BaseBusinessMethod sender);

	/**
	 * Binds the controller to its screen and registers it for the application's messages; the
	 * screen removes it again when it is destroyed.
	 */
	public final void setActivity(EvnelixControllerScreen screen) {
		this.screen = screen;
		// Registration comes before the hook, so messages caused by work started in onSetActivity
		// reach this controller.
		EvnelixMobileApplication.getReceivers().addMessageable(this);
		onSetActivity(screen);
	}

	public void onSetActivity(EvnelixControllerScreen screen) {
	}

	public final EvnelixControllerScreen getEvnelixControllerActivity() {
		return screen;
	}

	public final BusinessMethodExecutor getSender() {
		return sender;
	}

	public String getBundleString(int resId) {
		return screen.getBundleString(resId);
	}

	/**
	 * The caption shown by the screen while a login runs for it.
	 */
	public String getLoginMessage() {
		return getBundleString(R.string.LOGIN_TO_EVNELIX_MOBILE);
	}

	/**
	 * The background of the login caption; -1 for none.
	 */
	public int getLoginBackgroundID() {
		return -1;
	}

	public boolean isUserLoggedIn(User user) {
		return user != null && user.isLoggedIn();
	}

	/**
	 * Logs the application user in. Without credentials in memory the login screen is opened,
	 * and the login it makes counts as this controller's.
	 */
	public void login(boolean showLoginManager) {
		final User user = EvnelixMobileApplication.getCurrentUser();
		// No login method type means no credentials are stored. The current user is taken as
		// non-null here, unlike in isUserLoggedIn.
		if (user.getLoginMethodType() == null) {
			EvnelixMobileApplication.sendMessage(new Message(UserMessageType.SHOW_LOGIN_SCREEN, getSender()));
		} else {
			if (showLoginManager) {
				screen.showLoginManager();
			}
			directLogin(user);
		}
	}

	/**
	 * Logs the given user in without showing the login screen; joins a login already running.
	 */
	public void directLogin(User user) {
		final LoginEvnelixMobile loginEvnelixMobile = new LoginEvnelixMobile(screen.getContext(), getSender());
		// false means no login is running to join, so a new one is started with a null parameter.
		if (!loginEvnelixMobile.joinBusinessMethod()) {
			loginEvnelixMobile.runAsynchronous(user, null);
		}
	}

	/**
	 * Drops the session that the server no longer knows and logs in again.
	 */
	public void relogin() {
		EvnelixMobileApplication.getCurrentUser().setSessionID(null);
		login(false);
	}

	public void runAsynchronous(BaseBusinessMethod businessMethod, Object param) {
		runAsynchronous(businessMethod, param, false, false);
	}

	/**
	 * Runs the business method when the user is logged in; otherwise logs in first and runs it
	 * when the login has come back (onUserLogin).
	 */
	public void runAsynchronous(BaseBusinessMethod businessMethod, Object param, boolean showLoginManager, boolean backgroundOnly) {
		final User user = EvnelixMobileApplication.getCurrentUser();
		if (isUserLoggedIn(user)) {
			businessMethod.runAsynchronous(user, param, backgroundOnly);
		} else {
			pendingMethod = businessMethod;
			pendingParam = param;
			pendingBackgroundOnly = backgroundOnly;
			login(showLoginManager);
		}
	}

	/**
	 * The stored answer of the business method, or null when there is none.
	 */
	public RemoteApplication getRemoteApplication(EvnelixBusinessMethod businessMethod) {
		RemoteApplication result = null;
		try {
			result = businessMethod.getRemoteApplication();
		} catch (EvnelixException e) {
			// nothing stored
		}
		return result;
	}

	/**
	 * The stored answer of the business method for the key, or null when there is none.
	 */
	public RemoteApplication getRemoteApplication(EvnelixKeyBusinessMethod businessMethod, Object key) {
		RemoteApplication result = null;
		try {
			result = businessMethod.getRemoteApplication(key);
		} catch (EvnelixException e) {
			// nothing stored
		}
		return result;
	}

	/**
	 * True when the message comes from a business method run by this controller.
	 */
	public boolean isInMessageSenderList(Message message) {
		return isInMessageSenderList(message, getSender());
	}

	public boolean isInMessageSenderList(Message message, BusinessMethodExecutor executor) {
		// Senders that are not business methods never match.
		return message.getSender() instanceof BaseBusinessMethod
				&& ((BaseBusinessMethod) message.getSender()).isInSenderList(executor);
	}

	/**
	 * Business messages are taken from the business methods this controller ran or supports;
	 * every other message goes to onPerformMessage.
	 */
	@Override
	public void performMessage(Message message) {
		final MessageType type = message.getMessageType();
		if (MessageType.SYSTEM_BUSINESS_START.equals(type) || MessageType.SYSTEM_BUSINESS_END.equals(type)
				|| MessageType.SYSTEM_BUSINESS_DATA.equals(type) || MessageType.SYSTEM_BUSINESS_EXCEPTION.equals(type)) {
			// Supported classes let a controller follow methods run by others, such as a login
			// started elsewhere.
			if (message.senderClassIn(getSupportedSenderClasses()) || isInMessageSenderList(message)) {
				performBusinessMessage(message);
			}
		} else {
			onPerformMessage(message);
		}
	}

	private void performBusinessMessage(Message message) {
		final MessageType type = message.getMessageType();
		if (MessageType.SYSTEM_BUSINESS_START.equals(type)) {
			onBusinessStart(message);
		} else if (MessageType.SYSTEM_BUSINESS_END.equals(type)) {
			onBusinessEnd(message);
		} else if (MessageType.SYSTEM_BUSINESS_EXCEPTION.equals(type)) {
			// EXCEPTION messages carry the EvnelixException as data, as SingleBusinessWorkThread
			// sends them; any other data throws ClassCastException.
			onSystemBusinessException(message, (EvnelixException) message.getData());
		} else {
			final Object data = message.getData();
			// The error check comes first, so a login answer with an error goes to
			// onBusinessDataException, never to onUserLogin.
			if (data instanceof RemoteApplication && ((RemoteApplication) data).getResponse() != null
					&& ((RemoteApplication) data).getResponse().getError() != null) {
				onBusinessDataException(message, ((RemoteApplication) data).getResponse().getError());
			} else {
				// Every controller that takes the login message calls onUserLogin, but only the
				// one that ran the login restores its view.
				if (message.getSender() instanceof LoginEvnelixMobile && data instanceof RemoteApplication
						&& ((RemoteApplication) data).getResponse() != null
						&& ((RemoteApplication) data).getResponse().getLoggedIn() != null) {
					if (isInMessageSenderList(message)) {
						screen.restorePreLoginView();
					}
					onUserLogin(message);
				}
				// Login answers reach onBusinessData too, after onUserLogin has started the
				// waiting call.
				onBusinessData(data, (BaseBusinessMethod) message.getSender());
			}
		}
	}

	/**
	 * Called when a login has succeeded; runs the business method that waited for a login of
	 * this controller.
	 */
	protected void onUserLogin(Message message) {
		if (isInMessageSenderList(message)) {
			final BaseBusinessMethod businessMethod = pendingMethod;
			// Cleared before running so the waiting call runs only once; pendingParam stays set
			// until it is replaced.
			pendingMethod = null;
			if (businessMethod != null) {
				// Uses the user current at login time, not the one seen when the call was put
				// aside.
				businessMethod.runAsynchronous(EvnelixMobileApplication.getCurrentUser(), pendingParam, pendingBackgroundOnly);
			}
		}
	}

	/**
	 * Called with every message that is not a business message.
	 */
	protected void onPerformMessage(Message message) {
	}

	/**
	 * Shows the error of a business method of this controller on the active screen.
	 */
	protected void onSystemBusinessException(Message message, EvnelixException exception) {
		if (isInMessageSenderList(message) && screen.isActiveScreen()) {
			// An exception without a message shows its toString instead of null.
			screen.setError(exception.getMessage() == null ? exception.toString() : exception.getMessage());
		}
	}

	/**
	 * Handles the error answer of the server: a lost session is renewed by a new login, any other
	 * error is shown with the server's text or the text for its type.
	 */
	protected void onBusinessDataException(Message message, ErrorResponseType errorResponse) {
		// An INVALID_SESSION of a method run elsewhere goes to the else branch, where
		// displayBusinessDataException shows nothing for it either.
		if (ErrorResponseTypeType.INVALID_SESSION.equals(errorResponse.getType()) && isInMessageSenderList(message)) {
			relogin();
		} else {
			String text = errorResponse.getString();
			// An empty server text counts as missing and falls back to the text for the type.
			if (text == null || text.length() == 0) {
				text = new ErrorResponseTypeDecorator(errorResponse.getType()).decorate(screen.getContext());
			}
			displayBusinessDataException(text, message, errorResponse);
		}
	}

	protected void displayBusinessDataException(String text, Message message, ErrorResponseType errorResponse) {
		// Errors of other controllers' methods, and errors while the screen is not active, are
		// dropped.
		if (isInMessageSenderList(message) && screen.isActiveScreen()) {
			screen.setError(text);
		}
	}
}
