/*
 * Background task that fetches one page of five ranks, starting at a given rank, and keeps the
 * parsed JSON for ScoreTask. Its "ok" or "error" result decides which branch
 * ScoreTask.onPostExecute takes.
 */
package com.midavel.android.highscore;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

final class FetchRanksTask extends ScoreTask {
	private HighScoreActivity activity;
	
	FetchRanksTask(HighScoreActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected final String doInBackground(Object... params) {
		int requestedRank = ((Integer) params[0]).intValue();
		// Ranks below 1 are clamped. A Previous click at rank 3 asks for -2, and this fetches rank
		// 1 instead.
		int rank = requestedRank <= 0 ? 1 : requestedRank;
		HttpParams httpParams = ScoreTask.createHttpParams();
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		HttpGet getRequest = new HttpGet(activity.url + "request?rank=" + rank + "&limit="
				+ 5);
		// This value stays in place after any bad status, network error or JSON error, and
		// onPostExecute then shows the busy toast.
		String result = "error";
		try {
			HttpResponse response = httpClient.execute(getRequest);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				String responseString = EntityUtils.toString(response
						.getEntity());
				JSONObject responseJSON = new JSONObject(responseString);
				this.rankPage = responseJSON;
				result = "ok";
			} else {
				HighScoreActivity.log("server status code " + statusCode);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// This runs on every path, so the client's connections are released even after an
			// exception.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	@Override
	final void onSuccess() {

	}

	@Override
	final void onFailure() {

	}
}
