/*
 * Opens an airline's online check-in page when tapped. onClick looks for the first CHECK_IN URL
 * among the flight's airline URLs and builds a script for it. The script is a metadata object,
 * filled in by getFlightJS, followed by the check_in.cjs asset read by getJSFunction. The URL,
 * script and a title go to EvnelixWebActivity as intent extras. Every placeholder value passes
 * through replaceNoNull and escapeJsString, and the traveler fields come from the trip's SELF
 * traveler. The four constructor references are read only when the click happens.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails.airSegment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PersonTypeType1;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeTraveler;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLTypeType;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.gui.screen.web.EvnelixWebActivity;

public final class AirLineCheckInManager implements View.OnClickListener {

	private static final String BCODE = "#BCODE";
	private static final String ACODE = "#ACODE";
	private static final String FNAME = "#FNAME";
	private static final String LNAME = "#LNAME";
	private static final String FNUMBER = "#FNUMBER";
	private static final String DAIRPORTCODE = "#DAIRPORTCODE";
	private static final String TNUMBER = "#TNUMBER";
	private static final String CNUMBER = "#CNUMBER";
	private static final String DDATE = "#DDATE";
	private static final String SCRIPT_JS = "check_in.cjs";
	/**
	 * Public key of the title extra, so the receiving activity can read it.
	 */
	public static final String WEBVIEW_TITLE = "WebViewTitle";
	private static final String HTTP = "http";

	private final AirSegmentsTypeFlight flight;
	private final Context context;

	private final TripTypeSegment segment;
	private final TripType trip;

	public AirLineCheckInManager(Context context, TripType trip, TripTypeSegment segment, AirSegmentsTypeFlight flight) {
		this.context = context;
		this.flight = flight;
		this.segment = segment;
		this.trip = trip;
	}

	@Override
	public void onClick(View v) {
		if (flight.getAirline() != null) {
			URLType[] urls = flight.getAirline().getURLs();

			if (null != urls) {
				for (int i = 0; i < urls.length; i++) {
					// Types are compared through toString. The first matching URL wins, and the
					// return after launching stops the loop.
					if (URLTypeType.CHECK_IN.toString().equals(urls[i].getType().toString())) {
						String url = urls[i].getString();
						if (!url.startsWith(HTTP)) {
							url = "http://" + url;
						}
						// The metadata object comes before the asset script, so
						// net.minozo.cMC.webPage.metaData is already defined when that script
						// runs.
						String js = getFlightJS() + getJSFunction();
						Intent intent = new Intent(context,
								EvnelixWebActivity.class);
						// Required by startActivity when the context is not an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("URL", url);
						intent.putExtra("JS", js);
						if (flight.getAirline().getName() != null) {
							intent.putExtra(WEBVIEW_TITLE, flight.getAirline().getName());
						} else {
							intent.putExtra(WEBVIEW_TITLE, context.getResources().getString(R.string.dashboard_online_check_in));
						}
						try {
							context.startActivity(intent);
						} catch (ActivityNotFoundException e) {
						}
						return;
					}
				}
			}
		}
	}

	/**
	 * Builds a script that defines net.minozo.cMC.webPage.metaData without overwriting existing
	 * namespace objects. Each #TOKEN is replaced once, so every token must appear exactly once in
	 * the template.
	 */
	private String getFlightJS() {
		String result = "var net = net || {}; " +
			"net.minozo = net.minozo || {}; " +
			"net.minozo.cMC = net.minozo.cMC || {}; " +
			"net.minozo.cMC.webPage = net.minozo.cMC.webPage || {}; " +
			"net.minozo.cMC.webPage.metaData = { " +
			" airlineCode: \"#ACODE\", " +
			" firstName: \"#FNAME\", " +
			" lastName: \"#LNAME\", " +
			" bookingCode: \"#BCODE\", " +
			" flightNumber: \"#FNUMBER\", " +
			" ticketNumber: \"#TNUMBER\", " +
			" departureAirportCode: \"#DAIRPORTCODE\", " +
			" confirmationNumber: \"#CNUMBER\", " +
			" departureDate: \"#DDATE\"" +
			" }; ";

		result = replaceNoNull(result, ACODE, flight.getAirline() == null ? null : flight.getAirline().getCode());
		
		TripTypeTraveler traveler = getTraveler();
		result = replaceNoNull(result, FNAME, traveler == null ? null : traveler.getFirstName());
		result = replaceNoNull(result, LNAME, traveler == null ? null : traveler.getLastName());
		// The booking code prefers the flight confirmation and falls back to the segment's booking
		// code. With a confirmation, bookingCode and confirmationNumber get the same value.
		if (flight.getConfirmation() != null) {
			result = replaceNoNull(result, BCODE, flight.getConfirmation());
		} else {
			result = replaceNoNull(result, BCODE, segment.getBookingCode());
		}
		result = replaceNoNull(result, FNUMBER,	flight.getNumber());
		result = replaceNoNull(result, TNUMBER, flight.getTicketNumber());
		// A missing departure or departure airport leaves the matching placeholders empty.
		result = replaceNoNull(result, DAIRPORTCODE, flight.getDeparture() == null || flight.getDeparture().getAirport() == null ? null : flight.getDeparture().getAirport().getIataCode());
		result = replaceNoNull(result, CNUMBER, flight.getConfirmation());
		result = replaceNoNull(result, DDATE, flight.getDeparture() == null ? null : DateUtil.zoneDateToStr(flight.getDeparture().getDateTime()));
		
		return result;
	}

	/**
	 * Reads the whole check_in.cjs asset in 10 KB chunks and decodes it with the default charset.
	 * Returns null if opening or reading throws IOException.
	 */
	private String getJSFunction() {
		String src = null;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024 * 10];
		try {
			InputStream inputStream = context.getAssets().open(SCRIPT_JS);
			int count;
			while ((count = inputStream.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			src = new String(bytes.toByteArray());
		} catch (IOException e) {
		}

		return src;
	}

	private String replaceNoNull(String text, String CODE, String value) {
		return text.replaceFirst(CODE, Matcher.quoteReplacement(value == null ? "" : escapeJsString(value)));
	}

	private static String escapeJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (Character.isLetterOrDigit(c) || c == ' ' || c == '.' || c == '-' || c == '_' || c == ':' || c == ',' || c == '/') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * Returns the first traveler of type SELF. It returns null when the array is null or has no
	 * such traveler, which leaves both name placeholders empty.
	 */
	private TripTypeTraveler getTraveler() {
		TripTypeTraveler result = null;
		TripTypeTraveler[] travelers = trip.getTravelers();

		if (null != travelers) {
			for (int i = 0; i < travelers.length; i++) {
				if (PersonTypeType1.SELF.equals(travelers[i].getType())) {
					result = travelers[i];
					break;
				}
			}
		}
		return result;
	}

}
