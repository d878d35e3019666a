/*
 * Handler that, for any message, runs the default Handler processing and then passes its stored
 * scene to the stored engine activity's showScene.
 */
package com.midavel.android.highscore;

import android.os.Handler;
import android.os.Message;

import com.midavel.android.engine.BaseActivity;
import com.midavel.android.engine.Scene;

final class ResultHandler extends Handler {
    private Scene payload;
	private BaseActivity activity;
	
    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        activity.showScene(payload);
        return;
    }
}
