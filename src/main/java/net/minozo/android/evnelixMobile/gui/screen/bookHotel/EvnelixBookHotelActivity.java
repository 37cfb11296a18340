package net.minozo.android.evnelixMobile.gui.screen.bookHotel;

import android.net.Uri;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.gui.screen.bookTrip.EvnelixBookTripActivity;

/**
 * Hotel booking: a web view opened at the entry point that the server authorizes for this
 * session, with the server's token passed as the "token" parameter.
 */
public class EvnelixBookHotelActivity extends EvnelixBookTripActivity {

	public static final String TOKEN = "token";

	public EvnelixBookHotelActivity() {
		// Reuses the trip booking web view with this screen's own controller and title.
		super(new Controller(), R.string.book_hotel);
	}

	@Override
	protected void load() {
		((Controller) getController()).authorize();
	}

	/**
	 * Loads the entry point; nothing happens without one.
	 */
	public void openEntryPoint(String entryPointUrl, String token) {
		if (entryPointUrl != null) {
			Uri.Builder uri = Uri.parse(entryPointUrl).buildUpon();
			if (token != null) {
				// appendQueryParameter encodes the token and keeps any existing query, for example
				// ".../start?a=1" becomes ".../start?a=1&token=abc".
				uri.appendQueryParameter(TOKEN, token);
			}
			openStartUrl(uri.build().toString());
		}
	}
}
