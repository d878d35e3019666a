/*
 * Screen that lets a player submit a score under a saved name and browse the server ranking five
 * entries at a time. The launch methods pass the score and server URL as intent extras. The click
 * listeners and runnables read and write this activity's package-private fields and start
 * ScoreTask subclasses. Their onPostExecute writes back rank, total and the list data.
 */
package com.midavel.android.highscore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.midavel.android.engine.BaseActivity;
import com.midavel.gibbets.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class HighScoreActivity extends Activity {
	private static final ResultHandler handler = new ResultHandler();
	private static char[] alphabet = new char[62];
	String url;
	int rank;
	int total;
	String playerName;
	EditText playerNameInput;
	RankListView rankList;
	String nonce;
	Button submitButton;
	Button topButton;
	Button previousButton;
	Button nextButton;

	private char[] nonceChars;
	// a-z, A-Z, 0-9
	static {
		// i carries across all three loops. Lowercase fills indices 0-25, uppercase fills 26-51
		// and digits fill 52-61, which uses exactly the 62 slots.
		int i = 0;
		int offset = 0;
		while (offset < 26) {
			alphabet[i] = (char) (offset + 97);
			++offset;
			++i;
		}
		offset = 0;
		while (offset < 26) {
			alphabet[i] = (char) (offset + 65);
			++offset;
			++i;
		}
		offset = 0;
		while (offset < 10) {
			alphabet[i] = (char) (offset + 48);
			++offset;
			++i;
		}
	}

	public HighScoreActivity() {
		// rank 0 means no page has been shown yet. total is replaced by the server's value after
		// each successful task, and NextPageClickListener compares against it.
		this.rank = 0;
		this.total = 6;
		this.nonceChars = new char[16];
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = this.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// Window features must be requested before setContentView, so this has to come before the
		// layout is set.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.highscore);
		this.submitButton = (Button) this
				.findViewById(R.id.highscore_submit);
		this.submitButton.setOnClickListener(new SubmitClickListener(this));
		this.previousButton = (Button) this
				.findViewById(R.id.highscore_previous);
		this.previousButton.setOnClickListener(new PreviousClickListener(this));
		this.nextButton = (Button) this.findViewById(R.id.highscore_next);
		this.nextButton.setOnClickListener(new NextPageClickListener(this));
		this.topButton = (Button) this.findViewById(R.id.highscore_top);
		this.topButton.setOnClickListener(new TopClickListener(this));
		SharedPreferences prefs = this.getSharedPreferences("MIDAVEL_HIGHSCORE",
				Context.MODE_PRIVATE);
		this.playerName = prefs.getString("MIDAVEL_HIGHSCORE_PLAYER_NAME", "");
		this.playerNameInput = (EditText) this
				.findViewById(R.id.highscore_player_name);
		this.playerNameInput.setText(this.playerName);
		this.playerNameInput
				.setFilters(new InputFilter[] { new NameInputFilter(this) });
		Intent intent = this.getIntent();
		// Defaults to 0 when the extra is absent. launchTop sends 0, and SubmitClickListener only
		// posts scores above 0.
		int score = intent.getIntExtra("MIDAVEL_HIGHSCORE_SCORE", 0);
		((TextView) this.findViewById(R.id.highscore_score))
				.setText(String.valueOf(score));
		try {
			PackageManager pm = this.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(
					this.getPackageName(), 0);
			String title = pm.getApplicationLabel(appInfo) + " High Score";
			((TextView) this.findViewById(R.id.highscore_title)).setText(title);
		} catch (PackageManager.NameNotFoundException e) {

		}
		this.url = intent.getStringExtra("MIDAVEL_HIGHSCORE_URL");
		if (!this.url.startsWith("http://"))
			this.url = "http://" + this.url;
		if (!this.url.endsWith("/"))
			this.url += "/";
		this.rankList = (RankListView) this.findViewById(R.id.highscore_ranklist);
		// Generated once per activity instance, so every post from this screen sends the same
		// token.
		this.nonce = this.generateNonce();
	}

	static void log(String message) {
		Log.d("WOOYY", "HIGHSCORE " + message);
	}

	// MD5 over the parameters followed by a shared salt, as lowercase hex
	static String sign(String... params) {
		String code = "wrong";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			int i = 0;
			while (i < params.length) {
				// Parameters are hashed back to back with no separator, in the platform default
				// charset. Only their concatenation affects the digest.
				digest.update(params[i].getBytes());
				++i;
			}
			digest.update("SIGNING_SALT_PLACEHOLDER".getBytes());
			byte[] hash = digest.digest();
			StringBuffer hexString = new StringBuffer();
			int j = 0;

			while (j < hash.length) {
				// For a Byte, %02x prints the unsigned value. Each of the 16 MD5 bytes gives two
				// digits, so the result is 32 characters long.
				hexString.append(String.format("%02x", hash[j]));
				++j;
			}

			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			HighScoreActivity.log(e.getMessage());
		}
		return code;
	}

	final void loadPage(Integer rank) {
		// runOnUiThread runs the runnable at once when called on the UI thread, as click handlers
		// are. From any other thread it is queued.
		this.runOnUiThread(new LoadRankRunnable(this, rank));
	}

	final void loadFirstPage() {
		// Skips the request when rank 1 is already shown. rank 0 means nothing is loaded yet, so
		// that case still loads.
		if (rank == 0 || rank > 1)
			this.loadPage(Integer.valueOf(1));
	}

	private String generateNonce() {
		Random random = new Random();
		int i = 0;
		while (i < this.nonceChars.length) {
			this.nonceChars[i] = HighScoreActivity.alphabet[random
					.nextInt(HighScoreActivity.alphabet.length)];
			++i;
		}
		return new String(this.nonceChars);
	}

	public static final void launchForResult(BaseActivity activity, int score,
			String url) {
		Intent intent = new Intent();
		intent.setClass(activity, HighScoreActivity.class);
		intent.putExtra("MIDAVEL_HIGHSCORE_SCORE", score);
		intent.putExtra("MIDAVEL_HIGHSCORE_URL", url);
		// PostScoreTask sets result 100 after a successful post and 101 after a failed one. The
		// caller receives them under request code 55555.
		activity.startActivityForResult(intent, 55555);
	}

	public static final void launchTop(BaseActivity activity, String url) {
		Intent intent = new Intent();
		intent.setClass(activity, HighScoreActivity.class);
		intent.putExtra("MIDAVEL_HIGHSCORE_URL", url);
		intent.putExtra("MIDAVEL_HIGHSCORE_SHOW_TOP", true);
		intent.putExtra("MIDAVEL_HIGHSCORE_SCORE", 0);
		activity.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = this.getIntent();
		if (intent.getBooleanExtra("MIDAVEL_HIGHSCORE_SHOW_TOP", false)) {// show
																			// first
																			// page
			this.findViewById(R.id.highscore_input).setVisibility(View.INVISIBLE);
			this.findViewById(R.id.highscore_score).setVisibility(View.INVISIBLE);
			// This runs on every resume, and loadFirstPage skips the reload once rank 1 is on
			// screen.
			this.loadFirstPage();
		}
	}

	public static class RankListView extends View {
		/**
		 * Set by ScoreTask.onPostExecute to the server page. While it is null, only the header is
		 * drawn.
		 */
		JSONObject data;
		private Paint paint;

		public RankListView(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.initPaint(attrs);
		}

		public RankListView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			this.initPaint(attrs);
		}

		private void initPaint(AttributeSet attrs) {
			this.paint = new Paint();
			this.paint.setTextSize(16.0F);
			int color = attrs.getAttributeIntValue(
					"http://schemas.android.com/apk/res/android",
					"textColor", -1);
			this.paint.setColor(color);
		}

		private void drawRow(Canvas canvas, float y, String rank, String name,
				String score) {
			float width = getWidth();
			Paint fp = paint;
			// Alignment is reset on every call because one Paint is shared by all three columns.
			// Rank and name start at x 0 and 70, and the score ends at the view's right edge.
			fp.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(rank, 0.0F, y, fp);
			canvas.drawText(name, 70.0F, y, fp);
			fp.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(score, width, y, fp);
		}

		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			drawRow(canvas, 12.0F, "Rank", "Name", "Score");
			JSONObject data = this.data;
			try {
				if (data != null) {
					int rank = this.data.getInt("rank");
					JSONArray scores = this.data.getJSONArray("scores");
					// Draws at most five rows, matching the limit FetchRanksTask requests. A page
					// with rank 6 is labeled "6." to "10." at y 35, 58, 81, 104 and 127.
					for (int i = 0; i < scores.length() && i < 5; ++i) {
						JSONObject score = scores.getJSONObject(i);
						String name = score.getString("name");
						if (name != null && name.length() > 15) {
							// Names over 15 characters are cut to their first 15.
							name = name.substring(0, 15);
						}
						int s = score.getInt("score");
						drawRow(canvas, 35.0F + ((float) i) *23.0F, "" + (rank + i)
								+ ".", name, String.valueOf(s));
					}
				}
			} catch (JSONException e) {
				// A missing key stops drawing at that row, and the header and rows already drawn
				// remain.
				log(e.getMessage());
			}
		}
	}
}
