/*
 * Stand-in for the travel backend's XML interface (POST /svc/rapp, <RemoteApplication><Request>
 * answered by <RemoteApplication><Response>), in the element and attribute names of the app's
 * domain.xml.evnelix marshallers. Users, trips and settings come from standin-data.xml; sessions,
 * approvals, cancellations, sent mails and push registrations are kept in memory.
 */
package net.minozo.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

final class TravelBackend implements HttpHandler {

	private final Element data;
	private final String url;
	private final Map<String, Element> sessions = new HashMap<String, Element>();
	/** Hotel booking tokens handed out by WebViewAuthorization, with the user they belong to. */
	private final Map<String, Element> tokens = new HashMap<String, Element>();
	private int logins;
	private final List<Element> sentMails = new ArrayList<Element>();

	TravelBackend(Element data, String url) {
		this.data = data;
		this.url = url;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Document reply = StandIns.newDocument();
		Element response = reply.createElement("Response");
		reply.appendChild(reply.createElement("RemoteApplication")).appendChild(response);
		try {
			Element request = StandIns.child(StandIns.parse(new String(StandIns.readBody(exchange), StandardCharsets.UTF_8))
					.getDocumentElement(), "Request");
			Element operation = StandIns.child(request, null);
			if (operation == null) {
				throw new Failure("BadRequest", "The request names no operation.");
			}
			synchronized (data) {
				answer(operation, response);
			}
		} catch (Failure failure) {
			Element error = (Element) response.appendChild(reply.createElement("Error"));
			error.setAttribute("type", failure.type);
			error.setTextContent(failure.getMessage());
		} catch (IOException e) {
			Element error = (Element) response.appendChild(reply.createElement("Error"));
			error.setAttribute("type", "BadRequest");
			error.setTextContent(e.getMessage());
		}
		StandIns.send(exchange, 200, "text/xml", StandIns.toText(reply));
	}

	private void answer(Element operation, Element response) throws Failure {
		String name = operation.getNodeName();
		if ("LogIn".equals(name)) {
			logIn(operation, response);
			return;
		}
		Element user = sessions.get(operation.getAttribute("sessionID"));
		if (user == null) {
			throw new Failure("InvalidSession", "Session expired, please log in again.");
		}
		Document reply = response.getOwnerDocument();
		Element result;
		if ("SystemSettings".equals(name)) {
			result = (Element) reply.importNode(StandIns.child(data, "SystemSettings"), true);
			Element information = (Element) result.appendChild(reply.createElement("UserInformation"));
			information.setAttribute("firstName", user.getAttribute("firstName"));
			information.setAttribute("lastName", user.getAttribute("lastName"));
			information.setAttribute("isTripApprover", String.valueOf(user.hasAttribute("tripApprover")));
			information.setAttribute("isExpenseUser", String.valueOf(user.hasAttribute("expenseUser")));
			information.setAttribute("isExpensePowerUser", String.valueOf(user.hasAttribute("expensePowerUser")));
		} else if ("Trips".equals(name)) {
			boolean approvals = "ForApproval".equals(operation.getAttribute("category"));
			List<String> ids = ids(user, approvals ? "approves" : "trips");
			if (ids.isEmpty()) {
				throw new Failure("NoResults", approvals ? "No trips await your approval." : "No upcoming trips.");
			}
			result = reply.createElement("Trips");
			for (String id : ids) {
				result.appendChild(reply.importNode(StandIns.find(data, "Trip", "id", id), true));
			}
		} else if ("ApproveTrip".equals(name) || "RejectTrip".equals(name)) {
			boolean approve = "ApproveTrip".equals(name);
			Element approval = StandIns.child(trip(user, operation, "approves"), "Approval");
			approval.setAttribute("status", approve ? "Approved" : "Rejected");
			approval.setAttribute("canBeApproved", "false");
			approval.setAttribute("canBeRejected", "false");
			if (!approve) {
				Element code = StandIns.child(operation, "ReasonCode");
				Element reasonCode = code == null ? null
						: StandIns.find(StandIns.child(StandIns.child(data, "SystemSettings"), "ApprovalSystem"), "RejectionReasonCode", "code", code.getAttribute("code"));
				String reason = text(StandIns.child(operation, "Reason"));
				if (reasonCode != null) {
					reason = reason.isEmpty() ? reasonCode.getTextContent() : reasonCode.getTextContent() + ": " + reason;
				}
				approval.appendChild(approval.getOwnerDocument().createElement("Reason")).setTextContent(reason);
			}
			remove(user, "approves", StandIns.child(operation, "Trip").getAttribute("id"));
			result = reply.createElement(approve ? "TripApproved" : "TripRejected");
		} else if ("CancelTripBegin".equals(name)) {
			Element trip = trip(user, operation, "trips");
			if (!"true".equals(trip.getAttribute("canCancel"))) {
				throw new Failure("NotPossible", "This trip cannot be cancelled.");
			}
			result = reply.createElement("TripForCancellation");
			result.setAttribute("expiresAfter", "PT10M");
			result.appendChild(reply.importNode(trip, true));
			for (Element reservation : StandIns.children(trip, "Reservation")) {
				boolean elsewhere = reservation.getAttribute("type").startsWith("Ctw");
				Element cancel = (Element) result.appendChild(reply.createElement(elsewhere ? "CancelReservationExternally" : "CancelReservation"));
				cancel.setAttribute("id", reservation.getAttribute("id"));
			}
		} else if ("CancelTripComplete".equals(name)) {
			Element trip = trip(user, operation, "trips");
			for (Element cancel : StandIns.children(operation, "CancelReservation")) {
				String id = cancel.getAttribute("id");
				for (Element element : StandIns.children(trip, null)) {
					if (("Reservation".equals(element.getNodeName()) && id.equals(element.getAttribute("id")))
							|| ("Segment".equals(element.getNodeName()) && id.equals(element.getAttribute("reservationID")))) {
						trip.removeChild(element);
					}
				}
			}
			if (StandIns.children(trip, "Segment").isEmpty()) {
				remove(user, "trips", trip.getAttribute("id"));
			}
			result = reply.createElement("CancellationComplete");
		} else if ("EmailTrip".equals(name)) {
			if (!operation.getAttribute("to").contains("@")) {
				throw new Failure("BadRequest", "No valid e-mail address.");
			}
			trip(user, operation, ids(user, "trips").contains(StandIns.child(operation, "Trip").getAttribute("id")) ? "trips" : "approves");
			sentMails.add(operation);
			result = reply.createElement("TripSent");
		} else if ("TripAirSeatMaps".equals(name)) {
			result = seatMaps(trip(user, operation, "trips"), reply);
		} else if ("WeatherForLocation".equals(name)) {
			result = weather(operation, reply);
		} else if ("ExchangeRates".equals(name)) {
			result = reply.createElement("Currencies");
			result.setAttribute("expiresAfter", "PT12H");
			for (Element currency : StandIns.children(data, "Currency")) {
				Element copy = (Element) result.appendChild(reply.importNode(currency, true));
				if (currency.getAttribute("code").equals(user.getAttribute("currency"))) {
					copy.setAttribute("preferred", "User");
				}
			}
		} else if ("LocationInformation".equals(name)) {
			result = locationInformation(operation, reply);
		} else if ("CorporateLayer".equals(name)) {
			result = corporateLayer(operation, reply);
		} else if ("OnlineFlightCheckIn".equals(name)) {
			result = reply.createElement("OnlineCheckInAirlines");
			result.setAttribute("expiresAfter", "PT24H");
			for (Element airline : StandIns.children(data, "Airline")) {
				result.appendChild(reply.importNode(airline, true));
			}
		} else if ("LogOut".equals(name)) {
			sessions.remove(operation.getAttribute("sessionID"));
			result = reply.createElement("LoggedOut");
		} else if ("SubscribeNotify".equals(name)) {
			user.setAttribute("pushApplicationID", operation.getAttribute("applicationID"));
			result = reply.createElement("Subscribed");
		} else if ("UnsubscribeNotify".equals(name)) {
			user.removeAttribute("pushApplicationID");
			result = reply.createElement("Unsubscribed");
		} else if ("WebViewAuthorization".equals(name)) {
			String token = UUID.randomUUID().toString();
			tokens.put(token, user);
			result = reply.createElement("WebViewAuthorization");
			result.setAttribute("entryPointUrl", url + "/hotel/start");
			result.appendChild(reply.createElement("Token")).setTextContent(token);
		} else {
			throw new Failure("NotImplemented", name + " is not offered by this server.");
		}
		response.appendChild(result);
	}

	private void logIn(Element operation, Element response) throws Failure {
		Element password = StandIns.child(operation, "PasswordAuthentication");
		Element pin = StandIns.child(operation, "PINAuthentication");
		Element user;
		if (password != null) {
			user = StandIns.user(data, password.getAttribute("system"), password.getAttribute("user"), password.getAttribute("password"), null, null, null);
		} else if (pin != null) {
			user = StandIns.user(data, null, null, null, pin.getAttribute("pin"), pin.getAttribute("lastName"),
					pin.hasAttribute("code") ? pin.getAttribute("code") : null);
		} else {
			throw new Failure("NotImplemented", "Only password and PIN log-ins are offered.");
		}
		if (user == null) {
			throw new Failure("InvalidUserOrCredentials", "Unknown user or wrong password.");
		}
		String session = "S-" + UUID.randomUUID();
		sessions.put(session, user);
		Element loggedIn = (Element) response.appendChild(response.getOwnerDocument().createElement("LoggedIn"));
		loggedIn.setAttribute("sessionID", session);
		loggedIn.setAttribute("expiresAfter", "PT30M");
		loggedIn.setAttribute("serverSessionID", "srv-" + ++logins);
		loggedIn.setAttribute("userGUID", user.getAttribute("id"));
	}

	/** The trip the operation names, which must be in the user's list. */
	private Element trip(Element user, Element operation, String list) throws Failure {
		String id = StandIns.child(operation, "Trip") == null ? "" : StandIns.child(operation, "Trip").getAttribute("id");
		if (!ids(user, list).contains(id)) {
			throw new Failure("NotPossible", "Trip " + id + " is not available.");
		}
		return StandIns.find(data, "Trip", "id", id);
	}

	private static List<String> ids(Element user, String list) {
		String value = user.getAttribute(list).trim();
		return value.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(value.split("\\s+")));
	}

	private static void remove(Element user, String list, String id) {
		List<String> ids = ids(user, list);
		ids.remove(id);
		user.setAttribute(list, String.join(" ", ids));
	}

	private static String text(Element element) {
		return element == null ? "" : element.getTextContent().trim();
	}

	private Element seatMaps(Element trip, Document reply) {
		Element result = reply.createElement("TripAirSeatMaps");
		for (Element segment : StandIns.children(trip, "Segment")) {
			for (Element flight : StandIns.children(StandIns.child(segment, "Air"), "Flight")) {
				Element map = StandIns.find(data, "SeatMap", "flightID", flight.getAttribute("flightID"));
				if (map == null) {
					continue;
				}
				List<String> occupied = Arrays.asList(map.getAttribute("occupied").split(" "));
				String own = text(StandIns.child(flight, "Seat"));
				Element seatMap = (Element) result.appendChild(reply.createElement("SeatMap"));
				seatMap.setAttribute("flightID", map.getAttribute("flightID"));
				Element deck = (Element) seatMap.appendChild(reply.createElement("Deck"));
				deck.setAttribute("upperDeck", "false");
				Element section = (Element) deck.appendChild(reply.createElement("Section"));
				String[] rows = map.getAttribute("rows").split("-");
				String[] groups = map.getAttribute("columns").split(" ");
				for (int number = Integer.parseInt(rows[0]); number <= Integer.parseInt(rows[1]); number++) {
					Element row = (Element) section.appendChild(reply.createElement("Row"));
					row.setAttribute("name", String.valueOf(number));
					for (int group = 0; group < groups.length; group++) {
						for (int column = 0; column < groups[group].length(); column++) {
							String seatName = number + groups[group].substring(column, column + 1);
							Element seat = (Element) row.appendChild(reply.createElement("Seat"));
							seat.setAttribute("column", groups[group].substring(column, column + 1));
							seat.setAttribute("name", seatName);
							seat.setAttribute("type", seatName.equals(own) ? "TravelerSeat" : occupied.contains(seatName) ? "OccupiedSeat" : "AvailableSeat");
							seat.setAttribute("aisleAtLeft", String.valueOf(group > 0 && column == 0));
						}
					}
				}
			}
		}
		return result;
	}

	private Element weather(Element operation, Document reply) throws Failure {
		Element location = StandIns.child(operation, "Location");
		Element weather = location == null ? null : StandIns.find(data, "Weather", "id", location.getAttribute("id"));
		if (weather == null && location != null) {
			weather = StandIns.find(data, "Weather", "id", location.getAttribute("iataCode"));
		}
		if (weather == null) {
			throw new Failure("NoResults", "No forecast for this location.");
		}
		Element result = reply.createElement("WeatherForecast");
		result.setAttribute("tUnit", "C");
		result.setAttribute("expiresAfter", "PT3H");
		Element requested = (Element) result.appendChild(reply.createElement("RequestedLocation"));
		requested.setAttribute("id", location.getAttribute("id"));
		requested.setAttribute("iataCode", location.getAttribute("iataCode"));
		Element place = (Element) result.appendChild(reply.createElement("Location"));
		place.setAttribute("id", location.getAttribute("id"));
		place.setAttribute("iataCode", weather.getAttribute("id"));
		place.setAttribute("name", weather.getAttribute("name"));
		place.setAttribute("type", "City");
		for (Element day : StandIns.children(weather, "DayForecast")) {
			result.appendChild(reply.importNode(day, true));
		}
		return result;
	}

	private Element locationInformation(Element operation, Document reply) throws Failure {
		Element location = StandIns.child(operation, "Location");
		Element information = null;
		for (Element candidate : StandIns.children(data, "LocationInformation")) {
			if (location != null && (candidate.getAttribute("id").equals(location.getAttribute("id"))
					|| candidate.getAttribute("iataCode").equals(location.getAttribute("iataCode")))) {
				information = candidate;
			}
		}
		if (information == null) {
			throw new Failure("NoResults", "No information for this location.");
		}
		String from = day(operation.getAttribute("startDate"));
		String until = day(operation.getAttribute("endDate"));
		Element result = reply.createElement("LocationInformation");
		result.setAttribute("expiresAfter", "PT6H");
		Element place = (Element) result.appendChild(reply.createElement("Location"));
		for (String attribute : new String[] { "iataCode", "name", "type" }) {
			place.setAttribute(attribute, information.getAttribute(attribute));
		}
		place.setAttribute("id", location.getAttribute("id"));
		for (Element event : StandIns.children(information, "Event")) {
			if ((until.isEmpty() || event.getAttribute("startDate").compareTo(until) <= 0)
					&& (from.isEmpty() || event.getAttribute("endDate").compareTo(from) >= 0)) {
				result.appendChild(reply.importNode(event, true));
			}
		}
		for (Element message : StandIns.children(information, "Message")) {
			result.appendChild(reply.importNode(message, true));
		}
		return result;
	}

	private static String day(String dateTime) {
		return dateTime.length() > 10 ? dateTime.substring(0, 10) : dateTime;
	}

	private Element corporateLayer(Element operation, Document reply) throws Failure {
		Element coordinates = StandIns.child(operation, "Coordinates");
		if (coordinates == null) {
			throw new Failure("BadRequest", "Coordinates are needed.");
		}
		double latitude = Double.parseDouble(coordinates.getAttribute("latitude"));
		double longitude = Double.parseDouble(coordinates.getAttribute("longitude"));
		double radius = operation.hasAttribute("radius") ? Double.parseDouble(operation.getAttribute("radius")) : 10;
		Element result = reply.createElement("CorporateLayer");
		List<Element> points = new ArrayList<Element>();
		for (Element point : StandIns.children(data, "PointOfInterest")) {
			Element at = StandIns.child(StandIns.child(point, "Place"), "Coordinates");
			if (StandIns.distance(latitude, longitude, Double.parseDouble(at.getAttribute("latitude")),
					Double.parseDouble(at.getAttribute("longitude"))) <= radius) {
				points.add(point);
			}
		}
		for (Element icon : StandIns.children(data, "Icon")) {
			for (Element point : points) {
				if (point.getAttribute("iconId").equals(icon.getAttribute("id"))) {
					result.appendChild(reply.importNode(icon, true));
					break;
				}
			}
		}
		for (Element point : points) {
			result.appendChild(reply.importNode(point, true));
		}
		return result;
	}

	/** An Error reply of the given type. */
	private static final class Failure extends Exception {
		private final String type;

		Failure(String type, String message) {
			super(message);
			this.type = type;
		}
	}

	/** The hotel booking page that WebViewAuthorization's entryPointUrl leads to; it needs ?token=. */
	final class HotelPage implements HttpHandler {
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			Element user;
			synchronized (data) {
				user = tokens.get(StandIns.parameters(exchange).get("token"));
			}
			if (user == null) {
				StandIns.send(exchange, 403, "text/html", "<html><body>Not authorized</body></html>");
			} else {
				StandIns.send(exchange, 200, "text/html", "<html><body><h1>Book a hotel</h1><p>for "
						+ user.getAttribute("firstName") + " " + user.getAttribute("lastName") + "</p></body></html>");
			}
		}
	}
}
