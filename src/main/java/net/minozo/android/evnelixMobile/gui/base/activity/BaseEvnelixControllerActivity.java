/*
 * Base activity that binds a controller to itself and swaps the body view between normal content,
 * error screens and a login prompt. copyBodyView holds the last body set through setBodyView; it
 * is saved before an error and put back by restoreBodyView. preLoginView holds what was shown
 * before showLoginManager until restorePreLoginView is called. The activity also hosts the
 * trip-cancellation dialog, which the other dialog methods find by the CANCEL_TRIP tag.
 */
package net.minozo.android.evnelixMobile.gui.base.activity;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripForCancellationResponseType;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixController;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixControllerScreen;
import net.minozo.android.evnelixMobile.gui.base.view.LoginMessageView;
import net.minozo.android.evnelixMobile.gui.screen.cancellation.TripCancellationFragment;

public abstract class BaseEvnelixControllerActivity extends BaseEvnelixActivity implements EvnelixControllerScreen {

	private View copyBodyView;
	private View preLoginView;

	protected final EvnelixController controller;

	private final static int BASE = 1;

	public final static String CANCEL_TRIP = "cancelTrip";

	/**
	 * The controller gets this activity at construction time, before any lifecycle callback runs.
	 */
	public BaseEvnelixControllerActivity(EvnelixController controller) {
		this.controller = controller;
		this.controller.setActivity(BaseEvnelixControllerActivity.this);
	}

	public final EvnelixController getController() {
		return controller;
	}

	/**
	 * Both setError overloads call this before the error replaces the body. The copy is skipped
	 * while hasFlag() is true.
	 */
	public final void storeBodyView() {
		if (!hasFlag()) {
			copyBodyView = getBodyView();
		}
	}

	/**
	 * Sets the view through contentView, not setBodyView, so the copy is not reassigned before it
	 * is cleared.
	 */
	public final void restoreBodyView() {
		if (copyBodyView != null) {
			contentView.setBodyView(copyBodyView);
			copyBodyView = null;
			clearFlags();
		}
	}

	/**
	 * Re-attaches the view through super.setBodyView only when it has no parent, then forgets it
	 * either way. Using super leaves copyBodyView alone.
	 */
	public final void restorePreLoginView() {
		if (preLoginView != null) {
			if (preLoginView.getParent() == null) {
				super.setBodyView(preLoginView);
			}
		}
		preLoginView = null;
	}

	public final Activity getActivity() {
		return this;
	}

	public final void showLoginManager() {
		final LoginMessageView loginView = new LoginMessageView(this);
		loginView.setCaption(controller.getLoginMessage());

		if (controller.getLoginBackgroundID() != -1) {
			loginView.setBackgroundID(controller.getLoginBackgroundID());
		}

		// Each side margin is a sixth of the display width: on a 720 px display, 120 px on the
		// left and right leave 480 px for the prompt.
		final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		final int width = display.getWidth();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		params.gravity = Gravity.CENTER;
		final int offset = width / 6;
		params.leftMargin = offset;
		params.rightMargin = offset;
		loginView.setLayoutParams(params);

		// A stored copy wins over the current body, so a body saved by storeBodyView is the one
		// restorePreLoginView brings back.
		if (copyBodyView == null) {
			preLoginView = getBodyView();
		}
		else {
			preLoginView = copyBodyView;
		}

		// Calling super keeps the login view from being recorded as copyBodyView.
		super.setBodyView(loginView);
	}

	@Override
	protected void onDestroy() {
		// Removes the controller from the application's receiver list before teardown.
		EvnelixMobileApplication.getReceivers().remove(controller);
		super.onDestroy();
	}

	/**
	 * Every body set through here becomes the stored copy that restoreBodyView and
	 * showLoginManager use.
	 */
	public void setBodyView(final View bodyView) {
		super.setBodyView(bodyView);
		copyBodyView = bodyView;
	}

	public final void setError(String contentMessage) {
		storeBodyView();
		super.setError(contentMessage);
	}

	public final void setError(String contentMessage, int bkgResourceId) {
		storeBodyView();
		super.setError(contentMessage, bkgResourceId);
	}

	public void showToast(String aMessage) {
		Toast.makeText(this, aMessage, Toast.LENGTH_LONG).show();
	}

	public final String getBundleString(int aResID) {
		return getString(aResID);
	}

	public void close() {
		this.finish();
	}

	public void showCancellationDialog(TripForCancellationResponseType tripForCancellationResponseType) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// The back-stack entry lets Back pop the dialog. show commits the transaction under the
		// CANCEL_TRIP tag.
		ft.addToBackStack(null);
		DialogFragment newFragment = TripCancellationFragment.newInstance(tripForCancellationResponseType);
		newFragment.show(ft, CANCEL_TRIP);
	}

	public void closeCancelTripDialog() {
		// Does nothing unless the tagged fragment exists and its dialog is showing.
		DialogFragment prev = (DialogFragment) getSupportFragmentManager().findFragmentByTag(CANCEL_TRIP);

		if (prev != null && prev.getDialog() != null && prev.getDialog().isShowing()) {
			prev.dismiss();
		}
	}

	public void showLoadingInCancelTripDialog(boolean show) {
		DialogFragment prev = (DialogFragment) getSupportFragmentManager().findFragmentByTag(CANCEL_TRIP);

		// Besides showing, the fragment must be a TripCancellationFragment before the cast.
		if (prev != null && prev.getDialog() != null && prev.getDialog().isShowing() && prev instanceof TripCancellationFragment) {
			TripCancellationFragment cancellationFragment = (TripCancellationFragment) prev;
			cancellationFragment.showProgress(show);
		}
	}

	public void showSnackBarMessageInDialog(String message, Snackbar.Callback onDismiss) {
		DialogFragment prev = (DialogFragment) getSupportFragmentManager().findFragmentByTag(CANCEL_TRIP);

		if (prev != null && prev.getDialog() != null && prev.getDialog().isShowing() && prev instanceof TripCancellationFragment) {
			TripCancellationFragment cancellationFragment = (TripCancellationFragment) prev;
			cancellationFragment.showMessage(message, onDismiss);
		}
	}
}
