/*
 * Handles four intent actions, which IntentService delivers one at a time on its worker thread.
 * Subscribing gathers every flight of the trips stored under a PostOffice key, sends one create
 * request per flight and then refreshes the stored alerts for those flight ids. Each unsubscribe
 * action sends a single delete request with one or more alert rules. Every request is built by
 * createRequestFlight or createRule, turned into XML by marshalRequest and sent by post, which
 * also reads the answer. generateFlightId is the shared key between the rules on the server and
 * the alerts stored on the device.
 */
package net.evnelix.pns.garleno;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.garleno.alerts.api.v1.AlertRuleV1;
import com.garleno.alerts.api.v1.ApiResponseError;
import com.garleno.alerts.api.v1.NameValueV1;
import com.garleno.alerts.api.v1.Request;
import com.garleno.alerts.api.v1.RequestFlight;
import com.garleno.alerts.api.v1.RequestedAirportV1;
import com.garleno.alerts.api.v1.RequestedDate;
import com.garleno.alerts.api.v1.RequestedString;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.minozo.android.evnelixMobile.PostOffice;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlAirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodTransaction;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * Subscribes the user's flights to Garleno alerts on the push server and unsubscribes them again.
 * Each call posts a "request" document as XML: to resources/rules a rule by flight (name = flight
 * id, departure date and airport, nameValue "guid=..."), to resources/rules/delete one alert rule
 * per flight to drop (name = flight id, nameValue guid; a rule without name drops all rules of the
 * guid). The server answers with a "response" document, or an "apiResponseError" one.
 */
public class FlightStatService extends IntentService {

    private static final String TAG = "FlightStatService";

    private static final String ACTION_SUBSCRIBE = "net.evnelix.pns.garleno.intent.SUBSCRIBE";
    private static final String ACTION_UNSUBSCRIBE_PAST = "net.evnelix.pns.garleno.intent.UNSUBSCRIBE_PAST";
    private static final String ACTION_UNSUBSCRIBE_CANCELED = "net.evnelix.pns.garleno.intent.UNSUBSCRIBE_CANCELED";
    private static final String ACTION_UNSUBSCRIBE_ALL = "net.evnelix.pns.garleno.intent.UNSUBSCRIBE_ALL";

    /**
     * These paths are relative to the push server address from GarleNoUtils.getPnsUrl, which ends
     * in "/".
     */
    private static final String PNS_SERVER_RULES_CREATE_URL = "resources/rules";
    private static final String PNS_SERVER_RULES_DELETE_URL = "resources/rules/delete";

    private static final String ENCODING = "UTF-8";
    /**
     * Extra name of the user id, and also the name in the rule's guid name-value pair.
     */
    private static final String GUID = "guid";

    // Flight ids look like UA47-FRA20140313: airline, number, departure airport, local departure day
    private static final String FLIGHT_ID_DATE_FORMAT = "yyyyMMdd";

    public FlightStatService() {
        super(TAG);
    }

    /**
     * Builds the id from airline code, flight number, departure airport code and departure day,
     * leaving out a missing airline or date. For example, flight 123 from MUC with no airline and
     * no date gives "123-MUC". The day uses the device's default time zone. Rules on the server
     * and stored alerts are both found by this id, so changing its form breaks matching.
     */
    public static String generateFlightId(AirSegmentsTypeFlight f) {
        Date departure = XmlAirSegmentsTypeFlight.getDepartureAirportDate(f);
        String airline = f.getAirline() != null ? f.getAirline().getCode() : "";
        return airline + f.getNumber() + "-" + XmlAirSegmentsTypeFlight.getDepartureAirportCode(f)
                + (departure != null ? new SimpleDateFormat(FLIGHT_ID_DATE_FORMAT, Locale.US).format(departure) : "");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // May be null when the extra is absent; it is passed on unchecked to every request.
        String guid = intent.getStringExtra(GUID);

        if (ACTION_SUBSCRIBE.equals(action)) {
            TripType[] trips = PostOffice.getInstance().getTrips(intent.getStringExtra("tripsPoKey"));
            if (trips != null) {
                List<String> flightIds = new ArrayList<>();
                // One create request per flight; a failure of one is logged in post and the loop
                // goes on.
                for (AirSegmentsTypeFlight flight : getFlights(trips)) {
                    // The empty list means no rule elements are written in a create request.
                    post(PNS_SERVER_RULES_CREATE_URL, createRequestFlight(flight, guid), Collections.<AlertRuleV1>emptyList());
                    flightIds.add(generateFlightId(flight));
                }
                // the latest alerts of the subscribed flights, for the flight views
                FsAlertsDatabase.getInstance(this).updateLastResources(flightIds, this);
            }
        } else if (ACTION_UNSUBSCRIBE_PAST.equals(action)) {
            PastFlightsWrapper pastFlights = (PastFlightsWrapper) intent.getSerializableExtra("pastFlights");
            List<AlertRuleV1> rules = new ArrayList<>();
            for (AirSegmentsTypeFlight flight : pastFlights.getFlights()) {
                rules.add(createRule(generateFlightId(flight), guid));
            }
            // All past flights go in a single delete request, one rule each.
            post(PNS_SERVER_RULES_DELETE_URL, null, rules);
        } else if (ACTION_UNSUBSCRIBE_CANCELED.equals(action)) {
            // This extra already holds a flight id, not a flight.
            post(PNS_SERVER_RULES_DELETE_URL, null, Collections.singletonList(createRule(intent.getStringExtra("canceledFlight"), guid)));
        } else if (ACTION_UNSUBSCRIBE_ALL.equals(action)) {
            post(PNS_SERVER_RULES_DELETE_URL, null, Collections.singletonList(createRule(null, guid)));
        }
    }

    /**
     * Flattens the trips into their flights in order, skipping trips without segments and segments
     * that are not air or carry no flights.
     */
    private static List<AirSegmentsTypeFlight> getFlights(TripType[] trips) {
        List<AirSegmentsTypeFlight> flights = new ArrayList<>();
        for (TripType trip : trips) {
            if (trip.getSegments() == null) {
                continue;
            }
            for (TripTypeSegment segment : trip.getSegments()) {
                if (segment.ifAir() && segment.getAir().getFlights() != null) {
                    Collections.addAll(flights, segment.getAir().getFlights());
                }
            }
        }
        return flights;
    }

    private static RequestFlight createRequestFlight(AirSegmentsTypeFlight flight, String guid) {
        RequestFlight request = new RequestFlight();

        RequestedString name = new RequestedString();
        name.setRequested(generateFlightId(flight));
        request.setName(name);

        Date departure = XmlAirSegmentsTypeFlight.getDepartureAirportDate(flight);
        if (departure != null) {
            // Splits the date into year, month and day in the default time zone, the same as the
            // day in generateFlightId. Calendar.MONTH counts from 0, hence the +1. Values are not
            // padded, so 5 March 2014 gives "2014", "3", "5".
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(departure);
            RequestedDate date = new RequestedDate();
            date.setYear(String.valueOf(calendar.get(Calendar.YEAR)));
            date.setMonth(String.valueOf(calendar.get(Calendar.MONTH) + 1));
            date.setDay(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            request.setDate(date);
        }

        RequestedAirportV1 airport = new RequestedAirportV1();
        airport.setRequested(XmlAirSegmentsTypeFlight.getDepartureAirportCode(flight));
        request.setAirport(airport);

        RequestedString user = new RequestedString();
        // Create requests carry the user as one "guid=value" string, whereas delete rules carry
        // name and value separately.
        user.setRequested(GUID + "=" + guid);
        request.setNameValues(Collections.singletonList(user));

        return request;
    }

    private static AlertRuleV1 createRule(String flightId, String guid) {
        NameValueV1 user = new NameValueV1();
        user.setName(GUID);
        user.setValue(guid);

        AlertRuleV1 rule = new AlertRuleV1();
        // A null flight id leaves the rule without a name.
        rule.setName(flightId);
        rule.setNameValues(Collections.singletonList(user));
        return rule;
    }

    /**
     * Writes the "request" document: the rule by flight, if any, then one "rule" element per alert
     * rule.
     */
    private static String marshalRequest(RequestFlight requestFlight, List<AlertRuleV1> rules) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        // The factory bound to Request is also used in post to read the answer.
        IBindingFactory bfact = BindingDirectory.getFactory(Request.class);
        MarshallingContext mctx = (MarshallingContext) bfact.createMarshallingContext();

        // startDocument writes to the byte buffer in UTF-8, so the text is decoded with the same
        // encoding at the end.
        mctx.startDocument(ENCODING, null, out);
        mctx.startTag(0, "request");
        if (requestFlight != null) {
            RequestFlight.JiBX_fsBindings_marshal_3_0(requestFlight, mctx);
        }
        for (AlertRuleV1 rule : rules) {
            mctx.startTag(0, "rule");
            AlertRuleV1.JiBX_fsBindings_marshal_1_0(rule, mctx);
            mctx.endTag(0, "rule");
        }
        mctx.endTag(0, "request");
        mctx.endDocument();

        return out.toString(ENCODING);
    }

    /**
     * Posts the request to the push server; a failure or an error document in the answer is only
     * logged, so the next request is still sent.
     */
    private void post(String path, RequestFlight requestFlight, List<AlertRuleV1> rules) {
        try {
            String content = HTTPUtil.getUrlContent(this, GarleNoUtils.getPnsUrl(this) + path,
                    marshalRequest(requestFlight, rules), new BusinessMethodTransaction());

            // unmarshalDocument returns the object of whatever root element came back, so the type
            // test decides between a normal and an error answer.
            Object response = BindingDirectory.getFactory(Request.class).createUnmarshallingContext()
                    .unmarshalDocument(new StringReader(content));
            if (response instanceof ApiResponseError) {
                Log.w(TAG, path + ": " + ((ApiResponseError) response).getErrorMessage());
            }
        } catch (Exception e) {
            // Catches everything, including marshalling errors and a failed HTTP call.
            Log.w(TAG, path + " failed", e);
        }
    }
}
