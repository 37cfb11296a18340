/*
 * Walks the app end to end under Robolectric through the ScreenDriver rule. Each test logs in,
 * waits for the dashboard, moves between screens with openFromMenu and nextScreen, and reads views
 * with shown and texts. Approvals and rejections made on screen are checked twice: the list must
 * shrink, and app.recorded must return what the backend stored, queried by an XPath expression.
 * The helper tripDetails builds on myBookings, which performs the login, so both need a fresh
 * driver. confirm acts on whichever dialog appeared last, so it must come right after the click
 * that opens that dialog.
 */
package net.minozo.android.evnelixMobile.gui.screen;

import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.await;
import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.nextScreen;
import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.openFromMenu;
import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.shown;
import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.texts;
import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.tripNames;
import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.gui.screen.approveTrips.EvnelixApproveTripsActivity;
import net.minozo.android.evnelixMobile.gui.screen.expenseApproval.EvnelixExpenseApprovalActivity;
import net.minozo.android.evnelixMobile.gui.screen.expenseApprovalDetails.ExpenseApprovalDetailsActivity;
import net.minozo.android.evnelixMobile.gui.screen.handyTicket.HandyTicketActivity;
import net.minozo.android.evnelixMobile.gui.screen.main.EvnelixMobileActivity;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.EvnelixTripDetailsActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.Controller;
import net.minozo.android.evnelixMobile.gui.screen.trips.EvnelixTripsActivity;
import net.minozo.android.evnelixMobile.gui.screen.weather.EvnelixWeatherActivity;
import net.minozo.android.evnelixMobile.gui.screen.web.EvnelixWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Walks from a system login through the dashboard to the screens of the stand-in backend's data:
 * each screen is built from its layouts and shows the values of standin-data.xml; trips and
 * statements approved and rejected there are recorded by the stand-ins and leave the lists.
 */
@RunWith(RobolectricTestRunner.class)
public class EvnelixScreensWalkTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own driver and
     * logs in again.
     */
    @Rule
    public final ScreenDriver app = new ScreenDriver(0);

    /** Types this comment, if given, into the dialog shown last and confirms it. */
    private static void confirm(String comment) {
        // getLatestDialog returns the dialog shown most recently, so this cast fails if the last
        // dialog is not an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With null the text field is left untouched. Otherwise the field is found as the first
        // child of the first child of the custom panel, so a change to that layout breaks the
        // casts.
        if (comment != null) {
            ((EditText) ((ViewGroup) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).getChildAt(0)).setText(comment);
        }
        // Only the positive button is ever pressed here; no test cancels a dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * One session visits the trips, approvals, statements and weather in this order, and later
     * steps depend on what earlier ones left behind. For example, the rejection is made only after
     * the approved trip has left the list.
     */
    @Test
    public void systemLoginShowsTheDataFilesTripsApprovalsStatementsAndWeather() throws Exception {
        app.systemLogin("secret");

        // the dashboard shows the running flight of the Berlin trip
        EvnelixMobileActivity dashboard = nextScreen(EvnelixMobileActivity.class);
        // The dashboard must show a flight container for the current segment, and its provider
        // text must contain the flight number.
        View flight = shown(dashboard, R.id.currentSegmentAirContainer);
        assertTrue(((TextView) flight.findViewById(R.id.provider)).getText().toString().contains("2036"));

        EvnelixTripsActivity trips = openFromMenu(dashboard, R.string.MY_BOOKINGS, EvnelixTripsActivity.class);
        // Names come in list order, so this also checks that the Berlin trip is first; later tests
        // rely on that order.
        assertEquals("[Berlin sales meeting, Vienna conference]", tripNames(trips).toString());
        ((ListView) shown(trips, R.id.segmentsList)).performItemClick(null, 0, 0);
        EvnelixTripDetailsActivity details = nextScreen(EvnelixTripDetailsActivity.class);
        // A page count above one shows that the trip has several segments; the first page is its
        // flight.
        assertTrue(((ViewPager) details.findViewById(R.id.pager)).getAdapter().getCount() > 1);
        assertEquals("Lufthansa, LH 2036", ((TextView) shown(details, R.id.companyName)).getText().toString());

        // Each screen is opened from the same dashboard instance that was captured after login.
        EvnelixApproveTripsActivity approvals = openFromMenu(dashboard, R.string.APPROVAL_SYSTEM, EvnelixApproveTripsActivity.class);
        assertEquals("[Max Miller, Ann Lee]", texts(approvals, R.id.booked_for_name).toString());
        // Fares are listed in the same order as the names, with two decimals and the currency code
        // after the amount.
        assertEquals("[612.00 EUR, 210.00 GBP]", texts(approvals, R.id.total_fare).toString());
        // approve Max Miller's trip; reject Ann Lee's with the second reason code and a text
        ((View) shown(approvals, R.id.booked_for_name, "Max Miller").getParent()).findViewById(R.id.approve_button).performClick();
        // Approving asks for no text, so null only confirms the dialog.
        confirm(null);
        // The lambda returns null rather than false while both names remain, so await keeps
        // polling until the list holds only the second traveller.
        await("Max Miller's trip dropped", () -> texts(approvals, R.id.booked_for_name).equals(List.of("Ann Lee")) ? true : null);
        // T4 is the id of the approved trip in the recorded data.
        assertEquals("Approved", app.recorded("Trip[@id='T4']/Approval/@status"));
        ((View) shown(approvals, R.id.booked_for_name, "Ann Lee").getParent()).findViewById(R.id.reject_button).performClick();
        ((RadioGroup) approvals.findViewById(R.id.radio_group)).getChildAt(2).performClick(); // a line follows each code
        type(approvals, R.id.another_reason, "Budget frozen");
        // Both the drawer button and the dialog that follows must be confirmed before the
        // rejection is sent.
        approvals.findViewById(R.id.reject_drawer_button).performClick();
        confirm(null);
        // With both trips handled, the list gives way to the empty-state text.
        shown(approvals, R.id.text, approvals.getString(R.string.approval_trips_empty_state_text));
        // concat joins status and reason with ': '. The stored reason is the chosen code's text,
        // then ': ', then the typed text, which gives "Trip not needed: Budget frozen".
        assertEquals("Rejected: Trip not needed: Budget frozen", app.recorded("concat(Trip[@id='T5']/Approval/@status, ': ', Trip[@id='T5']/Approval/Reason)"));

        EvnelixExpenseApprovalActivity statements = openFromMenu(dashboard, R.string.expense_approval, EvnelixExpenseApprovalActivity.class);
        assertEquals("[Berlin trip, Client lunch]", texts(statements, R.id.approvalTitle).toString());
        assertEquals("[320.50 EUR, 86.00 GBP]", texts(statements, R.id.amount).toString());
        ListView statementsList = (ListView) statements.findViewById(R.id.statementsList);
        // The row view itself is passed, at position 0, the first statement.
        statementsList.performItemClick(statementsList.getChildAt(0), 0, 0);
        ExpenseApprovalDetailsActivity statement = nextScreen(ExpenseApprovalDetailsActivity.class);
        shown(statement, R.id.approve_button);
        // The title sits in the action bar's custom view, not in the activity layout.
        assertEquals("Berlin trip", ((TextView) statement.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText().toString());
        // approve it with a comment, reject the client lunch with one
        statement.findViewById(R.id.approve_button).performClick();
        confirm("Fine");
        // The details screen closes itself after a decision, and the lambda yields null until
        // isFinishing is true.
        await("approved statement closed", () -> statement.isFinishing() ? true : null);
        // The list captured earlier is reused after the details screen closed; position 1 is the
        // client lunch.
        statementsList.performItemClick(statementsList.getChildAt(1), 1, 1);
        ExpenseApprovalDetailsActivity lunch = nextScreen(ExpenseApprovalDetailsActivity.class);
        shown(lunch, R.id.reject_button).performClick();
        confirm("No receipt");
        await("rejected statement closed", () -> lunch.isFinishing() ? true : null);
        // Statements 1001 and 1002 are the two just decided; each part is read as state, then ':
        // ', then reason.
        assertEquals("Approved: Fine, Rejected: No receipt", app.recorded("concat(expenseStatement[id=1001]/state, ': ', expenseStatement[id=1001]/reason, ', ',"
                + " expenseStatement[id=1002]/state, ': ', expenseStatement[id=1002]/reason)"));
        // The list is reopened from the dashboard to load it again. With both statements decided,
        // it shows the no-statements text.
        statements = openFromMenu(dashboard, R.string.expense_approval, EvnelixExpenseApprovalActivity.class);
        shown(statements, R.id.text, statements.getString(R.string.no_statements));

        EvnelixWeatherActivity weather = openFromMenu(dashboard, R.string.WEATHER_FORECAST, EvnelixWeatherActivity.class);
        assertEquals("[Munich, Berlin]", texts(weather, R.id.location_name).toString());
        // Each row shows today's minimum and maximum as "min° / max°C", in the same order as the
        // locations.
        assertEquals("[0° / 12°C, 2° / 8°C]", texts(weather, R.id.forecast_today_degrees).toString());
    }

    /**
     * The booking color is read from the stored options through await, which polls until
     * getBookingsColor returns a value.
     */
    @Test
    public void systemLoginKeepsTheCorporateColorsOfTheSettings() throws Exception {
        app.systemLogin("secret");
        EvnelixMobileActivity dashboard = nextScreen(EvnelixMobileActivity.class);
        // the Booking color of the SystemSettings in standin-data.xml
        assertEquals("#0066CC", await("booking color", () -> EvnelixOptions.retrieve(dashboard).getBookingsColor()));
    }

    /** Logs in and opens "My bookings". */
    private EvnelixTripsActivity myBookings() throws Exception {
        app.systemLogin("secret");
        EvnelixMobileActivity dashboard = nextScreen(EvnelixMobileActivity.class);
        // Waiting for the flight container makes sure the dashboard has loaded its data before the
        // menu is used.
        shown(dashboard, R.id.currentSegmentAirContainer);
        return openFromMenu(dashboard, R.string.MY_BOOKINGS, EvnelixTripsActivity.class);
    }

    /** Logs in and opens the details of the Berlin trip at its flight. */
    private EvnelixTripDetailsActivity tripDetails() throws Exception {
        EvnelixTripsActivity trips = myBookings();
        ((ListView) shown(trips, R.id.segmentsList)).performItemClick(null, 0, 0);
        return nextScreen(EvnelixTripDetailsActivity.class);
    }

    @Test
    public void flightsOnlineCheckInOpensTheAirlinesPage() throws Exception {
        EvnelixTripDetailsActivity details = tripDetails();
        shown(details, R.id.onlineCheckin).performClick();
        EvnelixWebActivity airline = nextScreen(EvnelixWebActivity.class);
        // Lufthansa's check-in URL in standin-data.xml
        String url = shadowOf((WebView) airline.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/checkin/lh"));
    }

    @Test
    public void railSegmentsMobileTicketOpensTheTicketScreen() throws Exception {
        EvnelixTripDetailsActivity details = tripDetails();
        // the train is the fourth of the trip's segments by date
        ((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(3);
        shown(details, R.id.trainNumber, "ICE 1009");
        shown(details, R.id.qr_code_section).performClick();
        HandyTicketActivity ticket = nextScreen(HandyTicketActivity.class);
        // the 21x21 ticket image of the train's reservation in standin-data.xml
        ImageView image = (ImageView) ticket.findViewById(R.id.image);
        // A width of 21 shows that the ticket image from the reservation was decoded.
        assertEquals(21, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // The ticket screen must stay open after showing the image.
        assertFalse(ticket.isFinishing());
    }

    /** The Vienna trip's external flight and train show their arrival times, in the list and on their pages. */
    @Test
    public void externalSegmentsShowTheirArrivalTimes() throws Exception {
        EvnelixTripsActivity trips = myBookings();
        // The names are not checked here; the call comes before the pager is read.
        tripNames(trips);
        ViewPager pager = (ViewPager) trips.findViewById(R.id.trips_view).findViewById(R.id.pager);
        // Page 1 is the second trip, the Vienna trip, since trips are listed Berlin first.
        // instantiateItem returns that page's view so its list can be read directly.
        ListView segments = (ListView) ((View) pager.getAdapter().instantiateItem((ViewGroup) pager, 1)).findViewById(R.id.segmentsList);
        // the flight from 06:30 to 07:35 and the train from 15:00 to 19:00 in standin-data.xml
        View flight = segments.getAdapter().getView(3, null, segments);
        assertTrue(((TextView) flight.findViewById(R.id.ctw_air_information_location_text)).getText().toString().contains("→ 07:35 Vienna"));
        View train = segments.getAdapter().getView(4, null, segments);
        assertTrue(((TextView) train.findViewById(R.id.ctw_rail_location_information_text)).getText().toString().contains("→ 19:00 Muenchen Hbf"));

        // Clicking row 3 opens the details at that segment, so the first page shown is the flight.
        segments.performItemClick(flight, 3, 3);
        EvnelixTripDetailsActivity details = nextScreen(EvnelixTripDetailsActivity.class);
        assertTrue(texts(details, R.id.ctw_air_information_location).toString().contains("→ 07:35 Vienna"));
        ((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(4);
        assertTrue(texts(details, R.id.ctw_rail_information_location).toString().contains("→ 19:00 Muenchen Hbf"));
    }

    /** The backend refuses to cancel the Vienna trip; "My bookings" then shows its trips again. */
    @Test
    public void aRefusedCancellationShowsTheTripsAgain() throws Exception {
        EvnelixTripsActivity trips = myBookings();
        tripNames(trips);
        ((Controller) trips.getController()).startCancelTrip("T2");
        // The refusal appears as a snackbar with the no-cancel text; the pager title strip then
        // shows the trips again.
        shown(trips, R.id.snackbar_text, trips.getString(R.string.no_cancel_reservations));
        shown(trips, R.id.pager_title_strip);
    }
}
