/*
 * Turns a JSON array of news posts, each holding "text" and "created_at" strings, into
 * serializable objects with a message and a Date. unmarshalSequenceJson walks the array and passes
 * each object to unmarshalJson, which moves a numeric zone offset to the end of the timestamp
 * before parsing it.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelixNews;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvnelixNews implements Serializable {
	private static final int GMT_LENGTH = 5;
	private static final String CREATED_AT = "created_at";
	private static final String NEWS_DATE_FORMAT = "EEE MMM d HH:mm:ss yyyy";
	private static final String TEXT = "text";
	private static final long serialVersionUID = -8985669323470489341L;

	private Date date;
	private String message;

	public void setDate(Date date) {
		this.date = date;
	}

	public Date getDate() {
		return date;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Returns null rather than an empty array when jsonArray has no elements; an element that is
	 * not an object makes getJSONObject throw, which aborts the whole array.
	 */
	public static EvnelixNews[] unmarshalSequenceJson(JSONArray jsonArray) throws JSONException {
		EvnelixNews[] result = null;
		if (jsonArray.length() > 0) {
			result = new EvnelixNews[jsonArray.length()];

			for (int i = 0; i < result.length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				result[i] = EvnelixNews.unmarshalJson(jsonObject);
			}
		}
		return result;
	}

	private static EvnelixNews unmarshalJson(JSONObject jsonObject) throws JSONException {
		EvnelixNews result = new EvnelixNews();
		result.setMessage(jsonObject.getString(TEXT));

		String dateText = jsonObject.getString(CREATED_AT);
		// A '+' offset is preferred; the first '-' is used only when no '+' exists.
		int index = dateText.indexOf('+');
		if (index == -1)
			index = dateText.indexOf('-');

		boolean hasOffset = false;
		// Needs at least five chars from the sign on; e.g. "Wed Aug 27 13:08:45 +0000 2008" has
		// '+' at 20, so the space at 19 is dropped and the text becomes "Wed Aug 27 13:08:45
		// 2008+0000", matching the pattern plus "Z".
		if (index > -1 && dateText.length() - index >= GMT_LENGTH) {
			hasOffset = true;
			String toGMT = dateText.substring(0, index - 1);
			String afterGMT = dateText.substring(index + GMT_LENGTH, dateText.length());
			String textGMT = dateText.substring(index, index + GMT_LENGTH);

			dateText = toGMT + afterGMT + textGMT;
		}

		// Locale.US keeps English day and month names parseable whatever the device locale; a
		// trailing offset, when present, is parsed as the zone.
		DateFormat dateFormat = new SimpleDateFormat(hasOffset ? NEWS_DATE_FORMAT + "Z" : NEWS_DATE_FORMAT, Locale.US);
		try {
			// On ParseException only the date stays null; the message is already set.
			Date date = dateFormat.parse(dateText);
			result.setDate(date);
		} catch (ParseException e) {
			// ignore; cannot parse the date
		}
		return result;
	}
}
