/*
 * Stand-in for the push notification server (PNS) named by SystemSettings/PushNotificationServiceURL:
 * in-app messages (GET resources/messages, JSON), flight alerts by resource id (GET resources/{rid}
 * and resources/?last&tag={flight id}, XML "alert" written through the com.garleno.alerts.api.v1 JiBX
 * binding, with the flight's status updates from the data file) and alert subscriptions (POST
 * resources/rules with a "request" element holding a RequestFlight, POST resources/rules/delete with
 * "rule" elements; the rule is attached to the alerts of its flight, named by its flight id as
 * FlightStatService.generateFlightId makes it).
 */
package net.minozo.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;
import org.w3c.dom.Element;

import com.garleno.alerts.api.v1.AirlineV1;
import com.garleno.alerts.api.v1.AlertDeliveryV1;
import com.garleno.alerts.api.v1.AlertRuleV1;
import com.garleno.alerts.api.v1.AlertV1;
import com.garleno.alerts.api.v1.DateInfoV2;
import com.garleno.alerts.api.v1.FlightStatusUpdateV2;
import com.garleno.alerts.api.v1.FlightStatusUpdatedDateV2;
import com.garleno.alerts.api.v1.FlightStatusUpdatedTextV2;
import com.garleno.alerts.api.v1.FlightStatusV2;
import com.garleno.alerts.api.v1.NameValueV1;
import com.garleno.alerts.api.v1.OperationalTimesV2;
import com.garleno.alerts.api.v1.RequestFlight;
import com.garleno.alerts.api.v1.RequestedString;
import com.garleno.alerts.api.v1.RuleEventV1;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

final class PushServer implements HttpHandler {

	private final Element data;
	/** Where alerts are delivered when a rule names no URL. */
	private final String resources;
	/** Alert rules by flight id (carrier, number, departure airport and day, e.g. LH2036-MUC20261212). */
	private final Map<String, AlertRuleV1> rules = new HashMap<String, AlertRuleV1>();

	PushServer(Element data, String url) {
		this.data = data;
		this.resources = url + "resources/";
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/pns/".length());
		Map<String, String> parameters = StandIns.parameters(exchange);
		synchronized (data) {
			try {
				if (path.equals("resources/messages")) {
					StandIns.send(exchange, 200, "application/json", messages(parameters).toString());
				} else if (path.equals("resources/rules") && "POST".equals(exchange.getRequestMethod())) {
					subscribe(new String(StandIns.readBody(exchange), StandardCharsets.UTF_8));
					StandIns.send(exchange, 200, "application/xml", "<response/>");
				} else if (path.equals("resources/rules/delete") && "POST".equals(exchange.getRequestMethod())) {
					unsubscribe(new String(StandIns.readBody(exchange), StandardCharsets.UTF_8));
					StandIns.send(exchange, 200, "application/xml", "<response/>");
				} else if (path.startsWith("resources/")) {
					Element alert = null;
					for (Element candidate : StandIns.children(data, "Alert")) {
						if (path.equals("resources/" + candidate.getAttribute("rid")) || (path.equals("resources/") && parameters.containsKey("last")
								&& flightId(candidate).equals(parameters.get("tag")))) {
							alert = candidate;
						}
					}
					if (alert == null) {
						StandIns.send(exchange, 404, "text/plain", "No such alert");
					} else {
						StandIns.send(exchange, 200, "application/xml", alert(alert));
					}
				} else {
					StandIns.send(exchange, 404, "text/plain", "No such resource");
				}
			} catch (JiBXException e) {
				StandIns.send(exchange, 400, "text/plain", String.valueOf(e.getMessage()));
			}
		}
	}

	private JsonArray messages(Map<String, String> parameters) {
		JsonArray result = new JsonArray();
		for (Element message : StandIns.children(data, "Message")) {
			boolean activated = Boolean.parseBoolean(message.getAttribute("activated"));
			if ((parameters.get("activated") == null || Boolean.parseBoolean(parameters.get("activated")) == activated)
					&& (parameters.get("os") == null || parameters.get("os").equals(message.getAttribute("os")))
					&& (parameters.get("app") == null || parameters.get("app").equals(message.getAttribute("app")))) {
				JsonObject item = new JsonObject();
				item.addProperty("_id", message.getAttribute("id"));
				item.addProperty("__v", 0);
				item.addProperty("activated", activated);
				item.addProperty("icon", false);
				item.add("app", array(message.getAttribute("app")));
				item.add("os", array(message.getAttribute("os")));
				JsonObject text = new JsonObject();
				text.addProperty("title", message.getAttribute("title"));
				text.addProperty("body", message.getAttribute("body"));
				JsonArray actions = new JsonArray();
				for (Element action : StandIns.children(message, "Action")) {
					JsonObject entry = new JsonObject();
					entry.addProperty("name", action.getAttribute("name"));
					entry.addProperty("url", action.getAttribute("url"));
					actions.add(entry);
				}
				text.add("actions", actions);
				JsonObject locale = new JsonObject();
				locale.add("en", text);
				item.add("locale", locale);
				result.add(item);
			}
		}
		return result;
	}

	private static JsonArray array(String value) {
		JsonArray array = new JsonArray();
		array.add(new JsonPrimitive(value));
		return array;
	}

	/** Reads a rule by flight to create and keeps it for its flight. */
	private void subscribe(String xml) throws JiBXException {
		UnmarshallingContext context = (UnmarshallingContext) factory().createUnmarshallingContext();
		context.setDocument(new StringReader(xml));
		context.toStart();
		context.parsePastStartTag(null, "request");
		RequestFlight request = RequestFlight.JiBX_fsBindings_unmarshal_3_0(new RequestFlight(), context);
		if (request.getName() == null || request.getName().getRequested() == null) {
			throw new JiBXException("A rule needs a name (the flight)");
		}
		AlertRuleV1 rule = new AlertRuleV1();
		rule.setName(request.getName().getRequested());
		List<RuleEventV1> events = new ArrayList<RuleEventV1>();
		for (RequestedString requested : request.getEvents() == null ? new ArrayList<RequestedString>() : request.getEvents()) {
			RuleEventV1 event = new RuleEventV1();
			event.setType(requested.getRequested());
			events.add(event);
		}
		rule.setRuleEvents(events);
		List<NameValueV1> nameValues = new ArrayList<NameValueV1>();
		for (RequestedString requested : request.getNameValues()) {
			String[] pair = requested.getRequested().split("=", 2);
			NameValueV1 nameValue = new NameValueV1();
			nameValue.setName(pair[0]);
			nameValue.setValue(pair.length > 1 ? pair[1] : "");
			nameValues.add(nameValue);
		}
		rule.setNameValues(nameValues);
		AlertDeliveryV1 delivery = new AlertDeliveryV1();
		delivery.setFormat("xml");
		delivery.setDestination(request.getUrl() == null ? resources : request.getUrl());
		rule.setDelivery(delivery);
		rules.put(rule.getName(), rule);
	}

	/** Drops the named rules; a rule with no name drops every rule of its guid. */
	private void unsubscribe(String xml) throws JiBXException {
		UnmarshallingContext context = (UnmarshallingContext) factory().createUnmarshallingContext();
		context.setDocument(new StringReader(xml));
		context.toStart();
		context.parsePastStartTag(null, "request");
		while (context.isAt(null, "rule")) {
			context.parsePastStartTag(null, "rule");
			AlertRuleV1 rule = AlertRuleV1.JiBX_fsBindings_unmarshal_1_0(new AlertRuleV1(), context);
			context.parsePastEndTag(null, "rule");
			if (rule.getName() != null) {
				rules.remove(rule.getName());
			} else {
				rules.values().removeIf(kept -> guid(kept).equals(guid(rule)));
			}
		}
	}

	private static String guid(AlertRuleV1 rule) {
		for (NameValueV1 nameValue : rule.getNameValues() == null ? new ArrayList<NameValueV1>() : rule.getNameValues()) {
			if ("guid".equals(nameValue.getName())) {
				return nameValue.getValue();
			}
		}
		return "";
	}

	/** The flight id of an alert in the data file, as the app names the flight. */
	private static String flightId(Element alert) {
		return alert.getAttribute("carrier") + alert.getAttribute("flight") + "-" + alert.getAttribute("from")
				+ alert.getAttribute("departure").substring(0, 10).replace("-", "");
	}

	private String alert(Element data) throws JiBXException, IOException {
		AlertV1 alert = new AlertV1();
		RuleEventV1 event = new RuleEventV1();
		event.setType(data.getAttribute("event"));
		event.setValue(Integer.parseInt(data.getAttribute("value")));
		alert.setEvent(event);
		alert.setDataSource("Airline");
		alert.setDateTimeRecorded(data.getAttribute("departure"));
		FlightStatusV2 flight = new FlightStatusV2();
		AirlineV1 carrier = new AirlineV1();
		carrier.setFs(data.getAttribute("carrier"));
		carrier.setIata(data.getAttribute("carrier"));
		flight.setCarrier(carrier);
		flight.setCarrierFsCode(data.getAttribute("carrier"));
		flight.setFlightNumber(data.getAttribute("flight"));
		flight.setDepartureAirportFsCode(data.getAttribute("from"));
		flight.setArrivalAirportFsCode(data.getAttribute("to"));
		DateInfoV2 departure = new DateInfoV2();
		departure.setDateLocal(data.getAttribute("departure"));
		flight.setDepartureDate(departure);
		DateInfoV2 arrival = new DateInfoV2();
		arrival.setDateLocal(data.getAttribute("arrival"));
		flight.setArrivalDate(arrival);
		flight.setOperationalTimes(new OperationalTimesV2());
		flight.setStatus(data.getAttribute("status"));
		flight.setFlightStatusUpdates(new FlightStatusV2.FlightStatusUpdates());
		for (Element change : StandIns.children(data, "Update")) {
			FlightStatusUpdateV2 update = new FlightStatusUpdateV2();
			update.setUpdatedAt(new DateInfoV2());
			update.setSource("Airline");
			if (change.hasAttribute("newDate")) {
				FlightStatusUpdatedDateV2 field = new FlightStatusUpdatedDateV2();
				field.setField(change.getAttribute("field"));
				field.setNewDateLocal(change.getAttribute("newDate"));
				update.setUpdatedDateFields(new FlightStatusUpdateV2.UpdatedDateFields());
				update.getUpdatedDateFields().getUpdatedDateFieldList().add(field);
			} else {
				FlightStatusUpdatedTextV2 field = new FlightStatusUpdatedTextV2();
				field.setField(change.getAttribute("field"));
				field.setNewText(change.getAttribute("newText"));
				update.setUpdatedTextFields(new FlightStatusUpdateV2.UpdatedTextFields());
				update.getUpdatedTextFields().getUpdatedTextFieldList().add(field);
			}
			flight.getFlightStatusUpdates().getFlightStatusUpdateList().add(update);
		}
		alert.setFlightStatus(flight);
		AlertRuleV1 rule = rules.get(flightId(data));
		if (rule == null) {
			// a flight nobody subscribed to is watched for all changes
			rule = new AlertRuleV1();
			rule.setName(flightId(data));
			RuleEventV1 all = new RuleEventV1();
			all.setType("ALL_CHANGES");
			rule.setRuleEvents(new ArrayList<RuleEventV1>(Arrays.asList(all)));
			rule.setNameValues(new ArrayList<NameValueV1>());
			rule.setDelivery(new AlertDeliveryV1());
			rule.getDelivery().setFormat("xml");
			rule.getDelivery().setDestination(resources);
		}
		alert.setRule(rule);
		IMarshallingContext context = factory().createMarshallingContext();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		context.marshalDocument(alert, "UTF-8", null, out);
		return out.toString("UTF-8");
	}

	private static IBindingFactory factory() throws JiBXException {
		return BindingDirectory.getFactory(AlertV1.class);
	}
}
