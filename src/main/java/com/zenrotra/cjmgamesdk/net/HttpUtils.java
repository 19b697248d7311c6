/*
 * Talks to the SDK server over HttpURLConnection. url joins the manifest's base URL with a path.
 * post form-encodes the params, sends them on a new thread and calls the listener there, giving
 * data on code 0 and msg otherwise. get reads a whole body on the caller's thread. Both use open's
 * 10-second timeouts and read's rule that any status other than 200 fails.
 */
package com.zenrotra.cjmgamesdk.net;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zenrotra.cjmgamesdk.callback.OnBaseResponseListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Requests to the SDK server, whose base URL is the manifest's CJM_SERVER_URL meta-data. Answers are
 * {"code":0,"msg":"...","data":...}; code 0 is success.
 */
public class HttpUtils {

	public static String url(Context context, String path) {
		try {
			// The path is appended as it stands, so with paths like "activate" the meta-data value
			// has to end with its own separator. An unknown package throws instead of returning a
			// URL.
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("CJM_SERVER_URL") + path;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Posts the params in the background; the listener hears the answer's data or the error there. */
	public static void post(final String url, final RequestParams params,
			final OnBaseResponseListener listener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					StringBuilder body = new StringBuilder();
					for (Map.Entry<String, String> entry : params.entrySet()) {
						// Entries go out in insertion order because RequestParams is a
						// LinkedHashMap. Keys and values are URL-encoded, so "a b" becomes a+b,
						// and a null value is sent as the text null.
						body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
								.append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
					}
					HttpURLConnection connection = open(url);
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try (OutputStream out = connection.getOutputStream()) {
						out.write(body.toString().getBytes("UTF-8"));
					}
					// read throws on a non-200 status before any parsing; a body that is not a
					// JSON object throws JSONException.
					JSONObject answer = new JSONObject(new String(read(connection), "UTF-8"));
					// A missing code reads as -1 and counts as failure.
					if (answer.optInt("code", -1) == 0) {
						listener.onSuccess(answer.opt("data"));
					} else {
						listener.onFail(answer.optString("msg"));
					}
				} catch (Exception e) {
					// Any failure, from the network or from parsing, reaches the listener as the
					// exception's text on this same background thread.
					listener.onFail(e.toString());
				}
			}
		}).start();
	}

	/** The body of a GET, on the calling thread. */
	public static byte[] get(String url) throws IOException {
		return read(open(url));
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		return connection;
	}

	private static byte[] read(HttpURLConnection connection) throws IOException {
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + connection.getResponseCode());
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = connection.getInputStream()) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				bytes.write(buffer, 0, n);
			}
		}
		return bytes.toByteArray();
	}
}
