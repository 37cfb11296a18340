/*
 * Checks two paths through the app's messaging under Robolectric. A message posted with
 * EvnelixMobileApplication.sendMessage ends in a started activity. A business method run through a
 * controller sends an HTTP request to a local JDK HttpServer, and the server's XML reply reaches
 * the controller's onBusinessData. Results come back on other threads and are posted to the main
 * looper, so both tests wait with idleUntil. The second test sets the app's static current user
 * before the request runs, and it stops the server in a finally block.
 */
package net.minozo.android.evnelixMobile.framework.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.business.SystemSettings;
import net.minozo.android.evnelixMobile.domain.message.MapScreenBean;
import net.minozo.android.evnelixMobile.domain.options.LoginMethodType;
import net.minozo.android.evnelixMobile.domain.trip.TripInfoMode;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.google.geocoding.GoogleGeocodingCoordinates;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixController;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.EvnelixMyLocationActivity;
import net.minozo.android.evnelixMobile.message.UserMessageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A message sent through the application starts the screen of its processor, and a
 * business method run through EvnelixController reaches a local server and hands its reply back.
 */
@RunWith(RobolectricTestRunner.class)
public class EvnelixControllerTest {

	/** Runs the main looper until the condition holds; the message thread posts to it. */
	private static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// Waits for at most 1000 rounds of 25 ms, about 25 seconds. On timeout it returns quietly,
		// and the caller's assertions report the failure.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			// Sleeping before idling gives the other thread time to post its work to the looper.
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void sentMessageStartsTheScreenOfItsProcessor() throws Exception {
		EvnelixMobileApplication app = (EvnelixMobileApplication) RuntimeEnvironment.getApplication();
		MapScreenBean bean = new MapScreenBean(new GoogleGeocodingCoordinates(), TripInfoMode.BOOKINGS);

		EvnelixMobileApplication.sendMessage(new Message(UserMessageType.SHOW_MAP_SCREEN, null, bean));

		final Intent[] started = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the assignment keeps the first
		// non-null intent instead of polling for it twice.
		idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertNotNull(started[0]);
		assertEquals(EvnelixMyLocationActivity.class.getName(), started[0].getComponent().getClassName());
		// The payload travels as a Serializable extra, so only its type can be checked.
		assertTrue(started[0].getSerializableExtra("EvnelixDATA") instanceof MapScreenBean);
	}

	@Test
	public void businessMethodRunsAgainstTheServerAndItsReplyReachesTheController() throws Exception {
		final String[] request = new String[1];
		// Port 0 lets the system choose a free port, and a backlog of 0 uses the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/svc/rapp", exchange -> {
			try (InputStream in = exchange.getRequestBody()) {
				// The \A delimiter matches only the start of the input, so next() returns the
				// whole body as one token.
				request[0] = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			}
			byte[] reply = "<RemoteApplication><Response><SystemSettings/></Response></RemoteApplication>"
					.getBytes(StandardCharsets.UTF_8);
			// The length is the size of the UTF-8 byte array, which is what the header must give.
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		try {
			EvnelixMobileApplication app = (EvnelixMobileApplication) RuntimeEnvironment.getApplication();
			// The current user is static app state, so the business method reads the host and
			// session set here.
			User user = EvnelixMobileApplication.getCurrentUser();
			user.setLoginMethodType(LoginMethodType.SYSTEM_LOGIN);
			user.setServerHost("http://127.0.0.1:" + server.getAddress().getPort());
			user.setSessionID("S-1");

			final Object[] received = new Object[2];
			EvnelixController controller = new BaseEvnelixController() {
				@Override
				public void onBusinessData(Object data, BaseBusinessMethod sender) {
					received[0] = data;
					received[1] = sender;
				}
			};
			// A dynamic proxy implements the screen without an activity. getContext returns the
			// application, boolean methods return false, and all other methods return null.
			controller.setActivity((EvnelixControllerScreen) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] { EvnelixControllerScreen.class },
					(proxy, method, args) -> "getContext".equals(method.getName()) ? app
							: method.getReturnType() == boolean.class ? Boolean.FALSE : null));

			// The method is built with the controller's sender, so received[1] should be this same
			// object.
			SystemSettings systemSettings = new SystemSettings(app, controller.getSender());
			// The call returns before the request completes, so the test waits below.
			controller.runAsynchronous(systemSettings, null);

			idleUntil(() -> received[0] != null);
			assertTrue(received[0] instanceof RemoteApplication);
			assertTrue(((RemoteApplication) received[0]).getResponse().ifSystemSettings());
			// Compares by identity, not by equals.
			assertTrue(received[1] == systemSettings);
			assertTrue(request[0].contains("<SystemSettings") && request[0].contains("S-1"));
		} finally {
			// A delay of 0 frees the port right away, even after a failed assertion.
			server.stop(0);
		}
	}
}
