/*
 * Downloads one URL into a file on its own thread and signals when it is done. state is 0 before
 * start, 1 while running, and 2 once run has finished, whether or not the download worked.
 * DownloadManager reads it through getDownloadState and replaces the handler, which is held only
 * through a SoftReference, so run sends message 2 to whichever handler is current when it ends.
 */
package com.midavel.android.common;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloadThread extends Thread {

	private static final String logTag = ImageDownloadThread.class.getName();

	private String url, filePath;

	private boolean started = false;
	private Exception error = null;
	private int state = 0;
	private SoftReference handlerRef;

	public ImageDownloadThread(String url, String filePath, Handler handler) {
		this.url = url;
		this.filePath = filePath;
		handlerRef = new SoftReference(handler);
		setName("HTTPThread for " + this.url);
	}

	@Override
	public void start() {
		// start launches the thread only from state 0, so a second call does nothing instead of
		// throwing IllegalThreadStateException.
		if (getDownloadState() == 0) {
			synchronized (this) {
				state = 1;
			}
			super.start();
		}
	}

	@Override
	public void run() {
		InputStream input = null;
		FileOutputStream output = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) (new URL(url).openConnection());
			conn.setRequestMethod("GET");
			final String userAgent = "Acme_1.0";
			conn.setRequestProperty("User-Agent", userAgent);
			conn.setDoInput(true);
			conn.setDoOutput(false);
			conn.setUseCaches(false);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.connect();
			input = conn.getInputStream();
			output = new FileOutputStream(filePath);
			final byte[] buffer = new byte[4096];
			int bytesRead = -1;
			while ((bytesRead = input.read(buffer)) != -1) {
				output.write(buffer, 0, bytesRead);
			}
		} catch (IOException e) {
			Log.e(logTag, url + " got " + e.getMessage());
			// An I/O failure removes the partly written file, so RemoteImageView's exists check
			// does not take it for a cached icon.
			new File(filePath).delete();
		} catch (Exception e) {
			Log.e(logTag, url + " run " + e.getMessage());
		} finally {
			try {
				if (input != null)
					input.close();
				if (output != null) {
					output.flush();
					output.close();
				}
			} catch (Exception e) {
				Log.e(logTag, url + " run " + e.getMessage());
			}
		}
		synchronized (this) {
			// Set even after a failure so that the manager can move past this task.
			state = 2;
		}
		final Handler h = getHandler();
		if (h != null) {
			h.sendEmptyMessage(2);
		}
	}

	public final int getDownloadState() {
		synchronized (this) {
			return state;
		}
	}

	public final void setHandler(Handler handler) {
		handlerRef = new SoftReference(handler);
	}

	public final Handler getHandler() {
		return (handlerRef != null) ? (Handler) handlerRef.get() : null;
	}

	@Override
	public long getId() {
		return url.hashCode();
	}
}
