/*
 * Callers add parameters with appendParam, then executeGet sets the method and starts the thread.
 * run adds the parameters to the URL, sends the request and posts message 101 with the body under
 * the "response" key, or with an empty string after an I/O error.
 */
package com.midavel.android.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A web client. Executes HTTP request in a background thread, and dispatches
 * the HTTP responses to an attachable Handler.
 */
public final class WebRequest extends Thread {

	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
	private String method;
	private StringBuilder params = null;
	private final String url;
	private final Handler handler;

	public WebRequest(String url, Handler handler) {
		this.url = url;
		this.handler = handler;
		setName("WebRequest for " + this.url);
	}

	public final void appendParam(String name, Object value) {
		try {
			// Each call after the first adds & even when value is null; for example a=1, then
			// b=null, then c="x y" gives "a=1&&c=x+y", since URLEncoder turns the space into +.
			if (params == null) {
				params = new StringBuilder();
			} else {
				params.append("&");
			}
			if (value != null) {
				params.append(name);
				params.append("=");
				params.append(URLEncoder.encode(value.toString(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {}
	}

	public final void executeGet() {
		method = "GET";
		start();
	}

	@Override
	public final void run() {
		final Bundle responseData = new Bundle();
		HttpURLConnection conn = null;
		try {
			URL url = null;
			// Parameters go into the URL only for GET, joined with ?, or with & when the URL
			// already has a query.
			if (params != null && "GET".equals(method)) {
				if (this.url.indexOf('?') == -1) {
					url = new URL(this.url + "?" + params);
				} else {
					url = new URL(this.url + "&" + params);
				}
			} else {
				url = new URL(this.url);
			}
			conn = (HttpURLConnection) (url.openConnection());
			conn.setRequestMethod(method);
			final String userAgent = "Acme_1.0";
			conn.setRequestProperty("User-Agent", userAgent);
			conn.setDoInput(true);
			// Output is enabled only for POST, whose parameters are written as the body;
			// getOutputStream opens the connection itself, so connect is called only in the other
			// case.
			conn.setDoOutput("POST".equals(method));
			conn.setUseCaches(false);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (params != null && "POST".equals(method)) {
				final DataOutputStream out = new DataOutputStream(conn.getOutputStream());
				out.writeBytes(params.toString());
				out.flush();
				out.close();
			} else {
				conn.connect();
			}
			final InputStream input = conn.getInputStream();
			final String response = readStream(input);
			responseData.putString("response", response);
		} catch (IOException e) {
			Log.e("WebRequest", e.getMessage(), e);
			responseData.putString("response", "");
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		// The message is sent both on success and after an IOException, so the handler hears back
		// in either case.
		if (handler != null) {
			Message message = handler.obtainMessage(101);
			message.setData(responseData);
			handler.sendMessage(message);
		}
	}

	private static String readStream(final InputStream input) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (input != null) {
			InputStreamReader isReader = new InputStreamReader(input, "UTF-8");
			BufferedReader bufferReader = new BufferedReader(isReader);
			String line;
			while ((line = bufferReader.readLine()) != null) {
				// Line breaks become the platform separator, and trim then drops the last one
				// along with any surrounding whitespace.
				sb.append(line).append(LINE_SEPARATOR);
			}
		}
		return sb.toString().trim();
	}

}
