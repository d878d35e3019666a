/*
 * Posts the player's name and score, with the activity's token and an MD5 signature, and hands the
 * JSON reply to ScoreTask. The reply must have result "ok" and carry rank and total, which
 * onPostExecute copies into the activity. The outcome is also reported to the launching screen as
 * result 100 or 101.
 */
package com.midavel.android.highscore;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

final class PostScoreTask extends ScoreTask {
	private HighScoreActivity activity;

	PostScoreTask(HighScoreActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected final String doInBackground(Object... params) {
		// The parameter order is fixed by SubmitRunnable: name first, then the boxed score.
		String name = (String) params[0];
		int score = ((Integer) params[1]).intValue();
		String token = activity.nonce;
		HttpParams httpParams = ScoreTask.createHttpParams();
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		HttpPost postRequest = new HttpPost(activity.url + "post");
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("name", name));
		nameValuePairs.add(new BasicNameValuePair("score", String
				.valueOf(score)));
		nameValuePairs.add(new BasicNameValuePair("t", token));
		nameValuePairs.add(new BasicNameValuePair("code", HighScoreActivity
				.sign(name, String.valueOf(score), token)));
		String result = "error";
		try {
			postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Cleared first so that no earlier page survives a failed post.
			this.rankPage = null;
			HttpResponse response = httpClient.execute(postRequest);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				String responseString = EntityUtils.toString(response
						.getEntity());
				JSONObject responseJSON = new JSONObject(responseString);
				// The comparison ignores case. A reply without a result key throws JSONException
				// and ends as "error".
				if (responseJSON.getString("result").equalsIgnoreCase("ok")) {
					HighScoreActivity.log("post ok");
					this.rankPage = responseJSON;
					result = "ok";
				} else {
					HighScoreActivity.log("post failed");
				}
			} else {
				HighScoreActivity.log("server status code " + statusCode);
			}
		} catch (UnsupportedEncodingException e) {
			HighScoreActivity.log(e.getMessage());
		} catch (ClientProtocolException e) {
			HighScoreActivity.log(e.getMessage());
		} catch (IOException e) {
			HighScoreActivity.log(e.getMessage());
		} catch (JSONException e) {
			HighScoreActivity.log(e.getMessage());
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	@Override
	final void onSuccess() {
		activity.setResult(100);
	}

	@Override
	final void onFailure() {
		activity.setResult(101);
	}
}
