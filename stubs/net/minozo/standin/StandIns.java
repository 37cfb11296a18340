/*
 * Stand-in for the servers the app talks to and that cannot be had here: the travel backend
 * (/svc/rapp), the expense service (/expense/), the push server (/pns/) and Google's geocoding and
 * directions services (proxy-form requests for http://maps.googleapis.com/...), and the pages and
 * pictures whose addresses the data hands out (/img/, /checkin/, /home). All run in one JDK HTTP
 * server on 127.0.0.1 and work on the data of standin-data.xml.
 */
package net.minozo.standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Starts the stand-in servers: {@link #start(int)} with 0 takes a free port; {@link #DEFAULT_PORT} is
 * the one res/raw/pin_servers.properties names.
 */
public final class StandIns {

	public static final int DEFAULT_PORT = 18080;
	public static final String DEFAULT_DATA = "stubs/net/minozo/standin/standin-data.xml";

	private static final Pattern DAYS = Pattern.compile("\\{d\\+(\\d+)\\}");

	private final HttpServer server;
	private final String url;
	private Element data;

	private StandIns(HttpServer server) {
		this.server = server;
		this.url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public static StandIns start(int port) throws IOException {
		return start(port, new File(DEFAULT_DATA));
	}

	public static StandIns start(int port, File dataFile) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		StandIns standIns = new StandIns(server);
		Element data = standIns.data = standIns.load(dataFile);
		TravelBackend backend = new TravelBackend(data, standIns.url);
		context(server, "/svc/rapp", backend);
		context(server, "/hotel/", backend.new HotelPage());
		context(server, "/expense/", new ExpenseService(data));
		context(server, "/pns/", new PushServer(data, standIns.getPushUrl()));
		context(server, "/maps/api/", new GoogleMaps(data));
		context(server, "/img/", StandIns::sendImage);
		context(server, "/checkin/", exchange -> checkInPage(data, exchange));
		context(server, "/home", exchange -> send(exchange, 200, "text/html",
				"<html><body><h1>Travel booking</h1><p>Plan a new trip.</p></body></html>"));
		server.start();
		return standIns;
	}

	/** The pictures of the data's addresses (/img/logo.png, /img/office.png): one plain square PNG. */
	private static void sendImage(HttpExchange exchange) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(new Color(0x0066CC));
		graphics.fillRect(0, 0, 48, 48);
		graphics.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, png.size());
		OutputStream out = exchange.getResponseBody();
		png.writeTo(out);
		out.close();
	}

	/** The check-in page of an airline of the data: /checkin/CODE. */
	private static void checkInPage(Element data, HttpExchange exchange) throws IOException {
		String code = exchange.getRequestURI().getPath().substring("/checkin/".length()).toUpperCase(Locale.ROOT);
		String name;
		synchronized (data) {
			Element airline = find(data, "Airline", "code", code);
			name = airline == null ? null : airline.getAttribute("name");
		}
		if (name == null) {
			send(exchange, 404, "text/html", "<html><body>No online check-in for this airline</body></html>");
		} else {
			send(exchange, 200, "text/html", "<html><body><h1>" + name + " online check-in</h1><p>Enter your booking code.</p></body></html>");
		}
	}

	/** Answers a fault of a handler with 500 and its message instead of a dropped connection. */
	private static void context(HttpServer server, String path, final HttpHandler handler) {
		server.createContext(path, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					handler.handle(exchange);
				} catch (RuntimeException e) {
					send(exchange, 500, "text/plain", String.valueOf(e));
				}
			}
		});
	}

	/** The server field of the login screen and the value of pin_servers: http://127.0.0.1:PORT. */
	public String getUrl() {
		return url;
	}

	public String getExpenseUrl() {
		return url + "/expense/";
	}

	public String getPushUrl() {
		return url + "/pns/";
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/**
	 * Sends this JVM's plain-http requests for other hosts (the app's fixed Google URLs) to the
	 * stand-in; 127.0.0.1 stays direct.
	 */
	public void useAsHttpProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(getPort()));
	}

	/** The text at this XPath of the data as the servers now hold it, e.g. Trip[@id='T4']/Approval/@status. */
	public String value(String xpath) throws XPathExpressionException {
		synchronized (data) {
			return XPathFactory.newInstance().newXPath().evaluate(xpath, data);
		}
	}

	public void stop() {
		server.stop(0);
	}

	/** Runs the stand-ins until the process ends: [port [data file]]. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		StandIns standIns = args.length > 1 ? start(port, new File(args[1])) : start(port);
		System.out.println("backend " + standIns.getUrl() + "/svc/rapp, expense " + standIns.getExpenseUrl()
				+ ", push " + standIns.getPushUrl() + ", Google proxy 127.0.0.1:" + standIns.getPort());
	}

	private Element load(File dataFile) throws IOException {
		String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
		Matcher days = DAYS.matcher(text);
		StringBuffer dated = new StringBuffer();
		while (days.find()) {
			Calendar day = Calendar.getInstance();
			day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(days.group(1)));
			days.appendReplacement(dated, String.format(Locale.US, "%tF", day));
		}
		days.appendTail(dated);
		return parse(dated.toString().replace("{base}", url)).getDocumentElement();
	}

	// helpers shared by the servers

	static Document parse(String xml) throws IOException {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	static Document newDocument() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String toText(Node node) {
		try {
			StringWriter writer = new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(node), new StreamResult(writer));
			return writer.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Direct child elements of parent named name, in document order. */
	static List<Element> children(Node parent, String name) {
		List<Element> result = new ArrayList<Element>();
		for (Node child = parent == null ? null : parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(child.getNodeName()))) {
				result.add((Element) child);
			}
		}
		return result;
	}

	static Element child(Node parent, String name) {
		List<Element> found = children(parent, name);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The data element named name whose attribute has the given value, or null. */
	static Element find(Element data, String name, String attribute, String value) {
		for (Element element : children(data, name)) {
			if (value != null && value.equals(element.getAttribute(attribute))) {
				return element;
			}
		}
		return null;
	}

	static byte[] readBody(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Parameters of the query string and, for form posts, of the body. */
	static Map<String, String> parameters(HttpExchange exchange) throws IOException {
		Map<String, String> result = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		if ("POST".equals(exchange.getRequestMethod()) && (contentType == null || contentType.startsWith("application/x-www-form-urlencoded"))) {
			String body = new String(readBody(exchange), StandardCharsets.UTF_8);
			query = query == null ? body : query + "&" + body;
		}
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int equals = pair.indexOf('=');
			if (!pair.isEmpty()) {
				result.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
						equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return result;
	}

	static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** The user whose credentials match: system/username/password, pin/lastName or pin/code. */
	static Element user(Element data, String system, String username, String password, String pin, String lastName, String code) {
		for (Element user : children(data, "User")) {
			boolean match;
			if (username != null) {
				match = username.equals(user.getAttribute("user")) && user.getAttribute("system").equalsIgnoreCase(system)
						&& user.getAttribute("password").equals(password);
			} else if (code != null) {
				match = user.hasAttribute("code") && user.getAttribute("pin").equals(pin) && user.getAttribute("code").equals(code);
			} else {
				match = pin != null && pin.equals(user.getAttribute("pin")) && user.getAttribute("lastName").equalsIgnoreCase(lastName);
			}
			if (match) {
				return user;
			}
		}
		return null;
	}

	/** Great-circle distance in km. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
