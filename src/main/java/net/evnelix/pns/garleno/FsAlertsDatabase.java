/*
 * Stores flight alerts as XML text in one SQLite table keyed by flight id. marshalAlert and
 * unmarshalAlert convert between AlertV1 objects and that text through the JiBX binding.
 * insertOrReplaceAlert deletes the rows for an id before inserting, which is how the write paths
 * keep one row per flight. updateFromPush and updateLastResources fetch alert XML over HTTP from
 * the push server, parse it and store it through insertOrReplaceAlert. One process-wide instance
 * comes from getInstance, and the open helper drops and recreates the table, losing its data, on a
 * version upgrade.
 */
package net.evnelix.pns.garleno;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garleno.alerts.api.v1.AlertRuleV1;
import com.garleno.alerts.api.v1.AlertV1;
import com.garleno.alerts.api.v1.DateInfoV2;
import com.garleno.alerts.api.v1.FlightStatusUpdateV2;
import com.garleno.alerts.api.v1.FlightStatusUpdatedDateV2;
import com.garleno.alerts.api.v1.FlightStatusUpdatedTextV2;
import com.garleno.alerts.api.v1.FlightStatusV2;
import com.garleno.alerts.api.v1.OperationalTimesV2;
import com.garleno.alerts.api.v1.RuleEventV1;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.evnelix.pns.pushmessages.GarleNoAlert;
import net.evnelix.pns.pushmessages.Notification;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodTransaction;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;

public class FsAlertsDatabase {

    private static final String TAG = "FsAlertsDatabase";

    /**
     * "UTF8" is the Java charset alias used to decode the marshalled bytes, and URL_ENCODING is
     * the name JiBX writes as the document encoding. Both name UTF-8, so the declared encoding and
     * the decoding agree.
     */
    public static final String STRING_ENCODING = "UTF8";
    public static final String URL_ENCODING = "UTF-8";


    /**
     * These are relative paths appended to the push server base URL. The first is followed by a
     * resource id from a push payload, and the second by a flight id as the tag value.
     */
    private static final String PNS_SERVER_RESOURCES_URL = "resources/";
    private static final String PNS_SERVER_LAST_RESOURCES_URL = "resources/?last&tag=";

    /**
     * The singleton is created lazily. It is synchronized so concurrent first callers cannot build
     * two open helpers, and only the Context from the first call is kept.
     */
    private static FsAlertsDatabase instance = null;
    public static synchronized FsAlertsDatabase getInstance(final Context context) {
        if (instance == null) {
            instance = new FsAlertsDatabase(context);
        }

        return instance;
    }

    private static final String DATABASE_NAME = "fs_alerts";

    private static final String ALERTS_TABLE = "alerts";
    /**
     * KEY_WORD is the column holding the flight id, and KEY_DEFINITION holds that flight's alert
     * marshalled as XML.
     */
    private static final String KEY_WORD = "flightId";
    private static final String KEY_DEFINITION = "alert";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which drops
     * every stored alert.
     */
    private static final int DATABASE_VERSION = 2;

    private final FsaDbOpenHelper mDatabaseOpenHelper;

    private FsAlertsDatabase(final Context context) {
        mDatabaseOpenHelper = new FsaDbOpenHelper(context);
    }

    /**
     * Counts the rows for one flight id, and returns 0 when the cursor has no row. insertAlert
     * uses it only to log a warning about duplicates.
     */
    public int count(String flightId) {
        final SQLiteDatabase db = mDatabaseOpenHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("select count(*) from alerts where flightId = ? ", new String[]{flightId});

        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }

        cursor.close();

        return count;
    }


    /**
     * Deleting first is what keeps a single row per flight id, because insertAlert adds a row even
     * when others exist. The alert passed in is returned, even if it is null.
     */
    public AlertV1 insertOrReplaceAlert(String flightId, AlertV1 alertV1) {
        deleteAlerts(flightId);
        return insertAlert(flightId, alertV1);
    }

    /**
     * Existing rows are only logged, not removed, so a direct call can leave several rows for one
     * id. If marshalAlert yields null, the alert column is stored as null. An insert result of -1
     * is only logged, and the input alert is returned either way.
     */
    public AlertV1 insertAlert(String flightId, AlertV1 alertV1) {
        final SQLiteDatabase db = mDatabaseOpenHelper.getWritableDatabase();
        final ContentValues values;

        int count = count(flightId);
        if (count > 0) {
            Log.w(TAG, count + " alert(s) with id '" + flightId + "' exist");
        }

        String alert = marshalAlert(alertV1);

        values = new ContentValues();
        values.put(KEY_WORD, flightId);
        values.put(KEY_DEFINITION, alert);

        if (db.insert(ALERTS_TABLE,
                null,
                values) == -1) {
            Log.e(TAG,"alert insert failed");
        }

        return alertV1;
    }


    /**
     * Reads only the first matching row. It returns null when no row exists, when the stored text
     * is null, or when that text fails to parse.
     */
    public AlertV1 getAlert(final String fpTag) {
        final SQLiteDatabase db = mDatabaseOpenHelper.getReadableDatabase();
        Cursor cursor = null;
        AlertV1 alertV1 = null;

        cursor = db.query(ALERTS_TABLE,
                new String[] { KEY_DEFINITION },
                KEY_WORD + " = ?",
                new String[] { fpTag },
                null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            String alert = cursor.getString(0);
            alertV1 = unmarshalAlert(alert);
        }

        if (cursor != null) {
            cursor.close();
        }

        return alertV1;
    }

    /**
     * Removes every row for the flight id, and finding no matching row is not treated as an error.
     */
    public void deleteAlerts(String flightId) {
        final SQLiteDatabase db = mDatabaseOpenHelper.getWritableDatabase();

        if(db.delete(ALERTS_TABLE,
                KEY_WORD + " = ?", new String[] { flightId }) == -1){
            Log.e(TAG,"alerts deletion failed");
        }

    }



    /**
     * Null input gives null. A JiBX parse error is printed and also gives null, so callers cannot
     * tell a missing alert from malformed XML.
     */
    public static AlertV1 unmarshalAlert(final String definition) {

        AlertV1 ri = null;

        if (definition != null) {

            try {
                IBindingFactory bfact = BindingDirectory.getFactory(AlertV1.class);
                IUnmarshallingContext uctx = bfact.createUnmarshallingContext();
                ri = (AlertV1) uctx.unmarshalDocument(new StringReader(definition));

            } catch (JiBXException e) {
                e.printStackTrace();
            }

        }
         return ri;
    }

    /**
     * Writes the object as a UTF-8 XML document into a buffer that starts at 2048 bytes and grows
     * as needed, then decodes those bytes to a String. Any exception is printed and null is
     * returned. The AlertV1 binding factory is used whatever the argument's type.
     */
    public static String marshalAlert(Object rObj) {

        ByteArrayOutputStream out = new ByteArrayOutputStream(2048);
        String alert = null;

        try {
            IBindingFactory bfact = BindingDirectory.getFactory(AlertV1.class);
            IMarshallingContext mctx = bfact.createMarshallingContext();
            mctx.marshalDocument(rObj, URL_ENCODING, null, out);
            alert = out.toString(STRING_ENCODING);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        catch (JiBXException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return alert;
    }


    /**
     * Fetches the full alert named by the push payload's resource id and stores it under the
     * payload's flight id. A fetch failure keeps the stored alert and returns it. A parse failure
     * yields null and stores a null alert column.
     */
    public AlertV1 updateFromPush(Notification pn, Context ctx) {

        // The flight id is read before the fetch so the failure path can still return the stored
        // alert for it.
        String flightId = pn.getPayload().getGarleNoAlert().getFid();
        AlertV1 alert;

        try {
            // The URL is the server base, then "resources/", then the payload's resource id.
            String sXmlAlert = HTTPUtil.getUrlXmlContent(ctx, GarleNoUtils.getPnsUrl(ctx) +PNS_SERVER_RESOURCES_URL+ pn.getPayload().getRid(), new BusinessMethodTransaction());
            alert = unmarshalAlert(sXmlAlert);
        } catch (Exception e) {
            // Parse errors are caught inside unmarshalAlert, so this branch is reached by
            // exceptions from the fetch or from building the URL. The stored row is left
            // untouched.
            return getAlert(flightId);
        }

        return insertOrReplaceAlert(flightId, alert);

    }


    /**
     * Refreshes each listed flight from the server's last resource for that tag. Each flight is
     * fetched and replaced on its own, so a failure for one flight keeps its stored alert and
     * does not stop the loop.
     */
    public void updateLastResources(List<String> flightIdList, Context ctx) {

        // An empty list does nothing.
        for (String flightId : flightIdList){

            AlertV1 alert;
            try {
                // The flight id is appended directly after "tag=" as the query value.
                String sXmlAlert = HTTPUtil.getUrlXmlContent(ctx, GarleNoUtils.getPnsUrl(ctx) +PNS_SERVER_LAST_RESOURCES_URL+ flightId, new BusinessMethodTransaction());
                alert = unmarshalAlert(sXmlAlert);
            } catch (Exception e) {
                continue;
            }

            insertOrReplaceAlert(flightId, alert);
        }

    }



    /**
     * Builds the alert locally from the push payload instead of fetching it. It reads the stored
     * alert or starts an empty one, fills every missing nested part with defaults, and stamps the
     * alert as recorded now from "pns". It then appends one status update carrying the payload's
     * changed text and date fields, and replaces the stored row.
     */
    @Deprecated
    public AlertV1 updateFromPushOld( Notification pn ) {
        GarleNoAlert fsPayload = pn.getPayload().getGarleNoAlert();
        String flightId = fsPayload.getFid();
        AlertV1 alert = getAlert(flightId);

        if (alert == null)
            alert = new AlertV1();

        if (alert.getEvent() == null)
            alert.setEvent(new RuleEventV1());

        // The event type stored is the FsEvent constant's string form from the payload.
        alert.getEvent().setType(fsPayload.getEvent().toString());

        SimpleDateFormat sdf = GarleNoUtils.getDateFormat();
        // One timestamp is used both for the recorded time and for the new update's local date, so
        // the two match.
        String now = sdf.format(new Date());

        alert.setDataSource("pns");
        alert.setDateTimeRecorded(now);

        if (alert.getRule() == null)
            alert.setRule(new AlertRuleV1());

        if (alert.getRule().getName() == null)  //for default alerts on 1st push notification
            alert.getRule().setName(flightId);


        if (alert.getFlightStatus() == null)
            alert.setFlightStatus(new FlightStatusV2());

        if (alert.getFlightStatus().getFlightNumber() == null) //for default alerts
            alert.getFlightStatus().setFlightNumber("xxxx");

        // These null checks make sure each nested object exists, so the getter chains below and
        // later pushes can reach their fields.
        if (alert.getFlightStatus().getDepartureDate() == null)
            alert.getFlightStatus().setDepartureDate(new DateInfoV2());

        if (alert.getFlightStatus().getArrivalDate() == null)
            alert.getFlightStatus().setArrivalDate(new DateInfoV2());

        if (alert.getFlightStatus().getStatus() == null) //for default alerts
            alert.getFlightStatus().setStatus("x");

        if (alert.getFlightStatus().getOperationalTimes() == null)
            alert.getFlightStatus().setOperationalTimes(new OperationalTimesV2());

        if (alert.getFlightStatus().getFlightStatusUpdates() == null)
            alert.getFlightStatus().setFlightStatusUpdates(new FlightStatusV2.FlightStatusUpdates());


        List<FlightStatusUpdateV2> flightStatusUpdates = alert.getFlightStatus().getFlightStatusUpdates().getFlightStatusUpdateList();

        FlightStatusUpdateV2 flightStatusUpdate = new FlightStatusUpdateV2();
        flightStatusUpdate.setUpdatedAt(new DateInfoV2());
        flightStatusUpdate.setSource("pns");
        flightStatusUpdate.getUpdatedAt().setDateLocal(now);

        if (fsPayload.getFs().getUpdatedTextFields() != null) {

            flightStatusUpdate.setUpdatedTextFields(new FlightStatusUpdateV2.UpdatedTextFields());

            List<FlightStatusUpdatedTextV2> updatedTextFields = fsPayload.getFs().getUpdatedTextFields().getUpdatedTextFieldList();
            flightStatusUpdate.getUpdatedTextFields().setUpdatedTextFieldList(updatedTextFields);
        }
        if (fsPayload.getFs().getUpdatedDateFields() != null) {

            flightStatusUpdate.setUpdatedDateFields(new FlightStatusUpdateV2.UpdatedDateFields());

            List<FlightStatusUpdatedDateV2> updatedDateFields = fsPayload.getFs().getUpdatedDateFields().getUpdatedDateFieldList();
            flightStatusUpdate.getUpdatedDateFields().setUpdatedDateFieldList(updatedDateFields);
        }

        // The update is appended after earlier ones, so repeated pushes build up the update list
        // in arrival order.
        flightStatusUpdates.add(flightStatusUpdate);

        return insertOrReplaceAlert(flightId, alert);
    }


    /**
     * Creates one table with two text columns and no key or unique constraint. Keeping one row per
     * flight therefore depends on callers using insertOrReplaceAlert.
     */
    private static class FsaDbOpenHelper extends SQLiteOpenHelper {

        private static final String TABLE_CREATE =
                "create table " + ALERTS_TABLE + " (" + KEY_WORD + " text, " + KEY_DEFINITION + " text )";

        public FsaDbOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(TABLE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Upgrading from any older version drops the table and recreates it empty, with no
            // migration of the stored alerts.
            db.execSQL("DROP TABLE IF EXISTS " + ALERTS_TABLE);
            onCreate(db);
        }
    }
}
