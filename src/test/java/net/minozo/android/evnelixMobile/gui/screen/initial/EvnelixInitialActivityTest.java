/*
 * Checks two ways the start flow reaches the login screen. In the first, the launcher starts
 * EvnelixLoginActivity with WrongFingerprint false and finishes once it is stopped. In the second,
 * the fingerprint dialog starts it with WrongFingerprint true when the check is cancelled. Starts
 * go through the main looper, so the helpers idle it and poll the application's started-activity
 * queue.
 */
package net.minozo.android.evnelixMobile.gui.screen.initial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import net.minozo.android.evnelixMobile.gui.base.fingerprint.FingerprintAuthenticationDialogFragment;
import net.minozo.android.evnelixMobile.gui.screen.login.EvnelixLoginActivity;

@RunWith(RobolectricTestRunner.class)
public class EvnelixInitialActivityTest {

	@Test
	public void launcherOpensTheLoginScreenAndClosesItself() throws Exception {
		ActivityController<EvnelixInitialActivity> controller = Robolectric.buildActivity(EvnelixInitialActivity.class).setup();
		EvnelixInitialActivity launcher = controller.get();

		// Polls because the start is posted as a message, not made during setup.
		Intent started = nextStartedActivity();
		assertEquals(EvnelixLoginActivity.class.getName(), started.getComponent().getClassName());
		assertFalse(started.getBooleanExtra("WrongFingerprint", false));

		// covered by the login screen, the launcher closes through CLOSE_INITIAL_SCREEN
		controller.pause().stop();
		// Up to 1000 rounds of a main-looper idle plus 20 ms of sleep, about 20 s, for the finish
		// to arrive.
		for (int i = 0; i < 1000 && !launcher.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void cancelledFingerprintCheckOpensLoginWithoutAutoLogin() throws Exception {
		// A plain activity hosts the dialog fragment.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		FingerprintAuthenticationDialogFragment dialog = new FingerprintAuthenticationDialogFragment();
		dialog.show(host.getFragmentManager(), "fingerprint");
		// Runs the show transaction now, so the dialog's view exists for the steps below.
		host.getFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// If nothing has been started yet, the dialog is still up and its cancel button is
		// clicked.
		if (started == null) {
			// the sensor could be asked: the user gives up with the cancel button
			findButton((ViewGroup) dialog.getView()).performClick();
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(EvnelixLoginActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("WrongFingerprint", false));
	}

	/**
	 * Each round idles the main looper and then takes the next started intent. The 20 ms sleep
	 * between rounds leaves time for other threads to post. Fails after 1000 empty rounds.
	 */
	private static Intent nextStartedActivity() throws InterruptedException {
		// SHOW_LOGIN_SCREEN goes through the application's message thread
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no screen was started");
	}

	/**
	 * Searches only direct children and returns the first Button found.
	 */
	private static Button findButton(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button) {
				return (Button) child;
			}
		}
		// assertNotNull with null always fails, so this reports the missing button and the return
		// below is never reached.
		assertNotNull("no cancel button", null);
		return null;
	}
}
