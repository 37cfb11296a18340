/*
 * Stand-in for the expense service whose base URL the backend's SystemSettings/ExpenseServiceURL
 * names: statements awaiting approval (XML), receipt dependencies (JSON), approve / reject of a
 * statement, and the multipart receipt upload. Every call carries the user's credentials, checked
 * against the users of standin-data.xml.
 */
package net.minozo.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

final class ExpenseService implements HttpHandler {

	private static final String SUBMITTED = "Submitted";

	private final Element data;
	/** Uploaded receipts: their text fields, the image under "receiptImage" (ISO-8859-1 bytes). */
	private final List<Map<String, String>> receipts = new ArrayList<Map<String, String>>();

	ExpenseService(Element data) {
		this.data = data;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/expense".length()).replace("//", "/");
		synchronized (data) {
			if (path.equals("/statement/uploadReceiptNote.do")) {
				upload(exchange);
				return;
			}
			Map<String, String> parameters = StandIns.parameters(exchange);
			Element user = user(data, parameters);
			if (user == null) {
				StandIns.send(exchange, 401, "text/plain", "Unknown user or wrong password");
			} else if (path.equals("/rest/approval/loadStatements")) {
				Document reply = StandIns.newDocument();
				Element statements = (Element) reply.appendChild(reply.createElement("expenseStatements"));
				for (Element statement : StandIns.children(data, "expenseStatement")) {
					if (statement.getAttribute("approver").equals(user.getAttribute("id"))
							&& SUBMITTED.equals(StandIns.child(statement, "state").getTextContent())) {
						((Element) statements.appendChild(reply.importNode(statement, true))).removeAttribute("approver");
					}
				}
				StandIns.send(exchange, 200, "text/xml", StandIns.toText(reply));
			} else if (path.equals("/rest/receiptDependencies")) {
				StandIns.send(exchange, 200, "application/json", dependencies().toString());
			} else if (path.startsWith("/rest/approval/approve/") || path.startsWith("/rest/approval/reject/")) {
				decide(exchange, user, path, parameters.get("reason"));
			} else {
				StandIns.send(exchange, 404, "text/plain", "No such service");
			}
		}
	}

	private static Element user(Element data, Map<String, String> parameters) {
		return StandIns.user(data, parameters.get("system"), parameters.get("username"), parameters.get("password"),
				parameters.get("pin"), parameters.get("lastName"), parameters.get("psc"));
	}

	private void decide(HttpExchange exchange, Element user, String path, String reason) throws IOException {
		boolean approve = path.startsWith("/rest/approval/approve/");
		String id = path.substring(path.lastIndexOf('/') + 1);
		for (Element statement : StandIns.children(data, "expenseStatement")) {
			Element state = StandIns.child(statement, "state");
			if (id.equals(StandIns.child(statement, "id").getTextContent()) && statement.getAttribute("approver").equals(user.getAttribute("id"))
					&& SUBMITTED.equals(state.getTextContent())) {
				state.setTextContent(approve ? "Approved" : "Rejected");
				if (reason != null) {
					statement.appendChild(statement.getOwnerDocument().createElement("reason")).setTextContent(reason);
				}
				StandIns.send(exchange, 200, "text/plain", state.getTextContent());
				return;
			}
		}
		StandIns.send(exchange, 404, "text/plain", "No statement " + id + " awaits your decision");
	}

	private JsonObject dependencies() {
		JsonArray countries = new JsonArray();
		for (Element country : StandIns.children(data, "Country")) {
			JsonObject item = new JsonObject();
			for (String name : new String[] { "code", "code3", "name" }) {
				item.addProperty(name, country.getAttribute(name));
			}
			JsonArray types = new JsonArray();
			for (Element receipt : StandIns.children(country, "Receipt")) {
				JsonObject type = new JsonObject();
				type.addProperty("code", receipt.getAttribute("code"));
				type.addProperty("name", receipt.getAttribute("name"));
				JsonArray rates = new JsonArray();
				for (String tax : receipt.getAttribute("taxes").split(" ")) {
					JsonObject rate = new JsonObject();
					rate.addProperty("code", tax.substring(0, tax.indexOf(':')));
					rate.addProperty("name", tax.substring(tax.indexOf(':') + 1));
					rates.add(rate);
				}
				type.add("defaultTaxRate", rates.get(0).deepCopy());
				type.add("taxRates", rates);
				types.add(type);
			}
			item.add("typeOfReceipts", types);
			countries.add(item);
		}
		JsonObject result = new JsonObject();
		result.add("countries", countries);
		return result;
	}

	/** Stores a receipt sent as multipart/form-data and answers with the number stored so far. */
	private void upload(HttpExchange exchange) throws IOException {
		String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		int at = contentType.indexOf("boundary=");
		JsonObject answer = new JsonObject();
		if (at < 0) {
			answer.addProperty("error", "multipart/form-data expected");
		} else {
			Map<String, String> fields = new HashMap<String, String>();
			String body = new String(StandIns.readBody(exchange), StandardCharsets.ISO_8859_1);
			for (String part : body.split("--" + contentType.substring(at + "boundary=".length()).replace("\"", ""))) {
				int headersEnd = part.indexOf("\r\n\r\n");
				int name = part.indexOf("name=\"");
				if (headersEnd > 0 && name > 0 && name < headersEnd) {
					String value = part.substring(headersEnd + 4);
					fields.put(part.substring(name + 6, part.indexOf('"', name + 6)),
							value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
				}
			}
			if (user(data, fields) == null) {
				answer.addProperty("error", "Unknown user or wrong password");
			} else if (!fields.containsKey("receiptImage") || fields.get("receiptImage").isEmpty()) {
				answer.addProperty("error", "No receipt image");
			} else {
				receipts.add(fields);
				answer.addProperty("status", "ok");
				answer.addProperty("uniqueId", fields.get("uniqueId"));
				answer.addProperty("receipts", receipts.size());
			}
		}
		StandIns.send(exchange, 200, "application/json", answer.toString());
	}
}
