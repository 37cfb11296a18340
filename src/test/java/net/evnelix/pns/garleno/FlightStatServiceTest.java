package net.evnelix.pns.garleno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garleno.alerts.api.v1.AlertV1;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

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
 * Flight alerts against a stand-in push server on 127.0.0.1 (its address comes from the stored
 * system settings): the trips' flights are subscribed, a GarleNo push fetches and stores the
 * alert of its flight, and the flight's row shows the updated status.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightStatServiceTest {

    private static final String FLIGHT_ID = "UA47-FRA20140313";

    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/pns/", exchange -> {
            String path = exchange.getRequestURI().toString();
            requests.add(exchange.getRequestMethod() + " " + path + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply;
            if (path.equals("/pns/resources/4713")) {
                try (InputStream in = getClass().getResourceAsStream("alert.xml")) {
                    reply = in.readAllBytes();
                }
            } else if (path.startsWith("/pns/resources/rules")) {
                reply = "<response/>".getBytes(StandardCharsets.UTF_8);
            } else {
                reply = new byte[0];
            }
            exchange.sendResponseHeaders(reply.length > 0 ? 200 : 404, reply.length > 0 ? reply.length : -1);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();

        context = RuntimeEnvironment.getApplication();
        String settings = "<RemoteApplication><Response><SystemSettings><PushNotificationServiceURL type=\"Service\">http://127.0.0.1:"
                + server.getAddress().getPort() + "/pns</PushNotificationServiceURL></SystemSettings></Response></RemoteApplication>";
        EvnelixPersistence.setPersistentStore(context, SystemSettings.class.getName(), new RepositoryData(new Date(), 0, settings));

        EvnelixOptions options = EvnelixOptions.retrieve(context);
        options.setPushRegistered(true);
        options.setEnableGarleNo(true);
        EvnelixOptions.store(context, options);
        EvnelixMobileApplication.getUser_2().setGuid("G-1");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static AirSegmentsTypeFlight readFlight(TripType[] trips) {
        return trips[0].getSegments()[0].getAir().getFlights()[0];
    }

    private TripType[] readTrips() throws Exception {
        try (InputStream in = getClass().getResourceAsStream("trips.xml")) {
            Document document = XMLUtil.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return XmlTripsResponseType.unmarshal(XMLUtil.getFirstElement(
                    XMLUtil.getFirstElement(document, "RemoteApplication"), "Response"), "Trips").getTrips();
        }
    }

    private void push(String event) throws Exception {
        String xml = new String(Files.readAllBytes(Paths.get("test/fs_message_pns.xml")), StandardCharsets.UTF_8)
                .replace("<event>EN_ROUTE</event>", "<event>" + event + "</event>");
        Robolectric.setupService(CmcFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage(Collections.singletonMap("msg", xml)));
    }

    @Test
    public void subscribesFlightsAndShowsThePushedAlert() throws Exception {
        TripType[] trips = readTrips();
        AirSegmentsTypeFlight flight = readFlight(trips);
        assertEquals(FLIGHT_ID, FlightStatService.generateFlightId(flight));

        // the intent PopulateTrips sends once the trips are loaded
        Intent subscribe = new Intent(context, FlightStatService.class)
                .setAction("net.evnelix.pns.garleno.intent.SUBSCRIBE")
                .putExtra("tripsPoKey", PostOffice.getInstance().set(trips)).putExtra("guid", "G-1");
        Robolectric.buildService(FlightStatService.class, subscribe).create().get().onHandleIntent(subscribe);

        assertEquals(1, requests.size());
        String request = requests.get(0);
        assertTrue(request, request.startsWith("POST /pns/resources/rules <?xml"));
        assertTrue(request, request.contains("<request><name><requested>" + FLIGHT_ID + "</requested></name>"
                + "<date><year>2014</year><month>3</month><day>13</day></date>"
                + "<nameValue><requested>guid=G-1</requested></nameValue>"
                + "<airport><requested>FRA</requested></airport></request>"));

        push("EN_ROUTE");
        assertTrue(requests.toString(), requests.contains("GET /pns/resources/4713 "));
        AlertV1 alert = FsAlertsDatabase.getInstance(context).getAlert(FLIGHT_ID);
        assertEquals("DEPARTURE_DELAY", alert.getEvent().getType());

        // the flight's row of the trips screen, as TripsSegmentsListAdapter fills it
        ViewGroup flightView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.my_trips_flight_item_flight, null);
        TimeTextView departureTime = (TimeTextView) flightView.findViewById(R.id.departureTime);
        departureTime.setText(XmlAirSegmentsTypeFlight.getDepartureAirportDate(flight));
        assertEquals("11:05", departureTime.getText().toString());
        GarleNoUtils.update(flightView, flight);
        // the newest of the two departure updates
        assertEquals("11:50", departureTime.getText().toString());
        assertEquals(context.getResources().getColor(R.color.garlenoUpdateTxtColor), departureTime.getCurrentTextColor());
    }

    @Test
    public void cancelledFlightIsUnsubscribed() throws Exception {
        push("CANCELLED");

        Intent unsubscribe = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("net.evnelix.pns.garleno.intent.UNSUBSCRIBE_CANCELED", unsubscribe.getAction());
        Robolectric.buildService(FlightStatService.class, unsubscribe).create().get().onHandleIntent(unsubscribe);

        String request = requests.get(requests.size() - 1);
        assertTrue(request, request.startsWith("POST /pns/resources/rules/delete <?xml"));
        assertTrue(request, request.contains("<request><rule><name>" + FLIGHT_ID + "</name><nameValues>"
                + "<nameValue><name>guid</name><value>G-1</value></nameValue></nameValues></rule></request>"));
    }
}
