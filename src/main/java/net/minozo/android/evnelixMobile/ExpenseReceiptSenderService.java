/*
 * Uploads queued expense receipts to the expense server one task file at a time. onHandleIntent
 * checks connectivity and the WiFi-only option, then loops: it resolves the upload URL through
 * getExpenseURL, loads the task from the next file, and posts it as a multipart form through
 * getJsonUrlContent. A successful send deletes the task file and moves the task from the pending
 * to the sent receipt history. A failure ends the run and, up to MAX_RETRIES times, schedules the
 * service again through AlarmManager, with the retry count carried in the intent and the delay
 * taken from getWaitInterval.
 */
package net.minozo.android.evnelixMobile;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minozo.android.evnelixMobile.business.SystemSettings;
import net.minozo.android.evnelixMobile.business.util.ExpenseUtil;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.options.LoginMethodType;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.expense.ExpenseTask;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodTransaction;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;
import net.minozo.android.evnelixMobile.gui.screen.expense.ReceiptsHistoryActivity;

/**
 * IntentService runs onHandleIntent on one worker thread, one intent at a time, so two runs of the
 * send loop never overlap.
 */
public class ExpenseReceiptSenderService extends IntentService {

    private static final String TAG = "expense-workflow";
    /**
     * Intent extra key for how many failed sends came before this start; a normal start has no
     * such extra, so the count begins at 0.
     */
    private static final String RETRY_COUNT_MSG = "retry_count";
    /**
     * Caps scheduled retries: once the count reaches 4 no alarm is set, so a failing send is
     * retried at most three times.
     */
    private static final int MAX_RETRIES = 3;

    /**
     * Retry delays in milliseconds, indexed by retry number minus one; retry numbers past the end
     * reuse the last value.
     */
    private static final int[] WAIT_INTERVALS = new int[]{5000, 10000};

    private static final String RECEIPT_SEND = "EXPENSE_RECEIPT_SEND";
    private static final String RECEIPT_SEND_FAILED = "EXPENSE_RECEIPT_SEND_FAILED";

    /**
     * Keys for the pending and sent receipt lists kept by ReceiptsHistoryActivity; a sent task is
     * moved from PENDING to SENT.
     */
    public static final String PENDING = "pending";
    public static final String SENT = "receipts";

    /**
     * The name given to IntentService labels its worker thread.
     */
    public ExpenseReceiptSenderService() {
        super("ExpenseReceiptSender");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        User user = EvnelixMobileApplication.getCurrentUser();
        EvnelixOptions options = EvnelixOptions.retrieve(getContext());

        // This is 0 on a first start; an alarm-triggered restart carries the count from the
        // previous failure.
        int retries = intent.getIntExtra(RETRY_COUNT_MSG, 0);
        boolean wifi = HTTPUtil.isConnectedWiFi(getContext());
        boolean isAllowedWifi = options.getExpenseWiFiOnly();
        // Snapshot of connectivity and login state, taken once per run and recorded in the params
        // of each file.
        String deviceStatus = "stat WiFi:" + wifi + " onlyWiFI:" + isAllowedWifi + " Online:" + HTTPUtil.isOnline(getContext()) + " logged:" + user.isLoggedIn();

        // && binds tighter than ||, so this sends when on WiFi, or when online with the WiFi-only
        // option off; on mobile data with WiFi-only set, nothing is sent and no retry is
        // scheduled.
        if (wifi || HTTPUtil.isOnline(getContext()) && (wifi || !isAllowedWifi)) {

            String fileName = ExpenseUtil.getExpenseTaskFile(getContext());
            // Drains the queue: each pass handles the file getExpenseTaskFile returns, then asks
            // again until it returns null or a send fails.
            while (fileName != null) {
                // A logged-out user ends the run, leaving the remaining files in place, because
                // the upload needs the user's credentials; no retry is scheduled.
                if( !user.isLoggedIn() ) {
                    break;
                }

                // Resolved again on every pass from the stored settings; null means no expense URL
                // is available, and the run ends without a retry.
                String remoteURL = getExpenseURL(user);
                if( remoteURL == null ) {
                    return;
                }

                // Strips one trailing slash so the appended path does not double it: a base ending
                // in /app/ yields /app/statement/uploadReceiptNote.do.
                if( remoteURL.length() > 0 && remoteURL.endsWith("/") ) {
                    remoteURL = remoteURL.substring(0, remoteURL.length() - 1);
                }

                remoteURL += "/statement/uploadReceiptNote.do";

                ExpenseTask expenseTask = null;
                try {
                    // On failure expenseTask stays null and the upload below does not send it.
                    // getJsonUrlContent then returns null and the file counts as failed.
                    expenseTask = ExpenseUtil.getExpenseTask(this, fileName);
                } catch (EvnelixException e) {
                    Log.e(TAG, e.toString(), e);
                }
                Map<String, String> params = new HashMap<String, String>();
                // Times the upload: (end - start) / 1000000 turns nanoseconds into milliseconds,
                // so 2,500,000,000 ns becomes 2500.
                long start = System.nanoTime();
                params.put("deviceStatus", deviceStatus);
                params.put("expenseTaskFile", fileName);
                params.put("expenseUrl", remoteURL);

                String result = getJsonUrlContent(user, remoteURL, expenseTask);

                long end = System.nanoTime();
                params.put("duration", String.valueOf((end - start) / 1000000));
                params.put("result", result);
                // Failure means no response, a blank one, or any text containing error in any
                // letter case; a null task also ends here, because getJsonUrlContent returns null
                // for it.
                if (result == null || result.trim().equals("") || result.toLowerCase(Locale.getDefault()).contains("error")) {
                    params.put("status", "sending failed");
                    // A failure ends the run, so each run adds at most one to the count it started
                    // with.
                    retries++;

                    // schedule a retry with increasing delay
                    if (retries <= MAX_RETRIES) {
                        // Retry 1 waits 5000 ms; retries 2 and 3 wait 10000 ms.
                        int waitInterval = getWaitInterval(retries);
                        Intent myIntent = new Intent(getContext(), ExpenseReceiptSenderService.class);
                        myIntent.putExtra(RETRY_COUNT_MSG, retries);
                        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for
                        // this service and updates its retry extra; setting an alarm with the same
                        // PendingIntent replaces a pending retry alarm instead of adding another.
                        PendingIntent pintent = PendingIntent.getService(getContext(), 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                        // RTC alarms follow wall-clock time and do not wake a sleeping device, so
                        // a retry may fire later than the delay.
                        alarm.set(AlarmManager.RTC, System.currentTimeMillis() + waitInterval, pintent);
                    }
                    // Stops at the first failure; the failed file and any after it wait for the
                    // retry or the next start.
                    return;
                } else {
                    params.put("status", "successfully sent");
                    // The task file is deleted only after the server's reply counted as a success.
                    File file = new File(fileName);
                    file.delete();
                    if (expenseTask != null) {
                        // The history lists hold tasks in marshalled form, so an entry is matched
                        // by its exact string.
                        ArrayList<String> sendBefore = ReceiptsHistoryActivity.getSavedReceiptsByType(getContext(), SENT);
                        ArrayList<String> pendingBefore = ReceiptsHistoryActivity.getSavedReceiptsByType(getContext(), PENDING);
                        // Removed before setDateSend changes the task, because the marshalled form
                        // must still equal the stored pending entry for remove to match it.
                        pendingBefore.remove(expenseTask.marshal());
                        expenseTask.setDateSend(String.valueOf(System.currentTimeMillis()));
                        sendBefore.add(expenseTask.marshal());

                        // Both lists are written back in full, the sent list with the task now
                        // carrying its send time.
                        ReceiptsHistoryActivity.saveReceiptsByType(getContext(), SENT, sendBefore);
                        ReceiptsHistoryActivity.saveReceiptsByType(getContext(), PENDING, pendingBefore);
                    }
                }

                //send next file
                fileName = ExpenseUtil.getExpenseTaskFile(getContext());
            }
        }
    }

    private Context getContext() {
        return this;
    }

    /**
     * Returns the expense service URL from the stored remote application settings, or null when
     * the response, its system settings or the URL is absent, or when reading them throws
     * EvnelixException.
     */
    private String getExpenseURL(User user) {
        String remoteURL = null;
        SystemSettings systemSettings = new SystemSettings(getContext(), null);

        //fetch expense url
        try {
            RemoteApplication remoteApplication = systemSettings.getRemoteApplication();
            if (remoteApplication.ifResponse() && remoteApplication.getResponse().ifSystemSettings() && remoteApplication.getResponse().getSystemSettings().getExpenseServiceURL() != null) {
                remoteURL = remoteApplication.getResponse().getSystemSettings().getExpenseServiceURL().getString();
            }
        } catch (EvnelixException e) {
            //do nothing just return null
        }

        return remoteURL;
    }

    /**
     * Posts one task as multipart/form-data and returns the response body as a string, or null if
     * the task is null or an EvnelixException or IOException occurs. The body holds credentials
     * chosen by login method, then the task fields, then the optional receipt image, then the
     * closing boundary; the connection is disconnected in every case.
     */
    private String getJsonUrlContent(User user, String url, ExpenseTask expenseTask) {

        if (expenseTask == null) {
            return null;
        }

        EvnelixOptions.retrieve(getContext());

        String result = null;
        HttpURLConnection connection = null;

        // The boundary is built from the current time in milliseconds; it must match the
        // Content-Type header and the closing marker written at the end.
        String boundary = "===" + System.currentTimeMillis() + "===";
        String LINE_FEED = "\r\n";

        try {
            connection = HTTPUtil.retrieveConnection(getContext(), url);
            // Waits at most 25 seconds to connect.
            connection.setConnectTimeout(25000);
            // With setDoOutput the connection sends a request body, and HttpURLConnection then
            // sends the request as POST.
            connection.setDoOutput(true);
            connection.setDoInput(true);

            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            Log.d("net-" + TAG, "connection:" + connection.hashCode() + " try to get output stream ...");
            // Opening the output stream starts the connection, so the request properties above
            // must already be set.
            OutputStream outputStream = connection.getOutputStream();
            Log.d("net-" + TAG, "connection:" + connection.hashCode() + " start building post request");


            HTTPUtil.addFormField("Expected-Response-Mime-Type", "application/json", boundary, outputStream);

            // add fields
            if (LoginMethodType.SYSTEM_LOGIN.equals(user.getLoginMethodType())) {
                HTTPUtil.addFormField("password", user.getPassword(), boundary, outputStream);
                HTTPUtil.addFormField("system", user.getSystem(), boundary, outputStream);
                HTTPUtil.addFormField("username", user.getUsername(), boundary, outputStream);
                Log.d("net-" + TAG, "password: *** connection:" + connection.hashCode());
                Log.d("net-" + TAG, "system: " + user.getSystem() + " connection:" + connection.hashCode());
                Log.d("net-" + TAG, "username: " + user.getUsername() + " connection:" + connection.hashCode());
            } else if (LoginMethodType.CODE_LOGIN.equals(user.getLoginMethodType())) {
                HTTPUtil.addFormField("pin", user.getEvnelixPIN(), boundary, outputStream);
                HTTPUtil.addFormField("psc", user.getCode(), boundary, outputStream);
                Log.d("net-" + TAG, "pin: *** connection:" + connection.hashCode());
                Log.d("net-" + TAG, "securityCode: *** connection:" + connection.hashCode());
            } else {
                HTTPUtil.addFormField("pin", user.getEvnelixPIN(), boundary, outputStream);
                HTTPUtil.addFormField("lastName", user.getLastname(), boundary, outputStream);
                Log.d("net-" + TAG, "pin: *** connection:" + connection.hashCode());
                Log.d("net-" + TAG, "lastName: " + user.getLastname() + " connection:" + connection.hashCode());
            }
            Log.d("net-" + TAG, "connection:" + connection.hashCode() + " added required fields");

            //required fields ready
            HTTPUtil.addFormField("language", Locale.getDefault().getLanguage(), boundary, outputStream);
            HTTPUtil.addFormField("typeOfReceipt", expenseTask.getTypeOfReceipt(), boundary, outputStream);
            HTTPUtil.addFormField("date", expenseTask.getDateDisplay(), boundary, outputStream);
            HTTPUtil.addFormField("country", expenseTask.getCountry(), boundary, outputStream);
            HTTPUtil.addFormField("amount", expenseTask.getAmount(), boundary, outputStream);
            HTTPUtil.addFormField("currency", expenseTask.getCurrency(), boundary, outputStream);
            HTTPUtil.addFormField("typeOfTaxRate", expenseTask.getTaxRate(), boundary, outputStream);
            HTTPUtil.addFormField("description", expenseTask.getDescription(), boundary, outputStream);
            HTTPUtil.addFormField("uniqueId", expenseTask.getUniqueID(), boundary, outputStream);
            HTTPUtil.addFormField("clientPlatform", "android", boundary, outputStream);

            outputStream.flush();

            Log.d("net-" + TAG, "connection:" + connection.hashCode() + " added optional fields");

            // add file
            final String fileName = expenseTask.getFileName();
            // A task without an image file is sent with only its form fields.
            if( fileName != null ) {
                HTTPUtil.addFormFile("receiptImage", fileName, boundary, outputStream);
            }
            // Autoflushing PrintWriter over the same stream, using the platform default charset,
            // for the closing lines.
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(outputStream), true);
            // Ends the last part with CRLF, then writes --boundary--, which marks the end of the
            // multipart body.
            writer.append(LINE_FEED).flush();
            writer.append("--" + boundary + "--").append(LINE_FEED);
            writer.flush();

            Log.d("net-" + TAG, "connection:" + connection.hashCode() + " added file");

            // Closing the stream completes the request body before the response is read.
            outputStream.close();

            // The response bytes are decoded with the platform default charset.
            result = new String(HTTPUtil.getConnectionData(getContext(), connection, new BusinessMethodTransaction(getClass().getName())));
        } catch (EvnelixException e) {
            e.toString();
        } catch (IOException e) {
            e.toString();
        } finally {
            // This is null when retrieveConnection threw before assigning it.
            if (connection != null) {
                connection.disconnect();
            }
        }

        return result;
    }

    /**
     * Maps a retry number to its delay by reading index retries - 1 of WAIT_INTERVALS, so 1 gives
     * 5000 and 2 gives 10000; 3, or any value out of range such as 0, falls back to the last
     * entry, 10000.
     */
    private static int getWaitInterval(int retries) {
        int result;
        try {
            result = WAIT_INTERVALS[retries - 1];
        } catch (ArrayIndexOutOfBoundsException e) {
            result = WAIT_INTERVALS[WAIT_INTERVALS.length - 1];
        }
        return result;
    }

}
