/*
 * Wraps HttpURLConnection for the app's network calls: checking connectivity, opening connections,
 * sending request bodies and reading responses, plus multipart, URL-encoding and file-reading
 * helpers. Each fetch method first calls retrieveConnection, which fails fast with a localized
 * EvnelixException when the device is offline. It then configures the connection, writes any body,
 * and passes the connection to getConnectionData. That method buffers the whole response until end
 * of stream or until the transaction reports terminated, and it throws unless the status is 200.
 * IOExceptions become EvnelixExceptions carrying the localized CONNECTION_FAILED text plus the
 * cause's message, and every fetch disconnects in a finally block.
 */
package net.minozo.android.evnelixMobile.framework.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodTransaction;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.log.LogCode;

/**
 * some utility functions dealing with http connections
 * 
 */
public final class HTTPUtil {

	private static final String TLS = "TLS";

	/**
	 * Log tag shared by every Log call in this class.
	 */
	private static final String TAG = "net-http-util";

	/**
	 * Multipart syntax needs CRLF after each part header line, after the blank line that ends the
	 * headers, and after each part body.
	 */
	private static final String LINE_FEED = "\r\n";

	private HTTPUtil() {

	}

	/**
	 * Used only for malformed URLs: the localized CONNECTION_OPEN_ERROR text, followed by a space
	 * and the throwable's message when that message is non-null.
	 */
	private static String getConnectionOpenErrorMessage(Context context, Throwable t) {
		String errorMessage = context.getString(R.string.CONNECTION_OPEN_ERROR);
		if (t.getMessage() != null) {
			errorMessage += ' ' + t.getMessage();
		}
		return errorMessage;
	}

	/**
	 * Reports online only when an active network exists and is both available and connected; a
	 * missing ConnectivityManager counts as offline.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null && ni.isAvailable() && ni.isConnected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Looks only at the Wi-Fi network's info, whichever network is active; a null manager or null
	 * info yields false.
	 */
	public static boolean isConnectedWiFi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = null;

		if (cm != null) ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		return ni == null ? false : ni.isConnected();
	}

	/**
	 * retrieves http connection for specified url  
	 */
	public static HttpURLConnection retrieveConnection(Context context, String strUrl) throws EvnelixException {
		// Connectivity is checked before the URL is parsed, so an offline caller gets the
		// no_internet_connection message rather than a network error.
		if (!isOnline(context)) {
			final String errorMsg = "not online";
			Log.w(TAG, errorMsg);
			String connectionError = context.getString(R.string.no_internet_connection);
			throw new EvnelixException(connectionError);
		}
		Log.d(TAG, "try to retrieve connecton to " + strUrl);
		try {
			URL url = new URL(strUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();

			// Only HTTPS connections whose URL contains a fixed substring receive the Basic
			// Authorization header below.
			if (connection instanceof HttpsURLConnection) {
				HttpsURLConnection https = (HttpsURLConnection) connection;
		        if (strUrl.contains("siemens")) {
			        String userCredentials = "USERNAME:PASSWORD";	
			        String basicAuth = "Basic " + Base64.encodeToString(userCredentials.getBytes(), Base64.NO_WRAP);
			        https.setRequestProperty ("Authorization", basicAuth);
		        }
			}
			Log.d(TAG, "successfully retrieved connection: " + connection.hashCode());
			return connection;

		} catch (MalformedURLException e) {
			Log.d(TAG, "exeption", e);
			String errorMsg = getConnectionOpenErrorMessage(context, e);
			throw new EvnelixException(errorMsg);
		} catch (IOException e) {
			Log.d(TAG, "exeption", e);
			String errorMsg = e.getMessage();
			throw new EvnelixException(errorMsg);
		}
	}

	/**
	 * retrieves respons string from specified url, uses postData as post parameters
	 * if transaction gets terminated while retrieving the data, the function returns the data read so far
	 */
	public static String getUrlContent(Context context, String strUrl, String postData, BusinessMethodTransaction transaction) throws EvnelixException {
		// retrieveConnection throws before the try block, so the finally disconnect runs only once
		// a connection exists.
		HttpURLConnection connection = retrieveConnection(context, strUrl);
		try {

			// Enabling output makes HttpURLConnection send a POST. Chunk length 0 selects the
			// default chunk size, so no Content-Length is needed.
			connection.setDoOutput(true);
			connection.setChunkedStreamingMode(0);
			connection.setRequestProperty("Content-Type", "text/xml");

			OutputStream output = connection.getOutputStream();
			// getBytes here uses the platform default charset, unlike the getPostUrlContent
			// overloads, which write UTF-8.
			output.write(postData.getBytes());
			output.flush();
			output.close();
			// The output stream must be closed before the response is read; getConnectionData then
			// sends the request and reads the reply.
			byte[] data = getConnectionData(context, connection, transaction);
			return new String(data);
		} catch (IOException e) {
			e.toString();
			String errorMsg = context.getString(R.string.CONNECTION_FAILED);
			if (e.getMessage() != null) {
				errorMsg += ' ' + e.getMessage();
			}
			throw new EvnelixException(errorMsg);
		} finally {
			connection.disconnect();
		}

	}

	/** Post request to retrieve string
	 * @param strUrl request url
	 * @param postData request body
	 * @param context context used for connectivity checks and messages
	 * @return response body
	 * @throws EvnelixException
	 */
	public static String getPostUrlContent(Context context, String strUrl, String postData, BusinessMethodTransaction transaction) throws EvnelixException {

		HttpURLConnection connection = retrieveConnection(context, strUrl);

		try {
			// Both overloads time out after 15 seconds on connect and on each read; getUrlContent
			// sets no timeouts.
			connection.setReadTimeout(15000);
			connection.setConnectTimeout(15000);
			connection.setRequestMethod("POST");

			connection.setDoInput(true);
			connection.setDoOutput(true);

			OutputStream os = connection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
			writer.write(postData);
			writer.flush();
			writer.close();
			os.close();

			return new String(getConnectionData(context, connection, transaction));
		} catch (IOException e) {
			e.toString();
			String errorMsg = context.getString(R.string.CONNECTION_FAILED);
			if (e.getMessage() != null) {
				errorMsg += ' ' + e.getMessage();
			}
			throw new EvnelixException(errorMsg);
		} finally {
			connection.disconnect();
		}

	}

	/** Post request to retrieve string
	 * @param strUrl request url
	 * @param prop request properties to set on the connection
	 * @param postData request body
	 * @param context context used for connectivity checks and messages
	 * @return response body
	 * @throws EvnelixException
	 */
	public static String getPostUrlContent(Context context, String strUrl, HashMap<String,String> prop, String postData, BusinessMethodTransaction transaction) throws EvnelixException {
		// The iterator is taken before any connection opens, so a null prop fails with a
		// NullPointerException before network work starts.
		Set<Map.Entry<String, String>> set = prop.entrySet();
		Iterator<Map.Entry<String, String>> i = set.iterator();

		HttpURLConnection connection = retrieveConnection(context, strUrl);

		try {
			connection.setReadTimeout(15000);
			connection.setConnectTimeout(15000);
			connection.setRequestMethod("POST");
			connection.setAllowUserInteraction(false);

			// Headers must be set before getOutputStream connects. setRequestProperty replaces any
			// earlier value for the same key, including one set in retrieveConnection.
			while (i.hasNext()) {
				Map.Entry<String, String> param = i.next();
				connection.setRequestProperty(param.getKey().toString(), param.getValue().toString());
			}

			connection.setDoInput(true);
			connection.setDoOutput(true);

			OutputStream os = connection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
			writer.write(postData);
			writer.flush();
			writer.close();
			os.close();

			return new String(getConnectionData(context, connection, transaction));
		} catch (IOException e) {
			String errorMsg = context.getString(R.string.CONNECTION_FAILED);
			if (e.getMessage() != null) {
				errorMsg += ' ' + e.getMessage();
			}
			throw new EvnelixException(errorMsg);
		} finally {
			connection.disconnect();
		}

	}

	/**
	 * Adds a form field to the request
	 * 
	 * @param name field name
	 * @param value field value
	 */
	public static void addFormField(String name, String value, String boundary, OutputStream os) {
		// The auto-flushing writer uses the default charset and is never closed, so os stays open
		// for more parts. The caller must write the closing "--boundary--" line. Example: name
		// "id", value "7", boundary "B" writes "--B", the disposition line, the content-type line,
		// a blank line, then "7", each ending in CRLF.
		PrintWriter writer = new PrintWriter(new OutputStreamWriter(os), true);
		writer.append("--" + boundary).append(LINE_FEED);
		writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append(LINE_FEED);
		writer.append("Content-Type: text/plain; charset=" + "UTF-8").append(LINE_FEED);
		writer.append(LINE_FEED);
		writer.append(value).append(LINE_FEED);
		writer.flush();
	}

	/**
	 * Adds a upload file section to the request
	 * 
	 * @param fieldName name attribute in <input type="file" name="..." />
	 * @param fileName path of the file to be uploaded
	 * @throws IOException
	 */
	public static void addFormFile(String fieldName, String fileName, String boundary, OutputStream os) throws IOException {

		PrintWriter writer = new PrintWriter(new OutputStreamWriter(os), true);
		File uploadFile = new File(fileName);
		String fileNameShort = uploadFile.getName();
		// The type is guessed from the file extension; when no guess is found, image/jpeg is used.
		String contentType = URLConnection.guessContentTypeFromName(fileName);
		if (contentType == null) contentType = "image/jpeg";
		writer.append("--" + boundary).append(LINE_FEED);
		writer.append(
			"Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileNameShort + "\"")
			.append(
				LINE_FEED);
		writer.append("Content-Type: " + contentType).append(LINE_FEED);
		writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
		writer.append(LINE_FEED);
		// The header text must be flushed through the writer before raw file bytes go straight to
		// os, or buffered header text would land after the file data.
		writer.flush();

		// A missing file throws FileNotFoundException here, after the part header has already been
		// written to os.
		FileInputStream inputStream = new FileInputStream(uploadFile);
		byte[] buffer = new byte[4096];
		int bytesRead = -1;
		while ((bytesRead = inputStream.read(buffer)) != -1) {
			os.write(buffer, 0, bytesRead);
		}
		os.flush();
		inputStream.close();

		// This CRLF ends the file body so that the next boundary starts on its own line.
		writer.append(LINE_FEED);
		writer.flush();
		Log.d(TAG, "added form file in field:" + fieldName + " file:" + fileName);
	}

	public static byte[] getUrlBinaryContent(Context context, String urlString, BusinessMethodTransaction transaction)
			throws EvnelixException {
		HttpURLConnection connection = retrieveConnection(context, urlString);
		try {
			// With output disabled, the request stays a GET.
			connection.setDoOutput(false);

			return getConnectionData(context, connection, transaction);
		} catch (IOException e) {
			Log.d(TAG, "connection:" + connection.hashCode(), e);
			String errorMsg = context.getString(R.string.CONNECTION_FAILED);
			if (e.getMessage() != null) {
				errorMsg += ' ' + e.getMessage();
			}
			throw new EvnelixException(errorMsg);
		} finally {
			connection.disconnect();
		}

	}

	public static String getUrlTextContent(Context context, String urlString, BusinessMethodTransaction transaction)
			throws EvnelixException {
		// The bytes are decoded with the platform default charset.
		byte[] result = getUrlBinaryContent(context, urlString, transaction);
		return new String(result);

	}

	public static String getUrlXmlContent(Context context, String strUrl, BusinessMethodTransaction transaction)
			throws EvnelixException {
		HttpURLConnection connection = retrieveConnection(context, strUrl);
		try {
			connection.setDoOutput(false);
			// Only the Accept header differs from getUrlBinaryContent. The response is read the
			// same way and decoded with the default charset.
			connection.setRequestProperty("Accept", "application/xml");

			byte[] result = getConnectionData(context, connection, transaction);
			return new String(result);
		} catch (IOException e) {
			Log.d(TAG, "connection:" + connection.hashCode(), e);
			String errorMsg = context.getString(R.string.CONNECTION_FAILED);
			if (e.getMessage() != null) {
				errorMsg += ' ' + e.getMessage();
			}
			throw new EvnelixException(errorMsg);
		} finally {
			connection.disconnect();
		}

	}

	/**
	 * Reads the whole response body into memory, then checks the status code. Callers get the
	 * bytes only for HTTP 200; any other code is logged and thrown as a EvnelixException after the
	 * body has been read.
	 */
	public static byte[] getConnectionData(Context context, HttpURLConnection connection,
			BusinessMethodTransaction transaction)
					throws IOException, EvnelixException {
		// getResponseCode sends the request if needed and blocks until the status line arrives, so
		// res is known before the body is read.
		int res = connection.getResponseCode();
		Log.d(TAG, "connection:" + connection.hashCode() + " response code:" + res);

		InputStream result = connection.getInputStream();
		ByteArrayOutputStream data = new ByteArrayOutputStream();

		try {
			byte[] buffer = new byte[10 * 1024];
			// Termination is checked before each read of up to 10 KB. If it is set, the loop stops
			// and only the bytes read so far are kept. A 25 KB body with no termination takes
			// reads of at most 10 KB each until read returns -1.
			while (!transaction.isTerminated()) {
				int read = result.read(buffer);
				if (read == -1) {
					break;
				}
				data.write(buffer, 0, read);
			}
		} catch (IOException ie) {
			Log.e(TAG, "exception in getConnectionData", ie);
			throw ie;
		} finally {
			// Both streams are closed on success and on failure. Closing a ByteArrayOutputStream
			// has no effect, so toByteArray still works afterwards.
			result.close();
			data.close();
		}
		byte[] dataBytes = data.toByteArray();
		Log.d(TAG, "connection:" + connection.hashCode() + " retrieved bytes:" + dataBytes.length);

		// The status is checked only after the body is read. A non-200 result logs a failure code
		// derived from the transaction's method class name and throws, for example, "<message> :
		// 404". A 200 result logs success.
		if (res != HttpURLConnection.HTTP_OK) {
			EvnelixMobileApplication.logError(
				LogCode.getResponseLogCodeFail(transaction.getMethodClassName()),
				res);
			String errorMsg = context.getString(R.string.CONNECTION_HTTP_RESPONSE_CODE);
			throw new EvnelixException(errorMsg+" : "+res);
		} else {
			EvnelixMobileApplication.logInfo(
				LogCode.getResponseLogCodeSuccess(transaction.getMethodClassName()),
				res);
		}

		return dataBytes;

	}

	/**
	 * Percent-encodes every char outside the allowed set below as its UTF-8 bytes.
	 * The output uses lowercase hex, e.g. a space (0x20) becomes "%20".
	 */
	public static String encodeUrl(String urlString) {
		// Characters in the allowed set pass through unchanged. '%' is not in the set, so an
		// already-encoded "%20" becomes "%2520".
		StringBuilder newUrlString = new StringBuilder();
		int len = urlString.length();
		for (int i = 0; i < len; i++) {
			int a = urlString.charAt(i);
			if ((a >= '0') && (a <= '9') ||
				(a >= 'A') && (a <= 'Z') ||
				(a >= 'a') && (a <= 'z') ||
				(a == '/') ||
				(a == ':') ||
				(a == '-') ||
				(a == '.') ||
				(a == ',') ||
				(a == '?') ||
				(a == '=') ||
				(a == '&') ||
				(a == '_') ||
				(a == '*')) {
				newUrlString.append((char) a);
			} else {
				// Each char, or surrogate pair, is escaped as its UTF-8 bytes, one "%xx" per byte.
				// Bytes below 0x10 get a leading zero so every escape has two digits, e.g. a tab
				// (0x9) becomes "%09".
				int cpLen = Character.charCount(urlString.codePointAt(i));
				byte[] bytes = urlString.substring(i, i + cpLen).getBytes(Charset.forName("UTF-8"));
				// Skips the low surrogate of a pair, since its bytes were already emitted with the
				// high surrogate. For example, "é" (U+00E9) is one char and becomes "%c3%a9".
				i += cpLen - 1;
				for (byte b : bytes) {
					int v = b & 0xFF;
					newUrlString.append("%");
					// Integer.toHexString gives a single digit for values up to 0xF, so a zero is
					// added in front.
					if (v <= 0xF)
						newUrlString.append("0");
					newUrlString.append(Integer.toHexString(v));
				}
			}
		}
		String encodedUrlString = newUrlString.toString();
		return encodedUrlString;
	}

	/**
	 * readLine drops line terminators and nothing is added back, so "a\nb" becomes "ab". A missing
	 * file, or any exception, returns whatever was read so far (empty for a missing file), and
	 * exception messages go to standard output.
	 */
	public static String readFileAsString(String filePath) {
		StringBuilder fileData = new StringBuilder("");
		File file = new File(filePath);
		if (file.exists()) {
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
				// do reading, usually loop until end of file reading  
				String line;
				while ((line = reader.readLine()) != null) {
					fileData.append(line);
				}
				reader.close();
			} catch (UnsupportedEncodingException e) {
				System.out.println(e.getMessage());
			} catch (IOException e) {
				System.out.println(e.getMessage());
			} catch (Exception ex) {
				System.out.println(ex.getMessage());
			}
		}
		String fileString = fileData.toString();
		return fileString;
	}
}
