/*
 * Reacts to any message by making its RemoteImageView reload the image from the cached file; it is
 * the handler given to each ImageDownloadThread.
 */
package com.midavel.android.common;

import android.os.Handler;
import android.os.Message;

final class ImageViewHandler extends Handler {

	private RemoteImageView view;

	ImageViewHandler(RemoteImageView view) {
		super();
		this.view = view;
	}

	@Override
	public final void handleMessage(Message message) {
		view.loadImageFromFile();
	}
}
