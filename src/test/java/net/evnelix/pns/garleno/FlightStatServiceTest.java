/*
 * Tests flight alert handling end to end under Robolectric. setUp starts StandIns with its default
 * data, stores system settings whose push service URL points at it, turns on push and GarleNo in
 * the options, and gives the current user the guid G-1. Tests subscribe the flights of trips.xml
 * through FlightStatService and feed the messaging service a push built from
 * test/fs_message_pns.xml. They then read the alert stored in FsAlertsDatabase under FLIGHT_ID, or
 * inflate a flight row and let GarleNoUtils fill it. tearDown stops the server, and stopping it
 * early lets a test check how an unreachable server is handled.
 */
package net.evnelix.pns.garleno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garleno.alerts.api.v1.AlertRuleV1;
import com.garleno.alerts.api.v1.AlertV1;
import com.garleno.alerts.api.v1.NameValueV1;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Date;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.PostOffice;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.SystemSettings;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.repository.RepositoryData;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlAirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripsResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.fcm.CmcFirebaseMessagingService;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistence;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;
import net.minozo.android.evnelixMobile.gui.common.view.TimeTextView;
import net.minozo.standin.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.w3c.dom.Document;

/**
 * Flight alerts against the stand-in push server (its address comes from the stored system
 * settings) and its data file: the trips' flights are subscribed, a GarleNo push fetches and stores
 * the alert of its flight, and the flight's row shows the updated status.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightStatServiceTest {

    /**
     * The id that generateFlightId must give for the first flight of trips.xml; alerts are stored
     * under it.
     */
    private static final String FLIGHT_ID = "UA47-FRA20140313";

    private StandIns standIns;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The server must be running before the settings are written, because they embed its push
        // URL.
        standIns = StandIns.start(0, new File(StandIns.DEFAULT_DATA));

        context = RuntimeEnvironment.getApplication();
        String settings = "<RemoteApplication><Response><SystemSettings><PushNotificationServiceURL type=\"Service\">"
                + standIns.getPushUrl() + "</PushNotificationServiceURL></SystemSettings></Response></RemoteApplication>";
        // The settings are stored under the SystemSettings class name, which is the key that reads
        // of the system settings use.
        EvnelixPersistence.setPersistentStore(context, SystemSettings.class.getName(), new RepositoryData(new Date(), 0, settings));

        EvnelixOptions options = EvnelixOptions.retrieve(context);
        options.setPushRegistered(true);
        options.setEnableGarleNo(true);
        EvnelixOptions.store(context, options);
        // The same guid is sent with the subscribe intent and is expected back in the stored rule.
        EvnelixMobileApplication.getCurrentUser().setGuid("G-1");
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    private static AirSegmentsTypeFlight readFlight(TripType[] trips) {
        // Takes the first flight of the first segment of the first trip; it fails if any of these
        // is missing.
        return trips[0].getSegments()[0].getAir().getFlights()[0];
    }

    private TripType[] readTrips() throws Exception {
        // The resource is looked up next to this test class in its package.
        try (InputStream in = getClass().getResourceAsStream("trips.xml")) {
            Document document = XMLUtil.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return XmlTripsResponseType.unmarshal(XMLUtil.getFirstElement(
                    XMLUtil.getFirstElement(document, "RemoteApplication"), "Response"), "Trips").getTrips();
        }
    }

    private void push(String event) throws Exception {
        // Only the exact text <event>EN_ROUTE</event> is replaced, so push("EN_ROUTE") sends the
        // file unchanged.
        String xml = new String(Files.readAllBytes(Paths.get("test/fs_message_pns.xml")), StandardCharsets.UTF_8)
                .replace("<event>EN_ROUTE</event>", "<event>" + event + "</event>");
        // The message travels as the single data entry "msg", handed straight to
        // onMessageReceived.
        Robolectric.setupService(CmcFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage(Collections.singletonMap("msg", xml)));
    }

    /** Subscribes the trips' flights with the intent PopulateTrips sends once the trips are loaded. */
    private void subscribe(TripType[] trips) {
        Intent subscribe = new Intent(context, FlightStatService.class)
                .setAction("net.evnelix.pns.garleno.intent.SUBSCRIBE")
                .putExtra("tripsPoKey", PostOffice.getInstance().set(trips)).putExtra("guid", "G-1");
        // onHandleIntent is called directly, so the subscription work finishes before this method
        // returns.
        Robolectric.buildService(FlightStatService.class, subscribe).create().get().onHandleIntent(subscribe);
    }

    /** The guid of the rule that the stored alert of the flight carries, null for none. */
    private String storedRuleGuid() {
        // Fails with an exception if no alert is stored for the flight; the rule must be named
        // after the flight id.
        AlertRuleV1 rule = FsAlertsDatabase.getInstance(context).getAlert(FLIGHT_ID).getRule();
        assertEquals(FLIGHT_ID, rule.getName());
        // A rule without name-value pairs is treated as having none, which gives null.
        for (NameValueV1 nameValue : rule.getNameValues() == null ? Collections.<NameValueV1>emptyList() : rule.getNameValues()) {
            if ("guid".equals(nameValue.getName())) {
                return nameValue.getValue();
            }
        }
        return null;
    }

    @Test
    public void anUnreachableServerKeepsTheStoredAlert() throws Exception {
        subscribe(readTrips());
        // The alert is captured as marshalled text before the server goes away, so any change at
        // all shows up in the comparison below.
        String stored = FsAlertsDatabase.marshalAlert(FsAlertsDatabase.getInstance(context).getAlert(FLIGHT_ID));
        standIns.stop();

        push("EN_ROUTE");
        // With the server down, neither the push nor this refresh may replace the stored alert.
        FsAlertsDatabase.getInstance(context).updateLastResources(Collections.singletonList(FLIGHT_ID), context);
        assertEquals(stored, FsAlertsDatabase.marshalAlert(FsAlertsDatabase.getInstance(context).getAlert(FLIGHT_ID)));
    }

    @Test
    public void subscribesFlightsAndShowsThePushedAlert() throws Exception {
        TripType[] trips = readTrips();
        AirSegmentsTypeFlight flight = readFlight(trips);
        assertEquals(FLIGHT_ID, FlightStatService.generateFlightId(flight));
        subscribe(trips);

        push("EN_ROUTE");
        // the alert resources/4713 of the stand-in, with the rule kept for the subscription
        AlertV1 alert = FsAlertsDatabase.getInstance(context).getAlert(FLIGHT_ID);
        assertEquals("DEPARTURE_DELAY", alert.getEvent().getType());
        assertEquals("G-1", storedRuleGuid());

        // the flight's row of the trips screen, as TripsSegmentsListAdapter fills it
        ViewGroup flightView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.my_trips_flight_item_flight, null);
        TimeTextView departureTime = (TimeTextView) flightView.findViewById(R.id.departureTime);
        departureTime.setText(XmlAirSegmentsTypeFlight.getDepartureAirportDate(flight));
        // The departure time as the trip data gives it, before any alert is applied.
        assertEquals("11:05", departureTime.getText().toString());
        GarleNoUtils.update(flightView, flight);
        // the newest of the two departure updates
        assertEquals("11:50", departureTime.getText().toString());
        // An updated time is also shown in the update colour.
        assertEquals(context.getResources().getColor(R.color.garlenoUpdateTxtColor), departureTime.getCurrentTextColor());
    }

    @Test
    public void subscribingShowsTheLatestGateAndCancellationOnTheFlightRows() throws Exception {
        TripType[] trips = readTrips();
        // fetches the flights' latest alerts: a gate change (resources/4714) and a cancellation (4715)
        subscribe(trips);
        AirSegmentsTypeFlight[] flights = trips[0].getSegments()[0].getAir().getFlights();

        ViewGroup gateRow = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.my_trips_flight_item_flight, null);
        GarleNoUtils.update(gateRow, flights[0]);
        assertEquals("G12", ((TextView) gateRow.findViewById(R.id.departureGate)).getText().toString());
        // The gate and its label both become visible once a gate is known.
        assertEquals(View.VISIBLE, gateRow.findViewById(R.id.departureGate).getVisibility());
        assertEquals(View.VISIBLE, gateRow.findViewById(R.id.departureGate_lbl).getVisibility());
        // A flight that is not cancelled keeps the disabled overlay hidden.
        assertEquals(View.GONE, gateRow.findViewById(R.id.disabled).getVisibility());

        ViewGroup cancelledRow = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.my_trips_flight_item_flight, null);
        GarleNoUtils.update(cancelledRow, flights[1]);
        TextView status = (TextView) cancelledRow.findViewById(R.id.flightStatus);
        assertTrue(status.getText().toString(), status.getText().toString().startsWith("Flight cancelled"));
        // The status text is shown through its parent container, so that container must be
        // visible.
        assertEquals(View.VISIBLE, ((View) status.getParent()).getVisibility());
        assertEquals(View.VISIBLE, cancelledRow.findViewById(R.id.disabled).getVisibility());
    }

    @Test
    public void cancelledFlightIsUnsubscribed() throws Exception {
        subscribe(readTrips());
        push("CANCELLED");
        // The cancellation alert is stored with the subscription's own rule and its guid.
        assertEquals("G-1", storedRuleGuid());

        // Handling the cancellation started an unsubscribe service; Robolectric only records the
        // intent, so the test runs it itself.
        Intent unsubscribe = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("net.evnelix.pns.garleno.intent.UNSUBSCRIBE_CANCELED", unsubscribe.getAction());
        Robolectric.buildService(FlightStatService.class, unsubscribe).create().get().onHandleIntent(unsubscribe);

        // the flight's last alert comes with the stand-in's own rule again
        FsAlertsDatabase.getInstance(context).updateLastResources(Collections.singletonList(FLIGHT_ID), context);
        // Once unsubscribed, a refresh stores the flight's alert with a rule that carries no guid.
        assertNull(storedRuleGuid());
    }
}
