/*
 * Starts one StandIns server for the class and talks to it over HTTP, using the app's XML request
 * marshaller and reply unmarshallers. post wraps a RequestType in a RemoteApplication document and
 * returns the reply's Response element. logIn and upcomingTrips build on post; upcomingTrips takes
 * the sessionID from a LoggedIn element and returns trip names in reply order. One test logs in
 * with each of the three kinds and reads each user's first upcoming trips. The other checks the
 * error types for a wrong password and for an unknown session.
 */
package net.minozo.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlErrorResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlRequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripsResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LogInRequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LogInRequestTypeClientPlatform;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripsRequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripsRequestTypeCategory;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Log-ins of each kind and trips from the data file, over HTTP through the app's request and reply
 * marshallers. LoggedIn is read with XMLUtil: XmlResponseType waits for the app to be in the build.
 */
public class StandInsTest {

    /**
     * Shared by all tests: started before the first and stopped after the last.
     */
    private static StandIns standIns;

    @BeforeClass
    public static void start() throws Exception {
        // Passes 0 as the port; requests take the address from getUrl and never use a fixed port.
        standIns = StandIns.start(0);
    }

    @AfterClass
    public static void stop() {
        standIns.stop();
    }

    /**
     * The request goes under a Request element of a RemoteApplication root, mirroring the reply,
     * whose Response sits under RemoteApplication as well.
     */
    private static Element post(RequestType request) throws Exception {
        Document document = XMLUtil.newDocument();
        Element root = document.createElement("RemoteApplication");
        document.appendChild(root);
        XmlRequestType.marshal(request, document, root, "Request");
        // Because setDoOutput is set and a body is written, the request is sent as a POST. Chunked
        // mode with 0 uses the default chunk size, so no content length has to be known
        // beforehand.
        HttpURLConnection connection = (HttpURLConnection) new URL(standIns.getUrl() + "/svc/rapp").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml");
        connection.setChunkedStreamingMode(0);
        // The stream is closed before the response is read, which completes the body.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(XMLUtil.convertToString(document).getBytes(StandardCharsets.UTF_8));
        }
        // Errors also come back with status 200, as an Error element inside Response.
        assertEquals(200, connection.getResponseCode());
        String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return XMLUtil.getFirstElement(XMLUtil.getFirstElement(XMLUtil.parseString(reply), "RemoteApplication"), "Response");
    }

    /**
     * Every login is sent as coming from the Android platform.
     */
    private static Element logIn(LogInRequestType logIn) throws Exception {
        logIn.setClientPlatform(LogInRequestTypeClientPlatform.ANDROID);
        RequestType request = new RequestType();
        request.setLogIn(logIn);
        return post(request);
    }

    private static String[] upcomingTrips(Element loggedIn) throws Exception {
        // Guards against a login reply that had no LoggedIn element.
        assertNotNull(loggedIn);
        TripsRequestType trips = new TripsRequestType();
        trips.setSessionID(loggedIn.getAttribute("sessionID"));
        // Asks only for upcoming trips.
        trips.setCategory(TripsRequestTypeCategory.UPCOMING);
        RequestType request = new RequestType();
        request.setTrips(trips);
        TripType[] list = XmlTripsResponseType.unmarshal(post(request), "Trips").getTrips();
        String[] names = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            names[i] = list[i].getName();
        }
        return names;
    }

    @Test
    public void eachLoginKindReadsItsTrips() throws Exception {
        LogInRequestType system = new LogInRequestType();
        system.setPasswordAuthenticationSystem("TRAVEL");
        system.setPasswordAuthenticationUser("jdoe");
        system.setPasswordAuthenticationPassword("secret");
        // A system, user and password login; userGUID U1 identifies the account.
        Element loggedIn = XMLUtil.getFirstElement(logIn(system), "LoggedIn");
        assertEquals("U1", loggedIn.getAttribute("userGUID"));
        String[] trips = upcomingTrips(loggedIn);
        // Trip names come back in the server's order, and these indexes rely on that order.
        assertEquals("Berlin sales meeting", trips[0]);
        assertEquals("Vienna conference", trips[1]);

        LogInRequestType pin = new LogInRequestType();
        pin.setPINAuthenticationPin("AB7M42");
        // The last name is accepted in lower case.
        pin.setPINAuthenticationLastName("miller");
        assertEquals("Hamburg day trip", upcomingTrips(XMLUtil.getFirstElement(logIn(pin), "LoggedIn"))[0]);

        LogInRequestType code = new LogInRequestType();
        // A code login pairs a code with a PIN.
        code.setCodeAuthenticationPin("CD7A11");
        code.setCodeAuthenticationCode("908172");
        assertEquals("London client dinner", upcomingTrips(XMLUtil.getFirstElement(logIn(code), "LoggedIn"))[0]);
    }

    @Test
    public void wrongPasswordAndUnknownSessionGiveErrors() throws Exception {
        LogInRequestType system = new LogInRequestType();
        system.setPasswordAuthenticationSystem("TRAVEL");
        system.setPasswordAuthenticationUser("jdoe");
        system.setPasswordAuthenticationPassword("wrong");
        ErrorResponseType error = XmlErrorResponseType.unmarshal(logIn(system), "Error");
        assertEquals(ErrorResponseTypeType.INVALID_USER_OR_CREDENTIALS, error.getType());
        // The error carries a text message as well as its type.
        assertFalse(error.getString().isEmpty());

        TripsRequestType trips = new TripsRequestType();
        // A session id the server never issued gives INVALID_SESSION.
        trips.setSessionID("S-unknown");
        trips.setCategory(TripsRequestTypeCategory.FOR_APPROVAL);
        RequestType request = new RequestType();
        request.setTrips(trips);
        assertEquals(ErrorResponseTypeType.INVALID_SESSION, XmlErrorResponseType.unmarshal(post(request), "Error").getType());
    }
}
