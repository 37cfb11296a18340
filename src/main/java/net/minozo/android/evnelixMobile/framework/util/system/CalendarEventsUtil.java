/*
 * Builds calendar events from trip bookings and hands them to the device calendar app.
 * addCalendarEvent and addCalendarTripEvent turn one segment or a whole trip into ContentValues.
 * The title comes from getSummaryBySegment, the times from getEventStartDate and getEventEndDate,
 * and the description from getSegmentNote. Those values become extras of an insert intent for the
 * calendar app, or the app's store page opens when the package is missing. getEventId and
 * getTripEventId rebuild the same title and scan the provider's events table for a row whose title
 * contains it. The static isCtwMyDriver flag is written by addCalendarEvent and read later by
 * getCtwCarSegmentNote, so CTW car notes depend on the value passed in the most recent such call.
 */
package net.minozo.android.evnelixMobile.framework.util.system;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.ActivityCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlAirSegmentsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlCarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlCloudServiceSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlCtwCarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlCtwFlightSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlCtwHotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlCtwOtherSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlCtwRailSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlHotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlRailSegmentsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarRentalEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CloudServiceSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CloudServiceSegmentTypeRequisite;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwCarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwFlightSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwHotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwOtherSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwRailSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FlightEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsTypeTrain;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TrainEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.gui.decorator.CloudServiceStatusDecorator;
import net.minozo.android.evnelixMobile.framework.gui.decorator.MyDriverCarTypeDecorator;
import net.minozo.android.evnelixMobile.framework.gui.decorator.TextDecorator;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

/**
 * Holds only static members, and the private constructor below prevents instances. The note and
 * summary builders all write into a Sentence and return its text, so their output format depends
 * on how Sentence joins words and separators.
 */
public final class CalendarEventsUtil {

    private static final String SPACE = " ";
    private static final String COMMA = ", ";
    private static final String COLON = ":";
    /**
     * Returned by getEventId and getTripEventId when no event title matches. It has the same value
     * that getCalendarId yields when the provider gives no cursor, so addCalendarEvent can also
     * return it in that case.
     */
    public static final long NOT_DEFINED_EVENT = -1;
    /**
     * Appended to getBaseContentURI to address the calendar provider's events table. Every query
     * and intent URI in this class is built this way.
     */
    private static final String EVENTS = "/events";
    /**
     * Shared mutable state across calls. addCalendarEvent stores its myDriver argument here before
     * building values, and getCtwCarSegmentNote reads it to choose the driver layout. Callers that
     * don't set it, such as getEventId, addCalendarTripEvent or outside callers of getSegmentNote,
     * see whatever the last addCalendarEvent stored, which is false before any call.
     */
    private static boolean isCtwMyDriver;
    private static final String DASH = "-";
    /**
     * Used as a run of dashes on both sides of the next segment's start date, between segment
     * notes in a trip description.
     */
    private static final String LINE = "------";

    private CalendarEventsUtil() {
    }

    /**
     * Opens an existing event for viewing. The id is appended to the events URI, and the intent is
     * pinned to the LaunchActivity class inside the calendar package. startActivity therefore
     * throws ActivityNotFoundException when that package or class is absent, because no chooser or
     * fallback is used here.
     */
    public static void editEvent(final Context context, final long eventID) {
        final Uri uri = ContentUris.withAppendedId(Uri.parse(getBaseContentURI() + EVENTS), eventID);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setClassName(getPackageName(), "com.android.calendar.LaunchActivity");
        context.startActivity(intent);
    }


    /**
     * Does not write to the provider itself. It predicts the next event id, builds the values, and
     * opens the calendar app's new-event screen prefilled with them. The returned id is therefore
     * only getCalendarId's prediction, whether or not the user saves the event. Example: if the
     * highest _id in the events table is 41, this returns 42 and the intent data ends in
     * events/42.
     */
    public static long addCalendarEvent(final Context context, final TripTypeSegment segment, boolean myDriver) {
        // Runs the same MAX(_id) query that createEvent repeats internally. The result is used
        // both as the URI suffix and as the return value, and it is -1 when the provider returns
        // no cursor.
        final long eventID = getCalendarId(context);
        // Must be set before createEvent, because createEvent reaches getCtwCarSegmentNote through
        // getSegmentNote, and that method reads this flag.
        isCtwMyDriver = myDriver;
        final String calUriString = getBaseContentURI() + EVENTS;
        final ContentValues values = createEvent(context, segment);

        // Carries the predicted id, and launchGoogleCalendar sets this URI as the intent's data.
        // The event fields travel separately as extras.
        final Uri uri = ContentUris.withAppendedId(Uri.parse(calUriString), eventID);
        final PackageManager packageManager = context.getPackageManager();
        // Presence is detected by a package lookup, not by resolving the intent, so the check
        // passes even if LaunchActivity itself is missing from that package.
        final boolean isCalendarInstalled = isPackageInstalled(getPackageName(), packageManager);

        // When the calendar app is missing, its store page opens instead and the predicted id is
        // still returned. The result alone does not show that no event screen was opened.
        if (isCalendarInstalled)
            launchGoogleCalendar(context, uri, values);
        else
            installGoogleCalendar(context);

        return eventID;
    }

    /**
     * Trip-wide counterpart of addCalendarEvent, producing one event that stretches from the first
     * segment to the last. It leaves isCtwMyDriver untouched, so any CTW car segment in the trip
     * is described using the flag's last stored value.
     */
    public static long addCalendarTripEvent(final Context context, final TripType trip) {
        final long eventID = getCalendarId(context);
        final String calUriString = getBaseContentURI() + EVENTS;
        final ContentValues values = createTripEvent(context, trip);

        final Uri uri = ContentUris.withAppendedId(Uri.parse(calUriString), eventID);
        final PackageManager packageManager = context.getPackageManager();
        final boolean isCalendarInstalled = isPackageInstalled(getPackageName(), packageManager);

        if (isCalendarInstalled)
            launchGoogleCalendar(context, uri, values);
        else
            installGoogleCalendar(context);

        return eventID;
    }

    /**
     * Finds the provider row for a segment. It rebuilds the title createEvent would produce and
     * scans every event in the table, with no selection, for a title that contains that text. The
     * loop continues after a hit, so when several rows match, the last one in cursor order wins.
     * Returns NOT_DEFINED_EVENT when nothing matches, when the table is empty, or when createEvent
     * returns null because no cursor came back.
     */
    public static long getEventId(final Context context, final TripTypeSegment segment) {
        long result = NOT_DEFINED_EVENT;
        final ContentResolver cr = context.getContentResolver();
        final Uri uri = Uri.parse(getBaseContentURI() + EVENTS);
        // Built only for its title; the other values are discarded. It also runs the MAX(_id)
        // query again, so each lookup costs two queries.
        final ContentValues values = createEvent(context, segment);
        if (values != null) {
            String eventTitle = values.getAsString("title");

            // A null projection returns every column and the null selection returns every event,
            // so the scan grows with the size of the whole calendar.
            final Cursor cursor = cr.query(uri, null, null, null, null);
            // An empty cursor skips the loop entirely. The do-while would otherwise run its body
            // once on a cursor with no row to read.
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                int nameCol = cursor.getColumnIndex("title");
                int idCol = cursor.getColumnIndex("_id");
                do {
                    String calName = cursor.getString(nameCol);
                    String calID = cursor.getString(idCol);
                    // Substring match: an event whose title has extra text around the generated
                    // title still counts. Rows whose title column is null are skipped.
                    if (calName != null && calName.contains(eventTitle))
                        result = Integer.parseInt(calID);
                }
                while (cursor.moveToNext());
                cursor.close();
            }

        }
        return result;
    }

    /**
     * Same scan as getEventId, but the title comes from createTripEvent. It is therefore built
     * from the trip's last segment and ends with the trip label instead of the segment label. The
     * same rules hold: the last matching row wins, and NOT_DEFINED_EVENT means no match or no
     * values.
     */
    public static long getTripEventId(final Context context, final TripType trip) {
        long result = NOT_DEFINED_EVENT;
        final ContentResolver cr = context.getContentResolver();
        final Uri uri = Uri.parse(getBaseContentURI() + EVENTS);
        final ContentValues values = createTripEvent(context, trip);
        if (values != null) {
            String eventTitle = values.getAsString("title");

            final Cursor cursor = cr.query(uri, null, null, null, null);
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                int nameCol = cursor.getColumnIndex("title");
                int idCol = cursor.getColumnIndex("_id");
                do {
                    String calName = cursor.getString(nameCol);
                    String calID = cursor.getString(idCol);
                    if (calName != null && calName.contains(eventTitle))
                        result = Integer.parseInt(calID);
                }
                while (cursor.moveToNext());
                cursor.close();
            }

        }
        return result;
    }


    /**
     * Requests an immediate sync of the calendar authority for the first account of type
     * com.google. Without the GET_ACCOUNTS grant, or with no such account, it returns without
     * doing anything and reports nothing. Additional accounts of that type are not synced.
     */
    public static void syncCalendar(Context context) {
        AccountManager accMan = AccountManager.get(context);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            // getAccountsByType returns an empty array rather than null when no account of the
            // type exists, so the length check covers that case.
            Account[] acc = accMan.getAccountsByType("com.google");
            if (acc.length > 0) {
                Account account = acc[0];
                Bundle extras = new Bundle();
                // Expedited and forced, so the request is not held back by normal sync scheduling.
                extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
                extras.putBoolean(ContentResolver.SYNC_EXTRAS_FORCE, true);
                ContentResolver.requestSync(account, "com.android.calendar", extras);
            }
        }

    }

    /**
     * Authority of the calendar content provider, the prefix of every URI this class builds.
     */
    private static String getBaseContentURI() {
        return "content://com.android.calendar";
    }

    /**
     * Reads the events table, not a calendars table: it selects MAX(_id) and returns that value
     * plus one. That number is used both as calendar_id in the values and as the predicted event
     * id. A missing cursor gives -1, which createEvent, createTripEvent and the NOT_DEFINED_EVENT
     * comparisons treat as failure. Example: existing ids 3, 7 and 41 give 42.
     */
    private static long getCalendarId(Context context) {
        long max_val = -1;
        final Uri uri = Uri.parse(getBaseContentURI() + EVENTS);
        final Cursor cursor = context.getContentResolver().query(uri, new String[]{"MAX(_id) as max_id"}, null, null, "_id");
        if (cursor != null) {
            // An aggregate query over the table yields a single row, so the first row is read
            // without checking moveToFirst's result.
            cursor.moveToFirst();
            max_val = cursor.getLong(cursor.getColumnIndex("max_id"));
            cursor.close();
            // The increment happens only inside the cursor branch, which keeps -1 as the failure
            // marker instead of turning it into 0.
            max_val = max_val + 1;
        }
        return max_val;
    }

    /**
     * Package whose LaunchActivity receives the view and insert intents, and whose presence
     * addCalendarEvent and addCalendarTripEvent check.
     */
    private static String getPackageName() {
        return "com.google.android.calendar";

    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, so reaching the return
     * means the package is installed. GET_ACTIVITIES only widens the returned info and does not
     * change the answer.
     */
    private static boolean isPackageInstalled(final String packagename, final PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the store page for the calendar package with a plain VIEW intent. Unlike
     * launchGoogleCalendar, it sets no NEW_TASK flag.
     */
    private static void installGoogleCalendar(final Context context) {

        final String url = "https://play.google.com/store/apps/details?id=com.google.android.calendar";
        final Uri goToUri = Uri.parse(url);
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, goToUri);
        context.startActivity(goToMarket);
    }

    /**
     * Turns the values map into extras of an ACTION_INSERT intent for the calendar app, which then
     * shows a prefilled new-event screen for the user to confirm. A null map, which createEvent
     * returns when getCalendarId fails, launches nothing and reports nothing. Keys absent from the
     * map arrive as null extras. dtstart and dtend are read as Long, while hasAlarm and
     * calendar_id are read in string form, so hasAlarm arrives as "0" or "1".
     */
    private static void launchGoogleCalendar(final Context context, final Uri uri, final ContentValues values) {
        if (values != null) {
            final Intent intent = new Intent(Intent.ACTION_INSERT);
            // NEW_TASK allows the insert screen to start from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName(getPackageName(), "com.android.calendar.LaunchActivity");
            intent.setData(uri);

            final String timezone = values.getAsString("eventTimezone");
            final String description = values.getAsString("description");
            final String title = values.getAsString("title");
            final Long dtEnd = values.getAsLong("dtend");
            final Long dtStart = values.getAsLong("dtstart");
            final String calendarId = values.getAsString("calendar_id");
            final String eventLocation = values.getAsString("eventLocation");
            final String hasAlarm = values.getAsString("hasAlarm");

            intent.putExtra(CalendarContract.Events.EVENT_TIMEZONE, timezone);
            intent.putExtra(CalendarContract.Events.DESCRIPTION, description);
            intent.putExtra(CalendarContract.Events.TITLE, title);
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, dtEnd);
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, dtStart);
            intent.putExtra(CalendarContract.Events.CALENDAR_ID, calendarId);
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, eventLocation);
            intent.putExtra(CalendarContract.Events.HAS_ALARM, hasAlarm);
            context.startActivity(intent);
        }
    }

    /**
     * Builds provider-style columns for one segment. The title is the kind-specific summary, then
     * the booking code after the confirmation label when a code exists, then the segment label in
     * parentheses. Start and end come from getEventStartDate and getEventEndDate. Returns null
     * only when getCalendarId yields -1; otherwise calendar_id, timezone, title and hasAlarm are
     * always present.
     */
    private static ContentValues createEvent(final Context context, final TripTypeSegment segment) {
        ContentValues values = null;
        final long calendarId = getCalendarId(context);
        // -1 means the provider gave no cursor. In that case no values are built, and every caller
        // treats the null result as "nothing to show or find".
        if (calendarId != -1) {
            values = new ContentValues();

            values.put("calendar_id", calendarId);
            // Stores the device's current default zone ID, not any zone carried by the segment's
            // own dates.
            values.put("eventTimezone", TimeZone.getDefault().getID());

            final Sentence eventSummary = new Sentence();
            eventSummary.addWord(getSummaryBySegment(context, segment));
            if (segment.getBookingCode() != null) {
                eventSummary.addWord(context.getString(R.string.CONFIRMATION_NUMBER), COMMA);
                eventSummary.addWord(segment.getBookingCode());
            }
            eventSummary.addWord("(" + context.getString(R.string.segment) + ")");
            // getEventId finds saved events by searching for this exact text, so changing how the
            // title is assembled stops it from matching events created earlier.
            values.put("title", eventSummary.toString());


            // The location key is set only when XmlTripTypeSegment.getSegmentLocation gives a
            // non-empty string. Otherwise the key is absent and the intent extra becomes null.
            final String location = XmlTripTypeSegment.getSegmentLocation(segment);
            if (StringUtil.isNotEmpty(location))
                values.put("eventLocation", location);

            Date date = getEventStartDate(segment);
            if (date != null) {
                values.put("dtstart", date.getTime());
            }
            // Without an end date, the start is reused as the end, which gives a zero-length
            // event. Without a start as well, neither dtstart nor dtend is set.
            date = getEventEndDate(segment);
            if (date != null) {
                final Long convertedDate = date.getTime();
                values.put("dtend", convertedDate);
            } else {
                date = getEventStartDate(segment);
                if (date != null) {
                    values.put("dtend", date.getTime());
                }

            }
            // Hotel stays get no alarm and are flagged all-day. Every other kind gets an alarm and
            // keeps its clock times.
            if (segment.ifHotel())
                values.put("hasAlarm", 0);
            else
                values.put("hasAlarm", 1);
            if (segment.ifHotel())
                values.put("allDay", 1);

            final Sentence note = new Sentence();
            // getSegmentNote returns null for unknown kinds and when a builder collected no text.
            // How that null is rendered is decided inside Sentence.addWord.
            note.addWord(getSegmentNote(context, segment));

            note.addNewLine();
            // Ends the description with the host string resource followed by /segment?id= and the
            // segment id, after a blank line.
            note.addNewLineWord(context.getString(R.string.host) + "/segment?id=" + segment.getId());
            if (!note.isEmpty()) {
                values.put("description", note.toString());
            }
        }
        return values;
    }

    /**
     * Trip counterpart of createEvent. It requires a non-empty segments array, because with zero
     * segments the index length - 1 is -1 and the array access throws. The title and end come from
     * the last segment; the location, start, alarm and all-day flag come from the first. Example:
     * for flight, hotel, flight, the title summarises the second flight, the start is the first
     * flight's start, the end is the second flight's end, and an alarm is set because the first
     * segment is not a hotel.
     */
    private static ContentValues createTripEvent(final Context context, final TripType trip) {
        ContentValues values = null;
        final long calendarId = getCalendarId(context);
        if (calendarId != -1) {
            values = new ContentValues();

            values.put("calendar_id", calendarId);
            values.put("eventTimezone", TimeZone.getDefault().getID());

            final Sentence eventSummary = new Sentence();
            // The last segment, not the first, supplies the summary and booking code.
            // getTripEventId reproduces the title only because it calls this same method.
            eventSummary.addWord(getSummaryBySegment(context, trip.getSegments()[trip.getSegments().length - 1]));
            if (trip.getSegments()[trip.getSegments().length - 1].getBookingCode() != null) {
                eventSummary.addWord(context.getString(R.string.CONFIRMATION_NUMBER), COMMA);
                eventSummary.addWord(trip.getSegments()[trip.getSegments().length - 1].getBookingCode());
            }
            eventSummary.addWord("(" + context.getString(R.string.trip) + ")");
            values.put("title", eventSummary.toString());

            final String location = XmlTripTypeSegment.getSegmentLocation(trip.getSegments()[0]);
            if (StringUtil.isNotEmpty(location))
                values.put("eventLocation", location);

            Date date = getEventStartDate(trip.getSegments()[0]);
            if (date != null) {
                values.put("dtstart", date.getTime());
            }
            date = getEventEndDate(trip.getSegments()[trip.getSegments().length - 1]);
            if (date != null) {
                final Long convertedDate = date.getTime();
                values.put("dtend", convertedDate);
            } else {
                // When the last segment has no end, the end falls back to the first segment's
                // start. The event then collapses to a zero-length point at the start of the trip.
                date = getEventStartDate(trip.getSegments()[0]);
                if (date != null) {
                    values.put("dtend", date.getTime());
                }
            }
            if (trip.getSegments()[0].ifHotel())
                values.put("hasAlarm", 0);
            else
                values.put("hasAlarm", 1);
            if (trip.getSegments()[0].ifHotel())
                values.put("allDay", 1);
            final Sentence note = new Sentence();

            // Each segment's note is followed by a blank line. Between consecutive segments, a
            // separator of LINE, the next segment's start date and LINE is inserted, so three
            // segments give two separators and none after the last. The date is joined through
            // Date.toString, not the locale formatters the notes use, so a null start prints as
            // null.
            for (int i = 0; i < trip.getSegments().length; i++) {
                note.addWord(getSegmentNote(context, trip.getSegments()[i]) + "\n\n");
                if (i < trip.getSegments().length - 1)
                    note.addWord(LINE + " " + getEventStartDate(trip.getSegments()[i + 1]) + " " + LINE + "\n\n");
            }

            // The trip reference is the host resource, /trip?id= and the trip id, placed last in
            // the description.
            if (!note.isEmpty()) {
                note.addWord(context.getString(R.string.host) + "/trip?id=" + trip.getId());
                values.put("description", note.toString());
            }
        }
        return values;
    }

    /**
     * Dispatches on the segment kind, checking the flags in a fixed order so that the first match
     * wins, and calls the overload for that payload type. A segment of no known kind gets the
     * generic booking label, a space and the booking code. Java string concatenation turns a
     * missing code into the text null.
     */
    public static String getSummaryBySegment(final Context context, final TripTypeSegment segment) {
        if (segment.ifAir()) {
            return getSummaryBySegment(context, segment.getAir());
        } else if (segment.ifCar()) {
            return getSummaryBySegment(context, segment.getCar());
        } else if (segment.ifHotel()) {
            return getSummaryBySegment(context, segment.getHotel());
        } else if (segment.ifRail()) {
            return getSummaryBySegment(context, segment.getRail());
        } else if (segment.ifCloudService()) {
            return getSummaryBySegment(context, segment.getCloudService());
        } else if (segment.ifCtwFlight()) {
            return getSummaryBySegment(context, segment.getCtwFlight());
        } else if (segment.ifCtwCar()) {
            return getSummaryBySegment(context, segment.getCtwCar());
        } else if (segment.ifCtwHotel()) {
            return getSummaryBySegment(context, segment.getCtwHotel());
        } else if (segment.ifCtwRail()) {
            return getSummaryBySegment(context, segment.getCtwRail());
        } else if (segment.ifCtwOther()) {
            return getSummaryBySegment(context, segment.getCtwOther());
        } else {
            String summary = context.getString(R.string.EVNELIX_BOOKING) + SPACE + segment.getBookingCode();
            return summary;
        }
    }

    /**
     * Route summary: the departure airport code of the first flight and the arrival airport code
     * of the last, joined with the " - " separator, so intermediate stops are dropped. Example:
     * flights from A to B and from B to C show only the codes of A and C. The arrival part is
     * skipped when the last flight lacks an arrival or airport.
     */
    private static String getSummaryBySegment(final Context context, final AirSegmentsType air) {
        final Sentence summary = new Sentence();
        summary.addWord(context.getString(R.string.EVNELIX_FLIGHT_BOOKING) + COLON);
        final AirSegmentsTypeFlight[] flights = air.getFlights();
        if (flights != null && flights.length > 0) {
            final AirSegmentsTypeFlight lastFlight = flights[flights.length - 1];
            summary.addWord(flights[0].getDeparture().getAirport().getIataCode());
            if (lastFlight.getArrival() != null && lastFlight.getArrival().getAirport() != null)
                summary.addWord(lastFlight.getArrival().getAirport().getIataCode(), " - ");
        }

        return summary.toString();
    }

    /**
     * Two layouts, chosen by XmlTripType.isMyDriver from the car data. Driver bookings show the
     * driver label, possibly the company, and the car group as decorated code text plus group
     * name. Rentals show the pick-up place only: for an airport, its parent location and IATA
     * code; for a station, its place name. The drop-off never appears in this summary.
     */
    private static String getSummaryBySegment(final Context context, final CarSegmentType car) {
        Sentence summary = new Sentence();
        if (XmlTripType.isMyDriver(car)) {
            summary.addWord(context.getString(R.string.EVNELIX_MYDRIVER_BOOKING) + COLON);
            if (car.getCarCompany() != null && car.getCarCompany().getName().equals(""))
                summary.addWord(car.getCarCompany().getName(), COMMA);
            if (car.getCarGroup() != null) {
                // MyDriverCarTypeDecorator turns the raw group code into display text using the
                // context's resources.
                TextDecorator decoratorCarCode = new MyDriverCarTypeDecorator(car.getCarGroup().getCode());
                summary.addWord(decoratorCarCode.decorate(context));
                summary.addWord(car.getCarGroup().getName(), COMMA);
            }
        } else {
            summary.addWord(context.getString(R.string.EVNELIX_CAR_BOOKING) + COLON);
            if (car.getPickUp() != null && car.getPickUp().ifAirport() && car.getPickUp().getAirport() != null) {
                if (car.getPickUp().getAirport().getParentLocation() != null)
                    summary.addWord(car.getPickUp().getAirport().getParentLocation().getName());
                summary.addWord(car.getPickUp().getAirport().getIataCode(), COMMA);
            }
            if (car.getPickUp() != null && car.getPickUp().ifStation() && car.getPickUp().getStationPlaceType() != null)
                summary.addWord(car.getPickUp().getStationPlaceType().getName());
        }

        return summary.toString();
    }

    /**
     * Hotel label, hotel name and the country of its location. The city is not included.
     */
    private static String getSummaryBySegment(final Context context, final HotelSegmentType hotel) {
        final Sentence summary = new Sentence();
        summary.addWord(context.getString(R.string.EVNELIX_HOTEL_BOOKING) + COLON);
        if (hotel.getName() != null)
            summary.addWord(hotel.getName());
        if (hotel.getLocation() != null && hotel.getLocation().getCountry() != null)
            summary.addWord(hotel.getLocation().getCountry().getName(), COMMA);
        return summary.toString();
    }

    /**
     * Endpoints of the whole rail journey: the first train's departure and the last train's
     * arrival. Each is shown as a station name or a place name, depending on which kind the
     * endpoint reports, with DASH between them. The dash is added even when neither name was
     * found, and nothing is added when the train array is null or empty.
     */
    private static String getSummaryBySegment(final Context context, final RailSegmentsType rail) {
        final Sentence summary = new Sentence();
        summary.addWord(context.getString(R.string.EVNELIX_RAIL_BOOKING) + COLON);
        final RailSegmentsTypeTrain[] trains = rail.getTrains();
        if (trains != null && trains.length > 0) {
            if (trains[0].getDeparture() != null && trains[0].getDeparture().ifStation() && trains[0].getDeparture().getStation() != null)
                summary.addWord(trains[0].getDeparture().getStation().getName());
            if (trains[0].getDeparture() != null && trains[0].getDeparture().ifPlace() && trains[0].getDeparture().getPlace() != null)
                summary.addWord(trains[0].getDeparture().getPlace().getName());

            summary.addWord(DASH);

            final RailSegmentsTypeTrain lastTrain = trains[trains.length - 1];

            if (lastTrain.getArrival() != null && lastTrain.getArrival().ifStation() && lastTrain.getArrival().getStation().getName() != null)
                summary.addWord(lastTrain.getArrival().getStation().getName());
            if (lastTrain.getArrival() != null && lastTrain.getArrival().ifPlace() && lastTrain.getArrival().getPlace().getName() != null)
                summary.addWord(lastTrain.getArrival().getPlace().getName());

        }

        return summary.toString();
    }

    /**
     * Cloud-service label plus the service name when it has one.
     */
    private static String getSummaryBySegment(final Context context, final CloudServiceSegmentType cloudService) {
        final Sentence summary = new Sentence();
        summary.addWord(context.getString(R.string.evnelix_appcloud_booking) + COLON);
        if (cloudService.getName() != null)
            summary.addWord(cloudService.getName());
        return summary.toString();
    }

    /**
     * Only the arrival location name is shown, so the summary names the destination and not the
     * origin.
     */
    private static String getSummaryBySegment(final Context context, final CtwFlightSegmentType flight) {
        final Sentence summary = new Sentence();
        summary.addWord(context.getString(R.string.EVNELIX_CTW_FLIGHT_BOOKING) + COLON);
        if (flight.getArrival() != null && flight.getArrival().getLocation() != null && flight.getArrival().getLocation().getName() != null)
            summary.addWord(flight.getArrival().getLocation().getName());
        return summary.toString();
    }

    /**
     * Same pick-up rules as the rental branch of the CarSegmentType overload, under the CTW car
     * label. This overload has no driver layout.
     */
    private static String getSummaryBySegment(final Context context, final CtwCarSegmentType car) {
        final Sentence summary = new Sentence();
        summary.addWord(context.getString(R.string.EVNELIX_CTW_CAR_BOOKING) + COLON);
        if (car.getPickUp() != null && car.getPickUp().ifAirport() && car.getPickUp().getAirport() != null) {
            if (car.getPickUp().getAirport().getParentLocation() != null)
                summary.addWord(car.getPickUp().getAirport().getParentLocation().getName());
            summary.addWord(car.getPickUp().getAirport().getIataCode(), COMMA);
        }
        if (car.getPickUp() != null && car.getPickUp().ifStation() && car.getPickUp().getStationPlaceType() != null)
            summary.addWord(car.getPickUp().getStationPlaceType().getName());
        return summary.toString();
    }

    /**
     * Location name under the CTW hotel label; no hotel name is shown.
     */
    private static String getSummaryBySegment(final Context context, final CtwHotelSegmentType hotel) {
        final Sentence summary = new Sentence();
        summary.addWord(context.getString(R.string.EVNELIX_CTW_HOTEL_BOOKING) + COLON);
        if (hotel.getLocation() != null && hotel.getLocation().getName() != null)
            summary.addWord(hotel.getLocation().getName());

        return summary.toString();
    }

    /**
     * Arrival text under the CTW rail label. It is taken from getLocationString but gated on
     * getLocation also being non-null.
     */
    private static String getSummaryBySegment(final Context context, final CtwRailSegmentType rail) {
        final Sentence summary = new Sentence();
        summary.addWord(context.getString(R.string.EVNELIX_CTW_RAIL_BOOKING) + COLON);
        if (rail.getArrival().getLocation() != null && rail.getArrival().getLocationString() != null)
            summary.addWord(rail.getArrival().getLocationString());
        return summary.toString();
    }

    /**
     * Destination text under the CTW other label; the origin is left out.
     */
    private static String getSummaryBySegment(final Context context, final CtwOtherSegmentType other) {
        final Sentence summary = new Sentence();
        summary.addWord(context.getString(R.string.EVNELIX_CTW_OTHER_BOOKING) + COLON);
        if (other.getDestination() != null)
            summary.addWord(other.getDestination());
        return summary.toString();
    }

    /**
     * Converts the kind-specific start ZoneDate into the Date stored as dtstart. Hotel dates go
     * through DateUtil.getGMTDate, and all other kinds through
     * DateUtil.convertToDefaultTimeZoneDate, so the two groups are converted differently. The
     * result is null when getStartDate finds no date.
     */
    public static Date getEventStartDate(final TripTypeSegment segment) {
        ZoneDate startDate = getStartDate(segment);
        Date date = null;
        if (startDate != null) {
            date = startDate;
            if (segment.ifHotel())
                date = DateUtil.getGMTDate(date);
            else
                date = DateUtil.convertToDefaultTimeZoneDate(startDate);
        }
        return date;
    }

    /**
     * Mirror of getEventStartDate for the end, with the same hotel split. The result feeds dtend,
     * and a null makes both event builders fall back to a start date.
     */
    public static Date getEventEndDate(final TripTypeSegment segment) {
        ZoneDate endDate = getEndDate(segment);
        Date date = null;
        if (endDate != null) {
            date = endDate;
            if (segment.ifHotel())
                date = DateUtil.getGMTDate(date);
            else
                date = DateUtil.convertToDefaultTimeZoneDate(endDate);
        }
        return date;
    }

    /**
     * Each branch checks both the kind flag and that the matching payload is non-null. A segment
     * flagged with a kind but lacking its payload falls through to the later checks and, if none
     * match, yields null.
     */
    private static ZoneDate getStartDate(final TripTypeSegment segment) {
        if (segment.ifAir() && segment.getAir() != null) {
            return XmlAirSegmentsType.getStartDate(segment.getAir());
        } else if (segment.ifCar() && segment.getCar() != null) {
            return XmlCarSegmentType.getStartDate(segment.getCar());
        } else if (segment.ifHotel() && segment.getHotel() != null) {
            return XmlHotelSegmentType.getStartDate(segment.getHotel());
        } else if (segment.ifRail() && segment.getRail() != null) {
            return XmlRailSegmentsType.getStartDate(segment.getRail());
        } else if (segment.ifCloudService() && segment.getCloudService() != null) {
            return XmlCloudServiceSegmentType.getStartDate(segment.getCloudService());
        } else if (segment.ifCtwFlight() && segment.getCtwFlight() != null) {
            return XmlCtwFlightSegmentType.getStartDate(segment.getCtwFlight());
        } else if (segment.ifCtwCar() && segment.getCtwCar() != null) {
            return XmlCtwCarSegmentType.getStartDate(segment.getCtwCar());
        } else if (segment.ifCtwHotel() && segment.getCtwHotel() != null) {
            return XmlCtwHotelSegmentType.getStartDate(segment.getCtwHotel());
        } else if (segment.ifCtwRail() && segment.getCtwRail() != null) {
            return XmlCtwRailSegmentType.getStartDate(segment.getCtwRail());
        } else if (segment.ifCtwOther() && segment.getCtwOther() != null) {
            return XmlCtwOtherSegmentType.getStartDate(segment.getCtwOther());
        }
        return null;
    }

    /**
     * Same guarded dispatch as getStartDate, choosing the Xml helper per kind. A null result makes
     * createEvent reuse the start as the end.
     */
    private static ZoneDate getEndDate(final TripTypeSegment segment) {
        if (segment.ifAir() && segment.getAir() != null) {
            return XmlAirSegmentsType.getEndDate(segment.getAir());
        } else if (segment.ifCar() && segment.getCar() != null) {
            return XmlCarSegmentType.getEndDate(segment.getCar());
        } else if (segment.ifHotel() && segment.getHotel() != null) {
            return XmlHotelSegmentType.getEndDate(segment.getHotel());
        } else if (segment.ifRail() && segment.getRail() != null) {
            return XmlRailSegmentsType.getEndDate(segment.getRail());
        } else if (segment.ifCloudService() && segment.getCloudService() != null) {
            return XmlCloudServiceSegmentType.getStartDate(segment.getCloudService());
        } else if (segment.ifCtwFlight() && segment.getCtwFlight() != null) {
            return XmlCtwFlightSegmentType.getEndDate(segment.getCtwFlight());
        } else if (segment.ifCtwCar() && segment.getCtwCar() != null) {
            return XmlCtwCarSegmentType.getEndDate(segment.getCtwCar());
        } else if (segment.ifCtwHotel() && segment.getCtwHotel() != null) {
            return XmlCtwHotelSegmentType.getEndDate(segment.getCtwHotel());
        } else if (segment.ifCtwRail() && segment.getCtwRail() != null) {
            return XmlCtwRailSegmentType.getEndDate(segment.getCtwRail());
        } else if (segment.ifCtwOther() && segment.getCtwOther() != null) {
            return XmlCtwOtherSegmentType.getEndDate(segment.getCtwOther());
        }
        return null;
    }

    /**
     * Picks the note builder for the segment kind, checking the flags in the same order as
     * getSummaryBySegment. Unknown kinds give null. Each builder returns null when it collected no
     * text, so callers must handle null in both cases.
     */
    public static String getSegmentNote(final Context context, final TripTypeSegment segment) {
        if (segment.ifAir()) {
            return getAirSegmentNote(context, segment.getAir());
        } else if (segment.ifCar()) {
            return getCarSegmentNote(context, segment.getCar());
        } else if (segment.ifHotel()) {
            return getHotelSegmentNote(context, segment.getHotel());
        } else if (segment.ifRail()) {
            return getRailSegmentNote(context, segment.getRail());
        } else if (segment.ifCloudService()) {
            return getCloudServiceSegmentNote(context, segment.getCloudService());
        } else if (segment.ifCtwFlight()) {
            return getCtwFlightSegmentNote(context, segment.getCtwFlight());
        } else if (segment.ifCtwCar()) {
            return getCtwCarSegmentNote(context, segment.getCtwCar());

        } else if (segment.ifCtwHotel()) {
            return getCtwHotelSegmentNote(context, segment.getCtwHotel());
        } else if (segment.ifCtwRail()) {
            return getCtwRailSegmentNote(context, segment.getCtwRail());
        } else if (segment.ifCtwOther()) {
            return getCtwOtherSegmentNote(context, segment.getCtwOther());
        } else {
            return null;
        }
    }

    /**
     * Builds one block per flight. Each block has an airline line with name, code and flight
     * number, then departure and arrival entries. An entry is the arrow and label with the
     * formatted date, a new line with the HH:mm time, a dash, and the airport details from
     * getFlightDepartureArrivalNote. Flights are separated by a blank line, with none after the
     * last. Returns null when nothing was collected.
     */
    private static String getAirSegmentNote(final Context context, final AirSegmentsType air) {

        // Both formatters take the locale from the context's current configuration, so weekday and
        // month names follow the app's language.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy", context.getResources().getConfiguration().locale);
        final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("HH:mm", context.getResources().getConfiguration().locale);
        final Sentence textNotes = new Sentence();
        if (air.getFlights() != null) {
            final AirSegmentsTypeFlight[] flights = air.getFlights();
            if (flights != null && flights.length > 0) {
                for (int i = 0; i < flights.length; i++) {
                    if (flights[i].getAirline() != null) {
                        textNotes.addNewLineWord(context.getResources().getString(R.string.PROVIDER_AIRLINE));
                        textNotes.addWord(flights[i].getAirline().getName(), COLON + SPACE);
                        textNotes.addWord(flights[i].getAirline().getCode(), COMMA);
                        textNotes.addWord(flights[i].getNumber());
                    }

                    if (flights[i].getDeparture() != null) {
                        textNotes.addNewLineWord(TripsUtil.ARROW + context.getString(R.string.FLIGHT_DEPARTURE) + SPACE);
                        textNotes.addWord(dateFormat.format(flights[i].getDeparture().getDateTime()));
                        textNotes.addNewLineWord(dateTimeFormat.format(flights[i].getDeparture().getDateTime()));
                        textNotes.addWord(DASH);
                        getFlightDepartureArrivalNote(context, flights[i].getDeparture(), textNotes);
                    }

                    if (flights[i].getArrival() != null) {
                        textNotes.addNewLineWord(TripsUtil.ARROW + context.getString(R.string.FLIGHT_ARRIVAL) + SPACE);
                        textNotes.addWord(dateFormat.format(flights[i].getArrival().getDateTime()));
                        textNotes.addNewLineWord(dateTimeFormat.format(flights[i].getArrival().getDateTime()));
                        textNotes.addWord(DASH);
                        getFlightDepartureArrivalNote(context, flights[i].getArrival(), textNotes);
                    }

                    if (i != flights.length - 1) {
                        textNotes.addNewLine();
                    }
                }

            }
        }

        return !textNotes.isEmpty() ? textNotes.toString() : null;
    }

    /**
     * Appends endpoint details after the time: airport name, the IATA code in parentheses only
     * when non-empty, parent location name, and country name with a comma separator, then the
     * terminal label and value when a terminal is given. It writes into the caller's Sentence and
     * returns nothing.
     */
    private static void getFlightDepartureArrivalNote(final Context context, final FlightEndPointType endPoint, final Sentence textNotes) {


        final LocationType airport = endPoint.getAirport();
        if (airport != null) {
            textNotes.addWord(airport.getName());
            if (StringUtil.isNotEmpty(airport.getIataCode()))
                textNotes.addWord("(" + airport.getIataCode() + ")");

            if (airport.getParentLocation() != null)
                textNotes.addWord(airport.getParentLocation().getName());

            if (airport.getCountry() != null)
                textNotes.addWord(airport.getCountry().getName(), COMMA);
        }
        if (StringUtil.isNotEmpty(endPoint.getTerminal())) {
            textNotes.addWord(context.getString(R.string.TERMINAL), COMMA);
            textNotes.addWord(endPoint.getTerminal());
        }

    }

    /**
     * The layout depends on XmlTripType.isMyDriver, computed from the car itself, unlike the CTW
     * car note, which reads the static flag. Rentals show the rental duration in days and both
     * pick-up and drop-off, while driver bookings show only the pick-up. The company name appears
     * in both layouts when present.
     */
    private static String getCarSegmentNote(final Context context, final CarSegmentType car) {
        final Sentence textNotes = new Sentence();

        if (car.getCarCompany() != null) {
            textNotes.addNewLineWord(context.getString(R.string.PROVIDER_RAIL));
            textNotes.addWord(car.getCarCompany().getName(), COLON + SPACE);
        }
        if (!XmlTripType.isMyDriver(car)) {
            textNotes.addNewLineWord(context.getString(R.string.RENT_DURATION) + COLON + SPACE);
            // The day count comes from XmlCarSegmentType.getDaysDuration, converted to text and
            // followed by the days label.
            textNotes.addWord(String.valueOf(XmlCarSegmentType.getDaysDuration(car)));
            textNotes.addWord(context.getString(R.string.DAYS));
        }
        if (car.getPickUp() != null) {
            // A blank line separates the pick-up block from the lines above it.
            textNotes.addNewLine();
            textNotes.addNewLineWord(context.getString(R.string.CAR_PICKUP));
            getCarPickUpDropOffNote(context, car.getPickUp(), textNotes);
        }

        if (!XmlTripType.isMyDriver(car)) {
            if (car.getDropOff() != null) {
                textNotes.addNewLineWord(context.getString(R.string.CAR_DROPOFF));
                getCarPickUpDropOffNote(context, car.getDropOff(), textNotes);
            }
        }

        return !textNotes.isEmpty() ? textNotes.toString() : null;
    }

    /**
     * Used for rental car notes of both segment families. When a date is set, it appends a date
     * line, an HH:mm time line and a dash. For an airport endpoint it then adds the parent
     * location and country. For a station it adds the parent location and that location's country,
     * or just the place name when there is no parent.
     */
    private static void getCarPickUpDropOffNote(final Context context, final CarRentalEndPointType endPoint, final Sentence textNotes) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy", context.getResources().getConfiguration().locale);
        final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("HH:mm", context.getResources().getConfiguration().locale);

        if (endPoint.getDateTime() != null) {
            textNotes.addNewLineWord(dateFormat.format(endPoint.getDateTime()));
            textNotes.addNewLineWord(dateTimeFormat.format(endPoint.getDateTime()));
            textNotes.addWord(DASH);
        }

        if (endPoint.ifAirport() && endPoint.getAirport() != null && endPoint.getAirport().getParentLocation() != null && endPoint.getAirport().getParentLocation().getName() != null)
            textNotes.addWord(endPoint.getAirport().getParentLocation().getName());

        if (endPoint.ifAirport() && endPoint.getAirport() != null && endPoint.getAirport().getCountry() != null)
            textNotes.addWord(endPoint.getAirport().getCountry().getName(), COMMA);

        // The else branch is reached only when the station has no parent location, so the parent
        // name and the place name never both appear.
        if (endPoint.ifStation() && endPoint.getStationPlaceType() != null && endPoint.getStationPlaceType().getParentLocation() != null) {
            textNotes.addWord(endPoint.getStationPlaceType().getParentLocation().getName());
            if (endPoint.getStationPlaceType().getParentLocation().getCountry() != null)
                textNotes.addWord(endPoint.getStationPlaceType().getParentLocation().getCountry().getName());
        } else if (endPoint.ifStation() && endPoint.getStationPlaceType() != null && endPoint.getStationPlaceType().getName() != null) {
            textNotes.addWord(endPoint.getStationPlaceType().getName());
        }

        // This check does not consult ifAirport, so the dash and IATA code follow whenever an
        // airport object with a code is present, whatever kind the endpoint reports.
        if (endPoint.getAirport() != null && endPoint.getAirport().getIataCode() != null) {
            textNotes.addWord(DASH);
            textNotes.addWord(endPoint.getAirport().getIataCode());
        }
    }

    /**
     * Driver-style endpoint note for CTW cars. A pick-up gets the date line, the HH:mm time, a
     * dash and the place name. A drop-off gets only an arrow line and the place name, with no
     * time.
     */
    private static void getCtwMyDriverPickUpDropOffNote(final Context context, final CarRentalEndPointType endPoint, final Sentence textNotes, final boolean pickUp) {
        if (pickUp) {
            final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy", context.getResources().getConfiguration().locale);
            final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("HH:mm", context.getResources().getConfiguration().locale);

            if (endPoint.getDateTime() != null) {
                textNotes.addNewLineWord(dateFormat.format(endPoint.getDateTime()));
                textNotes.addNewLineWord(dateTimeFormat.format(endPoint.getDateTime()));
                textNotes.addWord(DASH);
            }
            if (endPoint.getStationPlaceType() != null) {
                textNotes.addWord(endPoint.getStationPlaceType().getName());
            }
        } else {
            textNotes.addNewLineWord(TripsUtil.ARROW);
            textNotes.addWord(endPoint.getStationPlaceType().getName());
        }
    }

    /**
     * Hotel note: name and nights text, then street, city and country, then one line per
     * telephone, then the check-in and check-out dates, each date block preceded by a blank line.
     * Dates use only the day format, without a time.
     */
    private static String getHotelSegmentNote(final Context context, final HotelSegmentType hotel) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy", context.getResources().getConfiguration().locale);

        final Sentence textNotes = new Sentence();
        textNotes.addWord(hotel.getName());
        textNotes.addWord(TripsUtil.getHotelSegmentNights(context, hotel), COMMA);
        if (hotel.getAddress() != null) {
            textNotes.addNewLineWord(hotel.getAddress().getStreet());
            textNotes.addWord(hotel.getAddress().getCity(), COMMA);
            textNotes.addWord(hotel.getAddress().getCountry(), COMMA);
        }
        if (hotel.getContact() != null && hotel.getContact().getTelephones() != null && hotel.getContact().getTelephones().length > 0) {

            for (int i = 0; i < hotel.getContact().getTelephones().length; i++) {
                // Phone types are matched by the text of getType(). Voice and Fax get a label
                // line; any other type adds no label line before its number.
                if (hotel.getContact().getTelephones()[i].getType().toString().equals("Voice")) {
                    textNotes.addNewLineWord(context.getString(R.string.TYPE_VOICE));
                } else if (hotel.getContact().getTelephones()[i].getType().toString().equals("Fax")) {
                    textNotes.addNewLineWord(context.getString(R.string.TYPE_FAX));
                }
                textNotes.addWord(hotel.getContact().getTelephones()[i].getString(), COLON + SPACE);
            }
        }
        if (hotel.getCheckInDate() != null) {
            textNotes.addNewLine();
            textNotes.addNewLineWord(context.getResources().getString(R.string.TRIPINFO_CHECK_IN));
            textNotes.addNewLineWord(dateFormat.format(hotel.getCheckInDate()));
        }
        if (hotel.getCheckOutDate() != null) {
            textNotes.addNewLine();
            textNotes.addNewLineWord(context.getResources().getString(R.string.TRIPINFO_CHECK_OUT));
            textNotes.addNewLineWord(dateFormat.format(hotel.getCheckOutDate()));
        }
        return !textNotes.isEmpty() ? textNotes.toString() : null;
    }

    /**
     * Same layout as the air note, with one block per train. Each block has the rail company and
     * train number, then departure and arrival entries with date, time, dash and the station
     * details from getTrainDepartureArrivalNote, and a blank line between trains. Returns null
     * when the train array is null or empty, or when nothing was collected.
     */
    private static String getRailSegmentNote(final Context context, final RailSegmentsType rail) {
        final RailSegmentsTypeTrain[] trains = rail.getTrains();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy", context.getResources().getConfiguration().locale);
        final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("HH:mm", context.getResources().getConfiguration().locale);
        final Sentence textNotes = new Sentence();

        if (trains != null && trains.length > 0) {


            for (int i = 0; i < trains.length; i++) {

                if (trains[i].getRailCompany() != null) {
                    textNotes.addNewLineWord(context.getResources().getString(R.string.PROVIDER_RAIL));
                    textNotes.addWord(trains[i].getRailCompany().getName(), COLON + SPACE);
                }
                if (trains[i].getNumber() != null) {
                    textNotes.addWord(trains[i].getNumber());
                }
                if (trains[i].getDeparture() != null) {
                    textNotes.addNewLineWord(TripsUtil.ARROW + context.getString(R.string.RAIL_DEPARTURE) + SPACE);
                    textNotes.addWord(dateFormat.format(trains[i].getDeparture().getDateTime()));
                    textNotes.addNewLineWord(dateTimeFormat.format(trains[i].getDeparture().getDateTime()));
                    textNotes.addWord(DASH);
                    getTrainDepartureArrivalNote(context, trains[i].getDeparture(), textNotes);
                }

                if (trains[i].getArrival() != null) {
                    textNotes.addNewLineWord(TripsUtil.ARROW + context.getString(R.string.RAIL_ARRIVAL) + SPACE);
                    textNotes.addWord(dateFormat.format(trains[i].getArrival().getDateTime()));
                    textNotes.addNewLineWord(dateTimeFormat.format(trains[i].getArrival().getDateTime()));
                    textNotes.addWord(DASH);
                    getTrainDepartureArrivalNote(context, trains[i].getArrival(), textNotes);
                }

                if (i != trains.length - 1)
                    textNotes.addNewLine();
            }

        }


        return !textNotes.isEmpty() ? textNotes.toString() : null;
    }

    /**
     * Cloud service note, each part optional: delivery date and time; name followed by
     * description; expected price and cancellation fee formatted with StringUtil.formatCurrency,
     * each followed by its currency; status text from CloudServiceStatusDecorator; and a
     * requisites heading with each requisite's name and value on separate lines.
     */
    private static String getCloudServiceSegmentNote(final Context context, final CloudServiceSegmentType cloudService) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy", context.getResources().getConfiguration().locale);
        final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("HH:mm", context.getResources().getConfiguration().locale);
        final Sentence textNotes = new Sentence();

        if (cloudService.getDeliveryDate() != null) {
            textNotes.addNewLineWord(dateFormat.format(cloudService.getDeliveryDate()));
            textNotes.addNewLineWord(dateTimeFormat.format(cloudService.getDeliveryDate()));
        }
        // The name is added only together with a description, so a service without a description
        // has no name in its note.
        if (cloudService.getDescription() != null) {
            textNotes.addWord(cloudService.getName());
            textNotes.addNewLineWord(cloudService.getDescription());
        }
        if (cloudService.getRatePriceType() != null) {
            textNotes.addNewLineWord(context.getString(R.string.appcloud_expected_price));
            textNotes.addWord(StringUtil.formatCurrency(cloudService.getRatePriceType().getAmount().doubleValue()), COLON);
            textNotes.addWord(cloudService.getRatePriceType().getCurrency());
        }

        if (cloudService.getCancellationFee() != null) {
            textNotes.addNewLineWord(context.getString(R.string.appcloud_cancellation_fee));
            textNotes.addWord(StringUtil.formatCurrency(cloudService.getCancellationFee().getAmount().doubleValue()), COLON);
            textNotes.addWord(cloudService.getCancellationFee().getCurrency());
        }

        if (cloudService.getStatus() != null) {
            // The decorator maps the status to display text using the context's resources.
            TextDecorator bookingStatusCodeDecorator = new CloudServiceStatusDecorator(cloudService.getStatus());
            textNotes.addNewLineWord(context.getString(R.string.BOOKING_STATUS));
            textNotes.addWord(bookingStatusCodeDecorator.decorate(context), COLON);
        }

        if (cloudService.getRequisites() != null && cloudService.getRequisites().length > 0) {
            textNotes.addNewLineWord(context.getString(R.string.appcloud_requisites));
            textNotes.addWord(COLON);
            // Each requisite contributes a line with its name and a further line with its value,
            // using " - " as the value's separator.
            for (CloudServiceSegmentTypeRequisite requisite : cloudService.getRequisites()) {
                textNotes.addNewLine();
                textNotes.addWord(requisite.getName());
                textNotes.addNewLine();
                textNotes.addWord(requisite.getString(), " - ");
            }
        }
        return !textNotes.isEmpty() ? textNotes.toString() : null;
    }

    /**
     * Adds the station name and country when the endpoint is a station, or the place name when it
     * is a place, then the track label and value when a non-empty track is given.
     */
    private static void getTrainDepartureArrivalNote(final Context context, final TrainEndPointType endPoint, final Sentence textNotes) {

        if (endPoint.getStation() != null && endPoint.ifStation() && endPoint.getStation() != null) {
            textNotes.addWord(endPoint.getStation().getName());
            if (endPoint.getStation().getCountry() != null)
                textNotes.addWord(endPoint.getStation().getCountry().getName(), COMMA);
        }
        if (endPoint.ifPlace() && endPoint.getPlace() != null)
            textNotes.addWord(endPoint.getPlace().getName());

        if (endPoint.getTrack() != null && !endPoint.getTrack().equals("")) {
            textNotes.addWord(context.getString(R.string.TRAIN_TRACK), COMMA);
            textNotes.addWord(endPoint.getTrack());
        }
    }

    /**
     * CTW flight note: departure and arrival entries, each the arrow and label with the date in
     * the day format only (no time), then a new line with the location details from
     * getCtwFlightDepartureArrivalNote. Returns null for a null flight or when nothing was
     * collected.
     */
    private static String getCtwFlightSegmentNote(final Context context, final CtwFlightSegmentType flight) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy", context.getResources().getConfiguration().locale);
        if (flight != null) {
            final Sentence textNotes = new Sentence();
            if (flight.getDeparture() != null) {
                textNotes.addWord(TripsUtil.ARROW + context.getString(R.string.FLIGHT_DEPARTURE));
                if (flight.getDeparture().getDateTime() != null)
                    textNotes.addWord(dateFormat.format(flight.getDeparture().getDateTime()));
                textNotes.addNewLine();
                getCtwFlightDepartureArrivalNote(context, flight.getDeparture(), textNotes);
            }
            if (flight.getArrival() != null) {
                textNotes.addNewLineWord(TripsUtil.ARROW + context.getString(R.string.FLIGHT_ARRIVAL));
                if (flight.getArrival().getDateTime() != null)
                    textNotes.addWord(dateFormat.format(flight.getArrival().getDateTime()));
                textNotes.addNewLine();
                getCtwFlightDepartureArrivalNote(context, flight.getArrival(), textNotes);
            }

            return !textNotes.isEmpty() ? textNotes.toString() : null;

        }
        return null;
    }

    /**
     * Same airport details as getFlightDepartureArrivalNote, read from the endpoint's location,
     * but with no terminal line.
     */
    private static void getCtwFlightDepartureArrivalNote(final Context context, final CtwEndPointType endPoint, final Sentence textNotes) {
        final LocationType airport = endPoint.getLocation();
        if (airport != null) {

            textNotes.addWord(airport.getName());
            if (StringUtil.isNotEmpty(airport.getIataCode()))
                textNotes.addWord("(" + airport.getIataCode() + ")");

            if (airport.getParentLocation() != null)
                textNotes.addWord(airport.getParentLocation().getName());

            if (airport.getCountry() != null)
                textNotes.addWord(airport.getCountry().getName(), COMMA);
        }

    }

    /**
     * The layout is chosen by the static isCtwMyDriver flag, not by the car data, so the result
     * depends on the last addCalendarEvent call. The rental layout shows duration text from
     * TripsUtil.getCtwCarDuration and a blank line, then pick-up and drop-off through the shared
     * rental helper. The driver layout shows the pick-up with date and place, and the drop-off
     * only when it reports a station.
     */
    private static String getCtwCarSegmentNote(final Context context, final CtwCarSegmentType car) {
        final Sentence textNotes = new Sentence();

        if (!isCtwMyDriver) {

            textNotes.addWord(context.getString(R.string.RENT_DURATION) + COLON + SPACE);
            textNotes.addWord(TripsUtil.getCtwCarDuration(car, context));
            textNotes.addNewLine();
            if (car.getPickUp() != null) {
                textNotes.addNewLineWord(context.getString(R.string.CAR_PICKUP));
                getCarPickUpDropOffNote(context, car.getPickUp(), textNotes);
            }
            if (car.getDropOff() != null) {
                textNotes.addNewLineWord(context.getString(R.string.CAR_DROPOFF));
                getCarPickUpDropOffNote(context, car.getDropOff(), textNotes);
            }
        } else {
            if (car.getPickUp() != null) {
                textNotes.addNewLineWord(context.getString(R.string.CAR_PICKUP));
                getCtwMyDriverPickUpDropOffNote(context, car.getPickUp(), textNotes, true);
            }
            if (car.getDropOff() != null && car.getDropOff().ifStation()) {
                getCtwMyDriverPickUpDropOffNote(context, car.getDropOff(), textNotes, false);
            }
        }
        return !textNotes.isEmpty() ? textNotes.toString() : null;
    }

    /**
     * CTW hotel note: location name and country, then the place's city and country from its
     * address, or only the place's country when there is no address. The nights text from
     * TripsUtil follows, then check-in and check-out dates, each after a blank line.
     */
    private static String getCtwHotelSegmentNote(final Context context, final CtwHotelSegmentType hotel) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy", context.getResources().getConfiguration().locale);
        final Sentence textNotes = new Sentence();

        if (hotel.getLocation() != null && hotel.getLocation().getName() != null) {
            textNotes.addWord(hotel.getLocation().getName(), COMMA);
            textNotes.addWord(hotel.getLocation().getCountry().getName(), COMMA);

        }
        if (hotel.getPlace() != null) {
            if (hotel.getPlace().getAddress() != null) {
                textNotes.addWord(hotel.getPlace().getAddress().getCity(), COMMA);
                textNotes.addWord(hotel.getPlace().getAddress().getCountry(), COMMA);
            } else {
                if (hotel.getPlace().getCountry() != null)
                    textNotes.addWord(hotel.getPlace().getCountry().getName() + COMMA);
            }
        }
        textNotes.addWord(TripsUtil.getCtwHotelSegmentNights(hotel, context), COMMA);
        if (hotel.getCheckInDate() != null) {
            textNotes.addNewLine();
            textNotes.addNewLineWord(context.getResources().getString(R.string.TRIPINFO_CHECK_IN));
            textNotes.addNewLineWord(dateFormat.format(hotel.getCheckInDate()));
        }
        if (hotel.getCheckOutDate() != null) {
            textNotes.addNewLine();
            textNotes.addNewLineWord(context.getResources().getString(R.string.TRIPINFO_CHECK_OUT));
            textNotes.addNewLineWord(dateFormat.format(hotel.getCheckOutDate()));
        }

        return !textNotes.isEmpty() ? textNotes.toString() : null;
    }

    /**
     * CTW rail note: departure and arrival entries with arrow, label and date in the day format,
     * each followed by a new line and the location details from getCtwTrainArrivalNote, which is
     * used for both endpoints.
     */
    private static String getCtwRailSegmentNote(final Context context, final CtwRailSegmentType rail) {

        final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy", context.getResources().getConfiguration().locale);
        final Sentence textNotes = new Sentence();
        if (rail.getDeparture() != null) {
            textNotes.addNewLineWord(TripsUtil.ARROW + context.getString(R.string.RAIL_DEPARTURE) + SPACE);
            if (rail.getDeparture().getDateTime() != null)
                textNotes.addWord(dateFormat.format(rail.getDeparture().getDateTime()));
            textNotes.addNewLine();
            getCtwTrainArrivalNote(rail.getDeparture(), textNotes);
        }
        if (rail.getArrival() != null) {
            textNotes.addNewLineWord(TripsUtil.ARROW + context.getString(R.string.RAIL_ARRIVAL) + SPACE);
            if (rail.getArrival().getDateTime() != null)
                textNotes.addWord(dateFormat.format(rail.getArrival().getDateTime()));
            textNotes.addNewLine();
            getCtwTrainArrivalNote(rail.getArrival(), textNotes);
        }
        return !textNotes.isEmpty() ? textNotes.toString() : null;
    }

    /**
     * Appends the location name with an empty separator, the country with a comma separator, and
     * the IATA code in parentheses when one is present.
     */
    private static void getCtwTrainArrivalNote(final CtwEndPointType endPoint, final Sentence textNotes) {
        if (endPoint.getLocation() != null) {
            if (endPoint.getLocation() != null) {
                textNotes.addWord(endPoint.getLocation().getName(), "");
                if (endPoint.getLocation().getCountry() != null)
                    textNotes.addWord(endPoint.getLocation().getCountry().getName(), COMMA);
            }


            if (endPoint.getLocation().getIataCode() != null)
                textNotes.addWord("(" + endPoint.getLocation().getIataCode() + ")");
        }
    }

    /**
     * CTW other note: the first date, then the origin on a new line, an arrow, and the destination
     * when both origin and destination are set.
     */
    private static String getCtwOtherSegmentNote(final Context context, final CtwOtherSegmentType other) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy", context.getResources().getConfiguration().locale);
        final Sentence textNotes = new Sentence();
        if (other.getFirstDate() != null)
            textNotes.addWord(dateFormat.format(other.getFirstDate()));
        if (other.getOrigin() != null)
            textNotes.addNewLineWord(other.getOrigin());
        // The arrow is added even when origin and destination are both missing.
        textNotes.addWord(TripsUtil.ARROW);

        if (other.getDestination() != null && other.getOrigin() != null)
            textNotes.addWord(other.getDestination());

        // When TripsUtil.areDatesInTheSameDay reports different days, the note gets the
        // on_in_front_date text and the last date in parentheses. That date is formatted by
        // TripsUtil.getCtwOtherLastDate with a dd MMM yyyy pattern in the context's locale.
        if (!TripsUtil.areDatesInTheSameDay(other.getFirstDate(), other.getLastDate()))
            textNotes.addWord(" (" + context.getString(R.string.on_in_front_date) + " " + TripsUtil.getCtwOtherLastDate(other, new SimpleDateFormat("dd MMM yyyy", context.getResources().getConfiguration().locale)) + ")");

        return !textNotes.isEmpty() ? textNotes.toString() : null;
    }
}
