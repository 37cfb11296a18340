package net.minozo.android.evnelixMobile.domain.xml.google.mapsRoute;

import java.io.Serializable;
import java.util.ArrayList;

import net.minozo.android.evnelixMobile.domain.xml.google.GoogleCoordinates;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first route of a Google directions answer (JSON): the points of its line, its length and
 * time as text and its steps. Without a route the points are null.
 */
public class GoogleRouteResponceCoordinates implements Serializable {

	private static final String STATUS_OK = "OK";

	private GoogleCoordinates[] coordinates;
	private String distance;
	private String duration;
	/**
	 * Created with the object and never replaced, so getInstructions never returns null.
	 */
	private ArrayList<RouteDirectionStep> instructions = new ArrayList<RouteDirectionStep>();

	public GoogleRouteResponceCoordinates() {
	}

	public GoogleCoordinates[] getCoordinates() {
		return coordinates;
	}

	public String getDistance() {
		return distance;
	}

	public String getDuration() {
		return duration;
	}

	public ArrayList<RouteDirectionStep> getInstructions() {
		return instructions;
	}

	public static GoogleRouteResponceCoordinates unmarshal(String json) throws JSONException {
		GoogleRouteResponceCoordinates result = new GoogleRouteResponceCoordinates();
		JSONObject answer = new JSONObject(json);
		JSONArray routes = answer.optJSONArray("routes");
		// Any other status or no route leaves coordinates, distance and duration null and
		// instructions empty.
		if (STATUS_OK.equals(answer.optString("status")) && routes != null && routes.length() > 0) {
			JSONObject route = routes.getJSONObject(0);
			// From here on, a missing key throws JSONException to the caller.
			JSONArray legs = route.getJSONArray("legs");
			for (int i = 0; i < legs.length(); i++) {
				JSONObject leg = legs.getJSONObject(i);
				// Distance and duration come from the first leg only; steps are collected from
				// every leg.
				if (i == 0) {
					result.distance = leg.getJSONObject("distance").getString("text");
					result.duration = leg.getJSONObject("duration").getString("text");
				}
				JSONArray steps = leg.getJSONArray("steps");
				for (int j = 0; j < steps.length(); j++) {
					JSONObject step = steps.getJSONObject(j);
					result.instructions.add(new RouteDirectionStep(step.getJSONObject("distance").getString("text"),
							step.getString("html_instructions")));
				}
			}
			result.coordinates = decodePolyline(route.getJSONObject("overview_polyline").getString("points"));
		}
		return result;
	}

	/**
	 * Decodes a line in Google's encoded polyline form: each value is a zig-zag signed
	 * difference to the one before, in 5-bit groups (low first, 0x20 = more follows, +63 each),
	 * degrees times 1e5, latitude and longitude in turn.
	 */
	private static GoogleCoordinates[] decodePolyline(String points) {
		ArrayList<GoogleCoordinates> line = new ArrayList<GoogleCoordinates>();
		int index = 0;
		int latitude = 0;
		int longitude = 0;
		while (index < points.length()) {
			int[] value = new int[2];
			for (int k = 0; k < 2; k++) {
				int shift = 0;
				int bits = 0;
				int group;
				do {
					// A string cut inside a value runs charAt past the end and throws
					// StringIndexOutOfBoundsException, which is not a JSONException.
					group = points.charAt(index++) - 63;
					bits |= (group & 0x1f) << shift;
					shift += 5;
				} while (group >= 0x20);
				// Odd means negative. For example, "A@" gives the groups 2 then 1, so +1 and -1,
				// the point 0.00001,-0.00001.
				value[k] = (bits & 1) != 0 ? ~(bits >> 1) : (bits >> 1);
			}
			// Running sums, since each pair is a difference to the point before.
			latitude += value[0];
			longitude += value[1];
			GoogleCoordinates point = new GoogleCoordinates();
			point.setLatitude(latitude / 1e5);
			point.setLongitude(longitude / 1e5);
			line.add(point);
		}
		return line.toArray(new GoogleCoordinates[line.size()]);
	}
}
