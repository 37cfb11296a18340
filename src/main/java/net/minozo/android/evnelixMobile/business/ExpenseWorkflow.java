/*
 * Runs as a long-lived background loop that uploads queued expense receipts to the expense
 * service. After a first pause, each pass checks connectivity against the Wi-Fi-only option and
 * then drains the queued task files one at a time. For each task it makes sure the user is logged
 * in, resolves the service URL from the system settings and posts a multipart form with the
 * credentials, the receipt fields and the image file. Only a non-error reply deletes the image and
 * task files; any other outcome ends the pass and leaves the files for a later pass. The loop runs
 * until setTerminated(true) is called, and performTask then returns null.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minozo.android.evnelixMobile.business.util.ExpenseUtil;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.options.LoginMethodType;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.expense.ExpenseTask;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodTransaction;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;

public final class ExpenseWorkflow extends BaseBusinessMethod {

    private static final String TAG = "expense-workflow";
    private static final String RECEIPT_SEND = "EXPENSE_RECEIPT_SEND";
    private static final String RECEIPT_SEND_FAILED = "EXPENSE_RECEIPT_SEND_FAILED";

    /**
     * Static, so every instance shares it: the pause in milliseconds before the first pass and
     * between passes.
     */
    private static int timeSleep = 5000;

    /**
     * Checked only at the top of each outer pass, so setting it ends the loop only after the
     * current drain and its following sleep finish.
     */
    private boolean terminated = false;

    public ExpenseWorkflow(final Context aContext) {
        // Created with a null sender, so no executor is passed to the base class.
        super(aContext, null);
    }

    @Override
    protected Object performTask(final User aUser, final Object aParam, final boolean aUseRepositoryCache) throws EvnelixException {

        // Wait before the first check
        sleep(timeSleep);

        // Options are retrieved once, before the loop, and the same object is used on every pass.
        final EvnelixOptions options = EvnelixOptions.retrieve(this.getContext());

        while (! terminated) {

            Log.d(TAG, "checking for receipts");

            final boolean isWiFi = HTTPUtil.isConnectedWiFi(this.getContext());
            final boolean onlyWiFi = options.getExpenseWiFiOnly();
            final String deviceStatus = "stat WiFi:" + isWiFi + " onlyWiFI:" + onlyWiFi + " Online:"
                    + HTTPUtil.isOnline(this.getContext()) + " logged:" + aUser.isLoggedIn();
            Log.d(TAG, deviceStatus);

            // Wi-Fi always allows uploads, while any other connection counts only when the
            // Wi-Fi-only option is off; for example, online over mobile data with Wi-Fi-only on,
            // the pass is skipped.
            if (isWiFi || (HTTPUtil.isOnline(this.getContext()) && !onlyWiFi) ) {

                // getExpenseTaskFile gives the next queued task path; the inner loop treats null
                // as an empty queue.
                String expenseTaskFileName = ExpenseUtil.getExpenseTaskFile(getContext());

                while (expenseTaskFileName != null) {
                    // When logged out, the user is filled from the saved credentials and an
                    // asynchronous login is started, but only if joinBusinessMethod returns false.
                    // The pass then stops without waiting, so the upload is retried on a later
                    // pass once the login has finished.
                    if (!aUser.isLoggedIn()) {
                        // getSaveCredential can be null, so it is checked before unboxing.
                        if ((options.getSaveCredential() != null) && options.getSaveCredential()) {
                            options.copyToUser(aUser);

                            final LoginEvnelixMobile lLoginEvnelixMobile = new LoginEvnelixMobile(this.getContext(), null);
                            if (! lLoginEvnelixMobile.joinBusinessMethod()) {
                                lLoginEvnelixMobile.runAsynchronous(aUser, null);
                            }
                        }

                        break;
                    }

                    // Resolved again for every task; with no configured expense service URL
                    // nothing is sent and the pass ends.
                    final String expenseURL = getExpenseURL(aUser);
                    if (expenseURL == null) {
                        break;
                    }

                    final String requestUrl = expenseURL + "/statement/uploadReceiptNote.do";
                    // Loads the queued task, which holds the receipt fields and the image path
                    // used to build the form.
                    final ExpenseTask expenseTask = ExpenseUtil.getExpenseTask(this.getContext(), expenseTaskFileName);

                    final long time_started = System.nanoTime();
                    final String result = getJsonUrlContent(aUser, requestUrl, expenseTask);

                    // A null result (request failed), a blank body or a body containing "error" in
                    // any case, e.g. {"status":"Error"}, counts as failure; the loop breaks and
                    // both files stay queued.
                    if (result == null || result.trim().equals("") || result.toLowerCase(Locale.getDefault()).contains("error")) {
                        break;
                    }

                    // After success the image and the task file are deleted so the same task is
                    // not sent again; the return values of delete are not checked.
                    final File expenseFile = new File(expenseTask.getFileName());
                    expenseFile.delete();

                    final File expenseTaskJson = new File(expenseTaskFileName);
                    expenseTaskJson.delete();

                    // Fetches the next queued task, so the inner loop stops when the queue is
                    // empty or when an upload fails.
                    expenseTaskFileName = ExpenseUtil.getExpenseTaskFile(getContext());
                }

            }

            sleep(timeSleep);
        }
        return null;
    }

    /**
     * Reads the remote application settings through a SystemSettings instance with a null sender.
     * The URL is returned only when the response, its system settings and the expense service URL
     * are all present; an EvnelixException also gives null.
     */
    private String getExpenseURL(final User aUser) {
        String returnValue = null;

        final SystemSettings lSystemSettings = new SystemSettings(this.getContext(), null);
        try {
            final RemoteApplication settings = lSystemSettings.getRemoteApplication();
            if (settings.ifResponse() && settings.getResponse().ifSystemSettings() && (settings.getResponse().getSystemSettings().getExpenseServiceURL() != null)) {
                returnValue = settings.getResponse().getSystemSettings().getExpenseServiceURL().getString();
            }
        } catch (final EvnelixException e) {
        }

        return returnValue;
    }

    public void setTerminated(final boolean terminated) {
        this.terminated = terminated;
    }

    /**
     * An interruption is swallowed, so it only shortens the wait and never ends the loop.
     */
    private void sleep(final int time) {
        try {
            Thread.sleep(time);
        } catch (final InterruptedException e) {
        }
    }

    /**
     * Sends one receipt as a multipart/form-data POST and returns the reply body. It returns null
     * when an EvnelixException or IOException occurs, and in every case the connection is
     * disconnected in the finally block.
     */
    private String getJsonUrlContent(final User aUser, final String aRequestUrl, final ExpenseTask aTask) {
        final EvnelixOptions options = EvnelixOptions.retrieve(this.getContext());

        String result = null;
        String errMessage = null;

        HttpURLConnection connection = null;

        String LINE_FEED = "\r\n";

        try {
            connection = HTTPUtil.retrieveConnection(this.getContext(), aRequestUrl);

            connection.setDoOutput(true);
            connection.setDoInput(true);
            // The boundary is built from the current time in milliseconds, as "===<millis>===",
            // and is shared by every part and the closing marker.
            final String boundary = "===" + System.currentTimeMillis() + "===";
            // Must be set before getOutputStream, since HttpURLConnection rejects request
            // properties once the connection is open.
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            Log.d("net-"+TAG, "connection:" + connection.hashCode() +  " try to get output stream ...");

            final OutputStream postDataOutputStream = connection.getOutputStream();

            Log.d("net-"+TAG, "connection:" + connection.hashCode() + " start building post request");

            // The first part asks the server to answer in JSON.
            HTTPUtil.addFormField("Expected-Response-Mime-Type", "application/json", boundary, postDataOutputStream);

            // Same credential selection as the other expense requests: SYSTEM_LOGIN, then
            // CODE_LOGIN, and otherwise pin plus last name.
            if (LoginMethodType.SYSTEM_LOGIN.equals(aUser.getLoginMethodType())) {
                HTTPUtil.addFormField("password",  aUser.getPassword(), boundary, postDataOutputStream);
                HTTPUtil.addFormField("system",    aUser.getSystem(),   boundary, postDataOutputStream);
                HTTPUtil.addFormField("username",  aUser.getUsername(), boundary, postDataOutputStream);
            } else if (LoginMethodType.CODE_LOGIN.equals(aUser.getLoginMethodType())) {
                HTTPUtil.addFormField("pin",  aUser.getEvnelixPIN(), boundary, postDataOutputStream);
                HTTPUtil.addFormField("psc",  aUser.getCode(), boundary, postDataOutputStream);
            } else {
                HTTPUtil.addFormField("pin",  aUser.getEvnelixPIN(), boundary, postDataOutputStream);
                HTTPUtil.addFormField("lastName", aUser.getLastname(), boundary, postDataOutputStream);
            }

            Log.d("net-"+TAG, "connection:" + connection.hashCode() + " added required fields");

            // Only the language code is sent here, e.g. "de", unlike the full Locale.toString()
            // form used by the receipt dependency request.
            HTTPUtil.addFormField("language",  Locale.getDefault().getLanguage(), boundary, postDataOutputStream);

            HTTPUtil.addFormField("typeOfReceipt", aTask.getTypeOfReceipt(), boundary, postDataOutputStream);
            HTTPUtil.addFormField("date", aTask.getDateDisplay(), boundary, postDataOutputStream);
            HTTPUtil.addFormField("country", aTask.getCountry(), boundary, postDataOutputStream);
            HTTPUtil.addFormField("amount", aTask.getAmount(), boundary, postDataOutputStream);
            HTTPUtil.addFormField("currency", aTask.getCurrency(), boundary, postDataOutputStream);
            HTTPUtil.addFormField("typeOfTaxRate", aTask.getTaxRate(), boundary, postDataOutputStream);
            HTTPUtil.addFormField("description", aTask.getDescription(), boundary, postDataOutputStream);

            postDataOutputStream.flush();

            Log.d("net-"+TAG, "connection:" + connection.hashCode() + " added optional fields");

            final String fileName = aTask.getFileName();
            // The image part is read from the path stored in the task.
            HTTPUtil.addFormFile("receiptImage", fileName, boundary, postDataOutputStream);

            // The writer wraps the same stream, uses the platform default charset and flushes
            // automatically on println-style calls; the explicit flushes push the appended text
            // out.
            final PrintWriter writer = new PrintWriter(new OutputStreamWriter(postDataOutputStream), true);

            // The line feed ends the file part, and "--boundary--" closes the whole multipart
            // body.
            writer.append(LINE_FEED).flush();
            writer.append("--" + boundary + "--").append(LINE_FEED);
            writer.flush();

            Log.d("net-"+TAG, "connection:" + connection.hashCode() + " added file");

            // Closing the stream completes the request body before the reply is read.
            postDataOutputStream.close();

            // Uses a fresh BusinessMethodTransaction rather than this method's transaction, and
            // decodes the bytes with the platform default charset.
            result = new String(HTTPUtil.getConnectionData(getContext(), connection, new BusinessMethodTransaction()));

            return result;
        } catch (final EvnelixException e) {
            errMessage = e.toString();
        } catch (final IOException e) {
            errMessage = e.toString();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        if ((errMessage != null) && options.getEnableAnalytics()) {
            final Map<String, String> taskParams = new HashMap<String, String>();
            taskParams.put("fileName", aTask.getFileName());
            taskParams.put("message", errMessage);
        }

        // Reached only after an exception, so result is still null here.
        return result;
    }
}
