/*
 * Shows a settings/about screen with the about message, logos and app version, and turns typed
 * keys into hidden commands. Every key's character is appended to a running buffer, and once the
 * buffer contains the clear-data or logout word, the matching action runs and the screen closes.
 * finish is overridden so closing through it fades out. The private helpers gather callable phone
 * numbers from system contacts and trip providers into CallPhoneBean lists, skipping fax numbers.
 */
package net.minozo.android.evnelixMobile.gui.screen.about;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.LogOut;
import net.minozo.android.evnelixMobile.domain.call.CallPhoneBean;
import net.minozo.android.evnelixMobile.domain.message.PhoneCallBean;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactTypeTelephone;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeCorporateContact;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeProvider;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.gui.decorator.SystemSettingsResponseTypeTypeDecorator;
import net.minozo.android.evnelixMobile.framework.gui.decorator.TextDecorator;
import net.minozo.android.evnelixMobile.framework.gui.decorator.TripTypeTypeDecorator;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.util.system.SystemUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.message.UserMessageType;

public final class EvnelixAboutActivity extends BaseEvnelixActivity {

	private LinearLayout scrollView;
	private final Point pressedPoint = new Point();
	/**
	 * Holds every character typed since the activity was created and is never cleared, so the
	 * command words are matched anywhere in the whole typing history.
	 */
	private final StringBuffer buffer = new StringBuffer();
	private RelativeLayout settingsLayout;
	private static final String LOGOUT = "logout";
	private static final String CLEARDATA = "cleardata";

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		enableHomeAsUp();
		setActionBarTitle(R.string.SETTINGS_TITLE);

		// Inflated against the content view for layout parameters but not attached (false), so
		// setBodyView can place it.
		scrollView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.about_layout, getContentView(), false);
		setBodyView(scrollView);
		final TextView aboutText = (TextView) scrollView.findViewById(R.id.about_text);
		final View about_logos_containt = scrollView.findViewById(R.id.logosContainer);
		about_logos_containt.setVisibility(View.VISIBLE);
		aboutText.setText(EvnelixAboutActivity.this.getString(R.string.ABOUT_MESSAGE));

		final TextView version = (TextView) scrollView.findViewById(R.id.version_text);
		String systemVersion = SystemUtil.getVersion(this);

		version.setText(getText(R.string.VERSION) + " " + systemVersion);
		version.setTextColor(Color.BLACK);

		setBodyView(scrollView);

	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean result;

		// The action-bar home arrow enabled by enableHomeAsUp acts like the back key; other items
		// go to the base class.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The base handling runs first and its result is returned unchanged; the buffer checks
		// below only add side effects.
		final boolean result = super.onKeyDown(keyCode, event);

		// getUnicodeChar returns 0 for keys without a character, so such keys append a NUL that
		// cannot form part of either command word.
		char pressedKey = (char) event.getUnicodeChar();

		buffer.append(pressedKey);

		// The clear-data request is sent as an application message rather than handled here. Both
		// checks are independent, so a buffer holding both words triggers both actions.
		if (buffer.toString().contains(CLEARDATA)) {
			final Message message = new Message(UserMessageType.CLEAR_DATA, null, null);
			EvnelixMobileApplication.sendMessage(message);
			finish();
		}

		if (buffer.toString().contains(LOGOUT)) {
			// Logs out the user returned by getCurrentUser, then closes the screen.
			final User user = EvnelixMobileApplication.getCurrentUser();
			final LogOut logOut = new LogOut(this, null);
			try {
				// A EvnelixException from logout is swallowed, so the screen closes whether or not
				// logout succeeded.
				logOut.run(user, null, false);
			} catch (final EvnelixException e) {
			}
			finish();
		}

		return result;
	}

	/**
	 * Returns true only on an exact String.equals match with one of the fixed entries; null never
	 * matches because equals is called on the entries.
	 */
	private boolean isDebugPhoneEmei(final String phone_EMEI) {
		boolean result = false;

		final String[] debugEMEI = new String[] { "358049041042677",
				"000000000000000",
		};
		for (final String emei : debugEMEI) {
			if (emei.equals(phone_EMEI)) {
				result = true;
				break;
			}

		}
		return result;

	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * The fade animations are set after super.finish(), so they replace the default close
	 * transition for every finish call, including those from the key commands.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Turns each system corporate contact into CallPhoneBean entries labelled with the contact's
	 * description; a null contact array adds nothing.
	 */
	private void collectSystemPhones(final PhoneCallBean phoneCall, final ArrayList<CallPhoneBean> callPhones) {
		final SystemSettingsResponseTypeCorporateContact[] phonesContacts = phoneCall.getSystemContacts();
		if (phonesContacts != null) {
			for (final SystemSettingsResponseTypeCorporateContact contact : phonesContacts) {
				final TextDecorator decorator = new SystemSettingsResponseTypeTypeDecorator(contact.getDescription());
				addContactPhones(contact.getContact(), decorator, callPhones);
			}
		}
	}

	/**
	 * Works like collectSystemPhones but for trip providers, labelling each provider's numbers
	 * with the provider type.
	 */
	private void collectProvidersPhones(final PhoneCallBean phoneCall, final ArrayList<CallPhoneBean> callPhones) {

		if (phoneCall.getProviders() != null) {
			for (final TripTypeProvider provider : phoneCall.getProviders()) {

				final ContactType contact = provider.getContact();
				final TextDecorator decorator = new TripTypeTypeDecorator(provider.getType());
				addContactPhones(contact, decorator, callPhones);
			}
		}
	}

	/**
	 * Appends one CallPhoneBean per non-fax telephone; a null contact or telephone array adds
	 * nothing, and the decorator text is computed again for each phone.
	 */
	private void addContactPhones(final ContactType contact, final TextDecorator decorator, final ArrayList<CallPhoneBean> callPhones) {

		if (contact != null && contact.getTelephones() != null) {

			for (final ContactTypeTelephone phone : contact.getTelephones()) {
				if (!ContactTypeType.FAX.equals(phone.getType())) {
					callPhones.add(new CallPhoneBean(phone, decorator.decorate(this)));
				}
			}
		}
	}
}
