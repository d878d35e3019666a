/*
 * Base for both server tasks. Subclasses talk to the server on a background thread and return "ok"
 * or "error". onPostExecute, on the UI thread, re-enables the controls that LoadRankRunnable or
 * SubmitRunnable disabled. It then either shows the rank page and copies its rank and total into
 * the activity, or shows a busy toast, and finally calls the subclass hook.
 */
package com.midavel.android.highscore;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.midavel.gibbets.R;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

abstract class ScoreTask extends AsyncTask<Object, Integer, String> {
	/**
	 * Must be non-null whenever doInBackground returns "ok", because onPostExecute reads it
	 * directly.
	 */
	JSONObject rankPage;
	private HighScoreActivity activity;
	
	@Override
	protected void onPostExecute(String result) {
		activity.topButton.setEnabled(true);
		activity.previousButton.setEnabled(true);
		activity.nextButton.setEnabled(true);
		activity.submitButton.setEnabled(true);
		activity.playerNameInput.setEnabled(true);
		activity.findViewById(R.id.highscore_loading).setVisibility(View.INVISIBLE);
		if (result.equals("ok")) {
			activity.findViewById(R.id.highscore_input).setVisibility(View.INVISIBLE);
			activity.findViewById(R.id.highscore_score).setVisibility(View.INVISIBLE);
			activity.rankList.data = this.rankPage;
			activity.rankList.setVisibility(View.VISIBLE);
			activity.rankList.invalidate();
			try {
				activity.rank = this.rankPage.getInt("rank");
				activity.total = this.rankPage.getInt("total");
			} catch (JSONException e) {
				// If rank or total is missing, the old values stay, but the task still counts as a
				// success.
				Log.d("WOOYY", e.getMessage());
			}
			this.onSuccess();
		} else {
			Toast.makeText(activity, "Server busy, please try again later.", 3).show();
			this.onFailure();
		}
	}
	

	ScoreTask(HighScoreActivity activity) {
		super();
		this.activity = activity;
	}

	abstract void onFailure();

	abstract void onSuccess();

	static HttpParams createHttpParams() {
		HttpParams params = new BasicHttpParams();
		// Timeouts are in milliseconds: 3 seconds to connect and 10 seconds waiting for data.
		HttpConnectionParams.setConnectionTimeout(params, 3000);
		HttpConnectionParams.setSoTimeout(params, 10000);
		return params;
	}

	@Override
	protected abstract String doInBackground(Object... params);
}
