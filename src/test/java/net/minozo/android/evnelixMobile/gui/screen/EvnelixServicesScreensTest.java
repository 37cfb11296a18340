/*
 * Logs in as the system user before each test and waits for the dashboard's air segment to show.
 * Each test then opens one screen from the drawer menu: the currency converter, the locations map,
 * receipt capture, contacts or hotel booking. It works the screen's views and checks the results
 * against the values in the servers' data file. Helpers choose spinner entries, pin a booked place
 * and tap a contact row. Another helper waits for a map marker, reading the map's markers by
 * reflection. The ScreenDriver rule runs fresh servers for each test.
 */
package net.minozo.android.evnelixMobile.gui.screen;

import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.await;
import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.nextScreen;
import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.openFromMenu;
import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.gui.screen.bookHotel.EvnelixBookHotelActivity;
import net.minozo.android.evnelixMobile.gui.screen.contacts.ContactsActivity;
import net.minozo.android.evnelixMobile.gui.screen.currencyConverter.EvnelixCurrencyConverterActivity;
import net.minozo.android.evnelixMobile.gui.screen.expense.EvnelixExpenseActivity;
import net.minozo.android.evnelixMobile.gui.screen.expense.ReceiptsHistoryActivity;
import net.minozo.android.evnelixMobile.gui.screen.main.EvnelixMobileActivity;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.EvnelixMyLocationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The currency converter, the my-locations map, the receipt capture, the contacts and the hotel
 * booking, opened from the dashboard's menu after a login against the stand-in servers: each is
 * built from its layouts and works on the stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class EvnelixServicesScreensTest {

    /**
     * A system login works on any port, so port 0 takes a free one.
     */
    @Rule
    public final ScreenDriver app = new ScreenDriver(0);

    private EvnelixMobileActivity dashboard;

    @Before
    public void login() throws Exception {
        // systemLogin fills in the system, user name and server URL itself, then clicks login.
        app.systemLogin("secret");
        // nextScreen skips other started activities until the dashboard's intent appears, then
        // builds the dashboard.
        dashboard = nextScreen(EvnelixMobileActivity.class);
        shown(dashboard, R.id.currentSegmentAirContainer);
    }

    /**
     * Items are compared by toString. If the code appears more than once, the last match wins. If
     * it is absent, the selection is left unchanged.
     */
    private static void select(Spinner spinner, String code) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (code.equals(spinner.getAdapter().getItem(i).toString())) {
                spinner.setSelection(i);
            }
        }
    }

    @Test
    public void currencyConverterConvertsTheTypedAmountWithTheBackendsRates() throws Exception {
        EvnelixCurrencyConverterActivity converter = openFromMenu(dashboard, R.string.currency_exchange, EvnelixCurrencyConverterActivity.class);
        // shown waits for the first spinner to appear. The second spinner is then looked up
        // directly.
        select((Spinner) shown(converter, R.id.currencySpinner), "GBP");
        select((Spinner) converter.findViewById(R.id.currencySpinner2), "CHF");
        // These two clicks are expected to produce the amount 43 asserted below.
        converter.findViewById(R.id.TextView4).performClick();
        converter.findViewById(R.id.TextView3).performClick();

        // standin-data.xml: GBP 0.86, CHF 0.95 against EUR; 43 GBP = 47.50 CHF
        shown(converter, R.id.amountText, "43");
        // 43 GBP divided by 0.86 gives 50 EUR, and 50 EUR times 0.95 gives 47.50 CHF.
        shown(converter, R.id.amountText2, "47.50");
        assertEquals("GBP", ((TextView) converter.findViewById(R.id.currencyFromText)).getText().toString());
        assertEquals("CHF", ((TextView) converter.findViewById(R.id.currencyToText)).getText().toString());
    }

    /** Opens the locations list from the map's drawer and pins the booked place of this name. */
    private static List<String> pinBooked(EvnelixMyLocationActivity locations, String place) throws Exception {
        locations.findViewById(R.id.savedLocationsButton).performClick();
        ExpandableListView list = (ExpandableListView) shown(locations, R.id.listView);
        List<String> booked = new ArrayList<>();
        View pin = null;
        // getChildCount counts only the rows that are laid out, so places scrolled out of view are
        // not seen. Rows without a name view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.name);
            if (name != null) {
                booked.add(name.getText().toString());
                // The last matching row's pin is kept. If no row matches, pin stays null and the
                // click below fails the test.
                pin = place.equals(name.getText().toString()) ? list.getChildAt(i).findViewById(R.id.pin) : pin;
            }
        }
        pin.performClick();
        return booked;
    }

    /** Waits until the map holds a marker at this place. */
    private static void markerAt(EvnelixMyLocationActivity locations, LatLng place) throws Exception {
        // A one-element array lets the callback hand the map out.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) locations.findViewById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // the stand-in keeps the markers it was given; the maps API has no getter for them
        Field markers = GoogleMap.class.getDeclaredField("markers");
        markers.setAccessible(true);
        // LatLng equality is exact, so the coordinates must match the data file digit for digit.
        // Hidden markers are ignored.
        await("marker at " + place, () -> {
            // An empty list until onMapReady runs keeps await polling.
            for (Object marker : map[0] == null ? List.of() : (List<?>) markers.get(map[0])) {
                if (place.equals(((Marker) marker).getPosition()) && ((Marker) marker).isVisible()) {
                    return marker;
                }
            }
            return null;
        });
    }

    @Test
    public void myLocationsMapMarksTheBookedPlacesOfTheTrip() throws Exception {
        EvnelixMyLocationActivity locations = openFromMenu(dashboard, R.string.MAP, EvnelixMyLocationActivity.class);

        // the booked places of the Berlin trip with their coordinates in standin-data.xml
        List<String> booked = pinBooked(locations, "Hotel Spree");
        // containsAll ignores order and extra entries. The list's text is the failure message.
        assertTrue(booked.toString(), booked.containsAll(List.of("Munich", "Berlin", "Hotel Spree")));
        assertEquals("Hotel Spree", ((TextView) shown(locations, R.id.text)).getText().toString());
        markerAt(locations, new LatLng(52.52, 13.40));

        // Pinning a second place checks that both the shown name and a marker follow the new
        // choice.
        pinBooked(locations, "Munich");
        shown(locations, R.id.text, "Munich");
        markerAt(locations, new LatLng(48.3538, 11.7861));
    }

    @Test
    public void receiptSentWithoutPictureWaitsAsPendingInTheReceiptsHistory() throws Exception {
        // The permissions are granted up front through the shadow application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        EvnelixExpenseActivity expense = openFromMenu(dashboard, R.string.CAPTURE_RECEIPT, EvnelixExpenseActivity.class);
        ((EditText) shown(expense, R.id.amountText)).setText("12.50");
        ((TextView) expense.findViewById(R.id.countryAutoCompleteTextView)).setText("Germany");
        select((Spinner) expense.findViewById(R.id.currencySpinner), "EUR");
        // The amount, country and currency are filled in but no picture is taken. isFinishing
        // shows the screen closed itself after sending.
        expense.findViewById(R.id.sendButton).performClick();
        assertTrue(expense.isFinishing());
        // The screen is opened again to reach its pending-receipts menu item.
        expense = openFromMenu(dashboard, R.string.CAPTURE_RECEIPT, EvnelixExpenseActivity.class);
        shadowOf(expense).clickMenuItem(R.id.action_pending);
        ReceiptsHistoryActivity history = nextScreen(ReceiptsHistoryActivity.class);
        // The history row shows the amount and the currency together as one text.
        shown(history, R.id.amount, "12.50 EUR");
    }

    /** Taps the contact row's view that shows this text, and returns the activity it starts. */
    private static Intent tap(ContactsActivity contacts, String text) throws Exception {
        // Only the first row of the list is searched.
        ViewGroup row = (ViewGroup) ((ViewGroup) shown(contacts, R.id.listView)).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            // Matches on exact text, since a row holds several text views.
            if (row.getChildAt(i) instanceof TextView && text.equals(((TextView) row.getChildAt(i)).getText().toString())) {
                row.getChildAt(i).performClick();
            }
        }
        // Returns null if the tap started nothing.
        return shadowOf(contacts).getNextStartedActivity();
    }

    @Test
    public void contactsCallAndMailTheTravelDesk() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        ContactsActivity contacts = openFromMenu(dashboard, R.string.contacts, ContactsActivity.class);

        // the travel desk's phone and e-mail in standin-data.xml
        Intent call = tap(contacts, "+49 89 1234567");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The spaces in the shown number are removed in the tel: URI.
        assertEquals("tel:+49891234567", call.getDataString());
        Intent mail = tap(contacts, "travel@example.com");
        // The mail intent is wrapped in a chooser, so the mailto data is read from EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertEquals("mailto:travel@example.com", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void bookHotelLoadsTheBackendsEntryPointWithItsToken() throws Exception {
        EvnelixBookHotelActivity hotel = openFromMenu(dashboard, R.string.book_hotel, EvnelixBookHotelActivity.class);
        WebView page = (WebView) hotel.findViewById(R.id.webview);
        // await returns the first URL the WebView loads.
        String url = await("hotel page", () -> shadowOf(page).getLastLoadedUrl());

        // the stand-in's hotel page opens only with a token it handed out for this user
        assertTrue(url, url.contains("/hotel/start?token="));
        // Fetches the page with java.net outside the WebView. The text checked is the greeting for
        // the logged-in user.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("for Jane Doe"));
        }
    }
}
