/*
 * Shows a full-screen dialog listing recommended games, favoring ones not installed on the device.
 * On construction it reads the installed packages, starts a web request for a fresh list, and
 * right away fills the views from the cached JSON setting or a built-in fallback list.
 * ResponseHandler later stores a successful response in that setting and calls
 * loadRecommendations, showGameList and showFirstGame again. The lists are shared state between
 * those three methods, so loading must come before either view update.
 */
package com.midavel.android.moregames;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.midavel.android.common.DeviceUtils;
import com.midavel.android.common.RemoteImageView;
import com.midavel.android.common.SettingsStore;
import com.midavel.android.common.TextFields;
import com.midavel.android.common.WebRequest;
import com.midavel.android.engine.BaseActivity;
import com.midavel.android.engine.ErrorLogger;
import com.midavel.gibbets.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MoreGamesDialog extends Dialog {

	final Activity activity;
	private final BaseActivity ownerActivity;
	private final SettingsStore settings;
	/**
	 * Package names of installed apps, used to filter the recommended list.
	 */
	private final HashSet installedPackages = new HashSet();
	/**
	 * Games not installed, in server order; item 0 fills the top slot and the rest fill the list.
	 */
	private List recommendedGames = new ArrayList();
	/**
	 * Every game from the last parsed list, installed or not.
	 */
	private List allGames = new ArrayList();
	
	/**
	 * Built-in fallback used when no cached list exists, parsing fails, or a parsed list leaves
	 * nothing to show.
	 */
	private static final List defaultGames = new ArrayList(4);

	static {
		TextFields game = new TextFields();
		game.packageName = "com.midavel.freerunning";
		game.title = "Free Running";
		game.description = "Simple and addictive STICK MAN Free Running game.";
		game.iconUrl = "http://market.android.com/publish/images/PAAAACrftbNmiXYcPawkw0JlUsBWhqL1si5Y2LQnO7uZnPKHUJkoH85qEo6rYsVICsRTOJuRIA_p8kVIQcBjgCcR7SMAzfqVaQAHxCeYVb737YwR_H_6UrMwUf_Y.png";
		defaultGames.add(game);
		game = new TextFields();
		game.packageName = "com.wooyy.android.bow";
		game.title = "Bow Man";
		game.description = "Classic Bow Man shooting game.";
		game.iconUrl = "http://market.android.com/publish/images/PAAAAFN_4aWZhWUifWyFo1S1_DULEKKqe1AAPW7ckW14_k2J68ZQBoFGmaHmmfAWXD_IdiLEi6lXomzMBgXVK_wHOmMAzfqVae4YL1X4Cx9XzHX8Hi8sa1rm7Wpr.png";
		defaultGames.add(game);
		game = new TextFields();
		game.packageName = "com.nebera.app.fishing";
		game.title = "Fishing";
		game.description = "A fun fishing game.";
		game.iconUrl = "http://market.android.com/publish/images/PAAAADCi93LY_hqBEptYofnQ6OMtk4rs9w-2RnkhJ6nPWHRtXqXzr9EC9DEGQRpej0qdnFm6so7046lnRP4pQrdlxZwAzfqVafBk6HP380_rNbMuIAMwSuo4AWnO.png";
		defaultGames.add(game);
		game = new TextFields();
		game.packageName = "com.midavel.shootapple_girl";
		game.title = "aShootApple Girl Edition";
		game.description = "Shoot the apple on the hot girl's head.";
		game.iconUrl = "http://market.android.com/publish/images/PAAAADkLiRaWEHsKEwr1kZNFuXso0DQ2evpWnzAgB2tKR9DSXeOJMyqXRz54BwiqPz027R6dqQlv80cDl5dK1b6zho4AzfqVaYy00C04jyiUxHSpcdAcXMve-ZN3.png";
		defaultGames.add(game);
	}

	public MoreGamesDialog(BaseActivity owner) {
		super(owner);
		this.ownerActivity = owner;
		this.activity = owner;
		this.settings = null;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dialog_more);
		// Must run before loadRecommendations, which filters against this set.
		loadInstalledPackages();
		final WebRequest request = new WebRequest("http://t3.recommend.example/more", new ResponseHandler(this));
		request.appendParam("from", DeviceUtils.getAppTag(activity));
		request.executeGet();
		// Fills the views from cached data at once, without waiting for the web response.
		loadRecommendations();
		showGameList();
		showFirstGame();
	}

	/**
	 * Writes to the owner activity's settings when there is one, and otherwise to the settings
	 * store if it is set.
	 */
	final void putSetting(String key, Object value) {
		if (this.ownerActivity != null) {
			this.ownerActivity.putSetting(key, value);
		} else if (this.settings != null) {
			this.settings.putValue(key, value);
		}
	}

	/**
	 * Rebuilds both game lists from the cached JSON in the same place putSetting writes to. A null
	 * or empty cache gives the fallback list. A payload whose result is not "ok" leaves both lists
	 * as they were. With "ok", it also stores the timeout and reads each game; a game missing any
	 * of pkg_name, title, desc or icon_url throws, and the catch drops everything parsed so far in
	 * favor of the fallback list.
	 */
	final void loadRecommendations() {
		String result = null;
		if (this.ownerActivity != null) {
			result = this.ownerActivity.getStringSetting("KEY_MORE_GAMES", null);
		} else if (this.settings != null) {
			result = this.settings.getString("KEY_MORE_GAMES", null);
		}
		if (TextUtils.isEmpty(result)) {
			this.recommendedGames.clear();
			this.recommendedGames.addAll(defaultGames);
			this.allGames.clear();
			this.allGames.addAll(defaultGames);
		} else {
			try {
				final JSONObject payload = new JSONObject(result);
				final String resultText = payload.getString("result");
				if ("ok".equals(resultText)) {
					int timeout = payload.getInt("timeout");
					putSetting("KEY_RECOMMEND_TIMEOUT", Integer.valueOf(timeout));
					JSONArray array = payload.getJSONArray("games");
					this.recommendedGames.clear();
					this.allGames.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject game = array.getJSONObject(i);
						final String packageName = game.getString("pkg_name");
						TextFields tf = new TextFields();
						tf.packageName = packageName;
						tf.title = game.getString("title");
						tf.description = game.getString("desc");
						tf.iconUrl = game.getString("icon_url");
						this.allGames.add(tf);
						// For example, 3 games with 1 installed give 3 in allGames and 2 in
						// recommendedGames.
						if (!installedPackages.contains(packageName)) {
							this.recommendedGames.add(tf);
						}
					}
					// If every listed game is installed, the fallback list is shown instead, even
					// if some of its games are installed too.
					if (this.recommendedGames.size() == 0) {
						this.recommendedGames.addAll(defaultGames);
					}
					if (this.allGames.size() == 0) {
						this.allGames.addAll(defaultGames);
					}
				}
			} catch (JSONException e) {
				ErrorLogger.logError(e);
				this.recommendedGames.clear();
				this.recommendedGames.addAll(defaultGames);
				this.allGames.clear();
				this.allGames.addAll(defaultGames);
			}
		}
	}

	/**
	 * Fills the top slot with the first recommended game; with an empty list the slot keeps its
	 * layout defaults.
	 */
	final void showFirstGame() {
		if (this.recommendedGames.size() != 0) {
			TextFields game = (TextFields) this.recommendedGames.get(0);
			RemoteImageView img_first = (RemoteImageView) findViewById(R.id.img_first);
			img_first.setAppIcon(game);
			TextView title_first = (TextView) findViewById(R.id.title_first);
			title_first.setText(game.title);
			TextView desc_first = (TextView) findViewById(R.id.desc_first);
			desc_first.setText(game.description);
			View first_layout = findViewById(R.id.first_layout);
			first_layout.setOnClickListener(new FirstGameClickListener(this, game));
		}
	}

	final void showGameList() {
		ListView list_more = (ListView) findViewById(R.id.list_more);
		// A new adapter is created on each call, so the list reflects the current
		// recommendedGames.
		list_more.setAdapter(new MoreGamesAdapter(activity, this.recommendedGames));
	}
	
	/**
	 * Reads package info with no extra flags and keeps only the names.
	 */
	private final void loadInstalledPackages() {
		List packages = this.activity.getPackageManager().getInstalledPackages(0);
		this.installedPackages.clear();
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = (PackageInfo) packages.get(i);
			this.installedPackages.add(packageInfo.packageName);
		}
	}
}
