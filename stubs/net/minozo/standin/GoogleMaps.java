/*
 * Stand-in for Google's geocoding (XML: address to point, point to nearest addresses) and
 * directions (JSON) web services at the app's fixed http://maps.googleapis.com/maps/api/ URLs. The
 * caller's JVM sends them here as an HTTP proxy (http.proxyHost/http.proxyPort); places come from
 * the gazetteer of standin-data.xml, a route is computed as straight steps between two points.
 */
package net.minozo.standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

final class GoogleMaps implements HttpHandler {

	private static final int STEPS = 3;
	/** Distance (km) within which a reverse geocoding lists a place. */
	private static final double NEARBY = 50;

	private final Element data;

	GoogleMaps(Element data) {
		this.data = data;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		// No key parameter is checked, whereas Google's web services answer REQUEST_DENIED to a
		// request without a valid API key.
		Map<String, String> parameters = StandIns.parameters(exchange);
		if (path.equals("/maps/api/geocode/xml")) {
			StandIns.send(exchange, 200, "application/xml", geocode(parameters));
		} else if (path.equals("/maps/api/directions/json")) {
			StandIns.send(exchange, 200, "application/json", directions(parameters).toString());
		} else {
			StandIns.send(exchange, 404, "text/plain", "Not found");
		}
	}

	private String geocode(Map<String, String> parameters) {
		List<Element> found = new ArrayList<Element>();
		if (parameters.containsKey("latlng")) {
			final double[] point = point(parameters.get("latlng"));
			// A reverse geocoding lists only gazetteer places within NEARBY km, nearest first;
			// Google derives addresses from its own map data and adds address components and place
			// ids, which this reply lacks.
			for (Element place : StandIns.children(data, "Place")) {
				if (distance(point, place) <= NEARBY) {
					found.add(place);
				}
			}
			found.sort(Comparator.comparingDouble(place -> distance(point, place)));
		} else {
			// A forward geocoding yields at most one place, and only when every word matches,
			// unlike Google's geocoder, which can return several results.
			Element place = place(parameters.get("address"));
			if (place != null) {
				found.add(place);
			}
		}
		Document reply = StandIns.newDocument();
		Element response = (Element) reply.appendChild(reply.createElement("GeocodeResponse"));
		response.appendChild(reply.createElement("status")).setTextContent(found.isEmpty() ? "ZERO_RESULTS" : "OK");
		for (Element place : found) {
			Element result = (Element) response.appendChild(reply.createElement("result"));
			result.appendChild(reply.createElement("type")).setTextContent(place.getAttribute("type"));
			result.appendChild(reply.createElement("formatted_address")).setTextContent(place.getAttribute("address"));
			Element location = (Element) result.appendChild(reply.createElement("geometry")).appendChild(reply.createElement("location"));
			location.appendChild(reply.createElement("lat")).setTextContent(place.getAttribute("lat"));
			location.appendChild(reply.createElement("lng")).setTextContent(place.getAttribute("lng"));
		}
		return StandIns.toText(reply);
	}

	/** The first place whose address holds every word of the query. */
	private Element place(String query) {
		for (Element place : StandIns.children(data, "Place")) {
			boolean all = query != null && !query.trim().isEmpty();
			for (String word : all ? query.toLowerCase(Locale.US).split("[\\s,]+") : new String[0]) {
				all &= place.getAttribute("address").toLowerCase(Locale.US).contains(word);
			}
			if (all) {
				return place;
			}
		}
		return null;
	}

	private static double[] point(String latLng) {
		String[] parts = latLng == null ? new String[0] : latLng.split(",");
		try {
			return parts.length == 2 ? new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) } : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static double distance(double[] point, Element place) {
		return StandIns.distance(point[0], point[1], Double.parseDouble(place.getAttribute("lat")), Double.parseDouble(place.getAttribute("lng")));
	}

	/** A point given as "lat,lng" or as an address of the gazetteer. */
	private double[] where(String value) {
		double[] point = point(value);
		Element place = point == null ? place(value) : null;
		return place == null ? point : new double[] { Double.parseDouble(place.getAttribute("lat")), Double.parseDouble(place.getAttribute("lng")) };
	}

	private JsonObject directions(Map<String, String> parameters) {
		double[] from = where(parameters.get("origin"));
		double[] to = where(parameters.get("destination"));
		JsonObject answer = new JsonObject();
		JsonArray routes = new JsonArray();
		answer.add("routes", routes);
		if (from == null || to == null) {
			answer.addProperty("status", "NOT_FOUND");
			return answer;
		}
		String mode = parameters.containsKey("mode") ? parameters.get("mode") : "driving";
		double speed = "walking".equals(mode) ? 5 : "transit".equals(mode) ? 30 : 50;
		// The route is a straight line cut into STEPS equal parts at a fixed speed (5 km/h
		// walking, 30 transit, 50 otherwise), whereas Google follows roads and timetables and adds
		// bounds and summary data that are left out here.
		double total = StandIns.distance(from[0], from[1], to[0], to[1]);
		String heading = (to[0] >= from[0] ? "north" : "south") + (to[1] >= from[1] ? "-east" : "-west");
		JsonArray steps = new JsonArray();
		StringBuilder line = new StringBuilder();
		long[] last = new long[2];
		encode(line, last, from);
		for (int i = 1; i <= STEPS; i++) {
			double[] start = between(from, to, (i - 1) / (double) STEPS);
			double[] end = between(from, to, i / (double) STEPS);
			JsonObject step = new JsonObject();
			step.add("distance", measure(total / STEPS, speed, true));
			step.add("duration", measure(total / STEPS, speed, false));
			step.addProperty("html_instructions", i == STEPS ? "Arrive at <b>destination</b>"
					: "Head <b>" + heading + "</b> by " + mode + " for " + text(total / STEPS));
			step.add("start_location", location(start));
			step.add("end_location", location(end));
			steps.add(step);
			encode(line, last, end);
		}
		JsonObject leg = new JsonObject();
		leg.add("distance", measure(total, speed, true));
		leg.add("duration", measure(total, speed, false));
		leg.add("start_location", location(from));
		leg.add("end_location", location(to));
		leg.add("steps", steps);
		JsonArray legs = new JsonArray();
		legs.add(leg);
		JsonObject route = new JsonObject();
		route.add("legs", legs);
		JsonObject polyline = new JsonObject();
		polyline.addProperty("points", line.toString());
		route.add("overview_polyline", polyline);
		routes.add(route);
		answer.addProperty("status", "OK");
		return answer;
	}

	private static double[] between(double[] from, double[] to, double share) {
		return new double[] { from[0] + (to[0] - from[0]) * share, from[1] + (to[1] - from[1]) * share };
	}

	private static JsonObject location(double[] point) {
		JsonObject location = new JsonObject();
		location.addProperty("lat", point[0]);
		location.addProperty("lng", point[1]);
		return location;
	}

	private static JsonObject measure(double km, double speed, boolean distance) {
		JsonObject measure = new JsonObject();
		long minutes = Math.max(1, Math.round(km / speed * 60));
		measure.addProperty("value", distance ? Math.round(km * 1000) : minutes * 60);
		// Durations read like "1 h 5 min" here, whereas Google writes "1 hour 5 mins".
		measure.addProperty("text", distance ? text(km) : minutes >= 60 ? minutes / 60 + " h " + minutes % 60 + " min" : minutes + " min");
		return measure;
	}

	private static String text(double km) {
		return km < 1 ? Math.round(km * 1000) + " m" : String.format(Locale.US, "%.1f km", km);
	}

	/** Appends a point to a line in the encoded polyline form: signed 1e-5 degree steps, 5 bits a character. */
	private static void encode(StringBuilder line, long[] last, double[] point) {
		for (int k = 0; k < 2; k++) {
			long value = Math.round(point[k] * 1e5);
			long step = value - last[k];
			last[k] = value;
			step = step < 0 ? ~(step << 1) : step << 1;
			while (step >= 0x20) {
				line.append((char) ((0x20 | (step & 0x1f)) + 63));
				step >>= 5;
			}
			line.append((char) (step + 63));
		}
	}
}
