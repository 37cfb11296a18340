/*
 * Unmarshals a JSON directions reply and checks the decoded line of points, the distance and
 * duration texts, and the step instructions. A reply without routes must leave the line null, not
 * empty.
 */
package net.minozo.android.evnelixMobile.domain.xml.google.mapsRoute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.InputStream;
import java.util.Scanner;

import net.minozo.android.evnelixMobile.domain.xml.google.GoogleCoordinates;

import org.junit.Test;

public class GoogleRouteResponceCoordinatesTest {

	@Test
	public void readsLineDistanceAndStepsOfTheRoute() throws Exception {
		InputStream in = getClass().getResourceAsStream("route.json");
		// The \A delimiter matches only at the start of the input, so next() returns the whole
		// stream as one token.
		String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();

		GoogleRouteResponceCoordinates route = GoogleRouteResponceCoordinates.unmarshal(json);

		// The points come back as latitude and longitude pairs, in route order.
		GoogleCoordinates[] line = route.getCoordinates();
		assertEquals(3, line.length);
		assertEquals(38.5, line[0].getLatitude(), 1e-9);
		assertEquals(-120.2, line[0].getLongitude(), 1e-9);
		assertEquals(40.7, line[1].getLatitude(), 1e-9);
		assertEquals(-120.95, line[1].getLongitude(), 1e-9);
		assertEquals(43.252, line[2].getLatitude(), 1e-9);
		assertEquals(-126.453, line[2].getLongitude(), 1e-9);
		assertEquals("1,210 km", route.getDistance());
		assertEquals("12 hours", route.getDuration());
		assertEquals(2, route.getInstructions().size());
		// The instruction text keeps its HTML tags exactly as they appear in the reply.
		assertEquals("Turn <b>left</b>", route.getInstructions().get(1).getInstruction());
		assertEquals("710 km", route.getInstructions().get(1).getDistance());
	}

	@Test
	public void noRouteLeavesTheLineNull() throws Exception {
		// A ZERO_RESULTS reply with an empty routes array gives a null coordinates array.
		assertNull(GoogleRouteResponceCoordinates.unmarshal("{\"status\":\"ZERO_RESULTS\",\"routes\":[]}").getCoordinates());
	}
}
