package net.minozo.android.evnelixMobile.gui.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.options.LoginMethodType;
import net.minozo.android.evnelixMobile.gui.screen.currencyConverter.EvnelixCurrencyConverterActivity;
import net.minozo.android.evnelixMobile.gui.screen.expense.EvnelixExpenseActivity;
import net.minozo.android.evnelixMobile.gui.screen.expense.ReceiptsHistoryActivity;
import net.minozo.android.evnelixMobile.gui.screen.expenseApproval.EvnelixExpenseApprovalActivity;
import net.minozo.android.evnelixMobile.gui.screen.expenseApprovalDetails.ExpenseApprovalDetailsActivity;
import net.minozo.android.evnelixMobile.gui.screen.login.EvnelixLoginActivity;
import net.minozo.android.evnelixMobile.gui.screen.main.EvnelixMobileActivity;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.EvnelixMyLocationActivity;
import net.minozo.standin.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The service and expense screens, opened from the dashboard's menu after a login against the
 * stand-in servers: each is built from its layouts and shows the stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class EvnelixServicesScreensTest {

    private StandIns standIns;

    private EvnelixMobileActivity dashboard;

    @Before
    public void login() throws Exception {
        standIns = StandIns.start(0, new File(StandIns.DEFAULT_DATA));
        EvnelixOptions options = EvnelixOptions.retrieve(RuntimeEnvironment.getApplication());
        options.setLoginMethodType(LoginMethodType.SYSTEM_LOGIN);
        EvnelixOptions.store(RuntimeEnvironment.getApplication(), options);

        EvnelixLoginActivity login = Robolectric.buildActivity(EvnelixLoginActivity.class).setup().get();
        ((EditText) shown(login, R.id.systemEditText)).setText("TRAVEL");
        ((EditText) login.findViewById(R.id.usernameEditText)).setText("jdoe");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("secret");
        ((EditText) login.findViewById(R.id.serverEditText)).setText(standIns.getUrl());
        login.findViewById(R.id.loginButton).performClick();
        dashboard = nextScreen(EvnelixMobileActivity.class);
        shown(dashboard, R.id.currentSegmentAirContainer);
    }

    @After
    public void stopBackend() {
        standIns.stop();
    }

    /** Runs the main looper and the app's threads until the app starts this screen. */
    private static <T extends Activity> T nextScreen(Class<T> screen) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildActivity(screen, intent).setup().get();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + screen.getSimpleName());
    }

    /** Runs the main looper until a view with this id (and this text, if given) is shown. */
    private static View shown(Activity activity, int id, String... text) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<View> views = new ArrayList<>();
            findShown(activity.getWindow().getDecorView(), id, views);
            for (View view : views) {
                if (text.length == 0 || text[0].equals(((TextView) view).getText().toString())) {
                    return view;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError(activity.getResources().getResourceEntryName(id) + " not shown");
    }

    private static void findShown(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findShown(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private <T extends Activity> T openFromMenu(int title, Class<T> screen) throws Exception {
        RecyclerView menu = (RecyclerView) dashboard.findViewById(R.id.left_drawer);
        for (int position = 0; position < menu.getAdapter().getItemCount(); position++) {
            menu.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < menu.getChildCount(); i++) {
                View item = menu.getChildAt(i);
                if (dashboard.getString(title).equals(((TextView) item.findViewById(R.id.title)).getText().toString())) {
                    item.findViewById(R.id.item).performClick();
                    return nextScreen(screen);
                }
            }
        }
        throw new AssertionError("no menu item " + dashboard.getString(title));
    }

    private static void select(Spinner spinner, String code) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (code.equals(spinner.getAdapter().getItem(i).toString())) {
                spinner.setSelection(i);
            }
        }
    }

    @Test
    public void currencyConverterConvertsTheTypedAmountWithTheBackendsRates() throws Exception {
        EvnelixCurrencyConverterActivity converter = openFromMenu(R.string.currency_exchange, EvnelixCurrencyConverterActivity.class);
        select((Spinner) shown(converter, R.id.currencySpinner), "GBP");
        select((Spinner) converter.findViewById(R.id.currencySpinner2), "CHF");
        converter.findViewById(R.id.TextView4).performClick();
        converter.findViewById(R.id.TextView3).performClick();

        // standin-data.xml: GBP 0.86, CHF 0.95 against EUR; 43 GBP = 47.50 CHF
        shown(converter, R.id.amountText, "43");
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
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.name);
            if (name != null) {
                booked.add(name.getText().toString());
                pin = place.equals(name.getText().toString()) ? list.getChildAt(i).findViewById(R.id.pin) : pin;
            }
        }
        pin.performClick();
        return booked;
    }

    /** Runs the main looper and the renderer's threads until the map holds a marker at this place. */
    private static void markerAt(EvnelixMyLocationActivity locations, LatLng place) throws Exception {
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
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (map[0] != null) {
                for (Object marker : (List<?>) markers.get(map[0])) {
                    if (place.equals(((Marker) marker).getPosition()) && ((Marker) marker).isVisible()) {
                        return;
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no marker at " + place);
    }

    @Test
    public void myLocationsMapMarksTheBookedPlacesOfTheTrip() throws Exception {
        EvnelixMyLocationActivity locations = openFromMenu(R.string.MAP, EvnelixMyLocationActivity.class);

        // the booked places of the Berlin trip with their coordinates in standin-data.xml
        List<String> booked = pinBooked(locations, "Hotel Spree");
        assertTrue(booked.toString(), booked.containsAll(List.of("Munich", "Berlin", "Hotel Spree")));
        assertEquals("Hotel Spree", ((TextView) shown(locations, R.id.text)).getText().toString());
        markerAt(locations, new LatLng(52.52, 13.40));

        pinBooked(locations, "Munich");
        shown(locations, R.id.text, "Munich");
        markerAt(locations, new LatLng(48.3538, 11.7861));
    }

    @Test
    public void expenseScreensShowTheBackendsData() throws Exception {
        // a receipt sent without a picture waits as pending in the receipts history
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        EvnelixExpenseActivity expense = openFromMenu(R.string.CAPTURE_RECEIPT, EvnelixExpenseActivity.class);
        ((EditText) shown(expense, R.id.amountText)).setText("12.50");
        ((TextView) expense.findViewById(R.id.countryAutoCompleteTextView)).setText("Germany");
        select((Spinner) expense.findViewById(R.id.currencySpinner), "EUR");
        expense.findViewById(R.id.sendButton).performClick();
        assertTrue(expense.isFinishing());
        expense = openFromMenu(R.string.CAPTURE_RECEIPT, EvnelixExpenseActivity.class);
        shadowOf(expense).clickMenuItem(R.id.action_pending);
        ReceiptsHistoryActivity history = nextScreen(ReceiptsHistoryActivity.class);
        shown(history, R.id.amount, "12.50 EUR");

        EvnelixExpenseApprovalActivity approval = openFromMenu(R.string.expense_approval, EvnelixExpenseApprovalActivity.class);
        ListView statements = (ListView) shown(approval, R.id.statementsList);
        statements.performItemClick(statements.getChildAt(0), 0, 0);
        ExpenseApprovalDetailsActivity details = nextScreen(ExpenseApprovalDetailsActivity.class);
        shown(details, R.id.approve_button);
        assertEquals("Berlin trip", ((TextView) details.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText().toString());
    }
}
