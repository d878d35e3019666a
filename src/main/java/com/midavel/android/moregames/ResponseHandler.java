/*
 * Receives the web response for the dialog on the handler's thread and refreshes the dialog with
 * it.
 */
package com.midavel.android.moregames;

import android.os.Handler;
import android.os.Message;

import com.midavel.android.engine.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

final class ResponseHandler extends Handler {

	private MoreGamesDialog dialog;
	
	ResponseHandler(MoreGamesDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Only messages with this code are treated as responses; any other message goes straight
		// to the base handler.
		if (msg.what == 101) {
			String response = msg.getData().getString("response");
			try {
				JSONObject json = new JSONObject(response);
				String result = json.getString("result");
				// Only a response that parses and reports "ok" replaces the cached setting, so a
				// failed response keeps the last good list.
				if ("ok".equals(result)) {
					this.dialog.putSetting("KEY_MORE_GAMES", response);
					// Reloads from the setting just written, then rebuilds the list and the top
					// slot in that order.
					this.dialog.loadRecommendations();
					this.dialog.showGameList();
					this.dialog.showFirstGame();
				}
			} catch (JSONException e) {
				// A response that does not parse is logged, and the cache and views stay as they
				// were.
				ErrorLogger.logError(e);
			}
		}
		super.handleMessage(msg);
	}
}
