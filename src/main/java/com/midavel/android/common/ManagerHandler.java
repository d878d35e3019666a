/*
 * Passes every message it receives back into DownloadManager.dispatchMessage, forwarding only the
 * message's what code.
 */
package com.midavel.android.common;

import android.os.Handler;
import android.os.Message;

final class ManagerHandler extends Handler {

	private DownloadManager manager;

	ManagerHandler(DownloadManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message message) {
		manager.dispatchMessage(message.what);
	}

}
