/*
 * Exercises the game's network-backed screens against StandInServer, which each test starts and
 * resets, with failures injected through StandInServer.fail. The tests start at the menu through
 * Player and tap the buttons or views that lead to each service. They read the results from
 * dialogs, started intents, HighScoreActivity views, toasts and stored settings. Activities the
 * game starts are only recorded by Robolectric's shadow, so the tests build them by hand when they
 * need to drive them. The default uncaught-exception handler is saved before each test and
 * restored after it, because the game installs its own.
 */
package com.midavel.gibbets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavel.android.common.CrashReporter;
import com.midavel.android.common.DeviceUtils;
import com.midavel.android.common.SettingsStore;
import com.midavel.android.highscore.HighScoreActivity;
import com.midavel.standin.StandInServer;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** More games, top scores, post score, the ad banner and the crash report through the game, against
 * the HTTP stand-in (stubs/). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class ServicesTest {
	/**
	 * Holds the handler in place before the test; the game replaces it with a CrashReporter, so
	 * tearDown puts this one back.
	 */
	private Thread.UncaughtExceptionHandler crashHandler;
	/**
	 * Set by each test; tearDown stops its harness and skips this when a test failed before
	 * creating it.
	 */
	private Player p;

	@Before
	public void setUp() {
		crashHandler = Thread.getDefaultUncaughtExceptionHandler();
		StandInServer.start();
		StandInServer.reset();
	}

	@After
	public void tearDown() {
		if (p != null)
			p.h.stop();
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		StandInServer.reset();
	}

	/**
	 * Taps the button whose listener is a MenuClickListener and waits up to 10 s for the level
	 * choice.
	 */
	private void toLevelChoice() {
		p.tap(MenuClickListener.class);
		assertTrue(p.h.waitForScene(p.game.levelManager, 10000));
	}

	/**
	 * Polls for up to 20 s until the view is visible, then returns the activity so that the call
	 * can wrap its creation.
	 */
	private <T extends android.app.Activity> T whenShown(T activity, int id) {
		assertTrue(p.h.waitFor(() -> activity.findViewById(id).getVisibility() == View.VISIBLE, 20000));
		return activity;
	}

	/**
	 * The rank list keeps the last reply in a private field named data on its own class, holding
	 * the first rank shown and a scores array.
	 */
	private static JSONObject ranks(HighScoreActivity activity) {
		View list = activity.findViewById(R.id.highscore_ranklist);
		return (JSONObject) Player.field(list, list.getClass(), "data");
	}

	/**
	 * Clicks through the view's listener, as a tap would.
	 */
	private static void click(HighScoreActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void moreGamesShowsServerListWithoutInstalledGamesAndOpensMarket() throws Exception {
		// Marks one server-listed game as installed, so the dialog is expected to list only the
		// other one.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.standin.rocketcat";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		p = Player.atMenu();
		Game game = p.game;
		// Waits until the server's reply has been cached in KEY_MORE_GAMES.
		assertTrue(p.h.waitFor(() -> game.getStringSetting("KEY_MORE_GAMES", "").contains("Tile Sort"), 20000));
		p.tap(UiThreadClickListener.class);
		Dialog dialog = (Dialog) Player.field(game, Game.class, "dialog");
		assertTrue(dialog.isShowing());
		assertEquals("Tile Sort", ((TextView) dialog.findViewById(R.id.title_first)).getText().toString());
		ListView list = dialog.findViewById(R.id.list_more);
		assertEquals(1, list.getAdapter().getCount());
		String iconUrl = "http://t3.recommend.example/icons/tilesort.png";
		// The icon is expected as a file named after the game's package and the MD5 of its URL.
		File icon = new File(Environment.getExternalStorageDirectory(), "Acme/GameIcon/com.example.standin.tilesort_"
				+ DeviceUtils.md5(iconUrl) + ".png");
		android.widget.ImageView shown = dialog.findViewById(R.id.img_first);
		// Ready once the file has content and the dialog's image has the icon's 48 pixel width.
		assertTrue(p.h.waitFor(() -> icon.length() > 0 && shown.getDrawable().getIntrinsicWidth() == 48, 20000));
		// the icon's file name hashes every byte of its URL, wide characters too
		assertNotEquals(DeviceUtils.md5(iconUrl.replace("tilesort.png", "\u00e9t\u00e9\u00e9.png")),
				DeviceUtils.md5(iconUrl.replace("tilesort.png", "\u00e9t\u00e9\u00e9.gif")));
		dialog.findViewById(R.id.first_layout).performClick();
		// Tapping the first entry starts a market intent for its package, which is recorded rather
		// than launched.
		Intent market = shadowOf(game).getNextStartedActivity();
		assertEquals("market://details?id=com.example.standin.tilesort", market.getDataString());
	}

	@Test
	public void badCachedGamesReplyFallsBackToBuiltInList() throws Exception {
		// A cached reply with an empty games list, together with a failing server, leaves no
		// usable server list.
		SettingsStore store = new SettingsStore(RuntimeEnvironment.getApplication());
		store.putValue("KEY_MORE_GAMES", "{\"result\":\"ok\",\"games\":[]}");
		store.save();
		StandInServer.fail(500, "{\"result\":\"error\"}");
		p = Player.atMenu();
		// The dialog is read without any tap, so the game has already built it at start.
		Dialog dialog = (Dialog) Player.field(p.game, Game.class, "dialog");
		assertEquals("Free Running", ((TextView) dialog.findViewById(R.id.title_first)).getText().toString());
		assertEquals(3, ((ListView) dialog.findViewById(R.id.list_more)).getAdapter().getCount());
	}

	@Test
	public void topScoresPageThroughTheServerList() throws Exception {
		p = Player.atMenu();
		toLevelChoice();
		android.graphics.Bitmap top = Game.resourceManager.buttonTopScores1;
		// Taps the top-scores button where it is drawn, with its left edge 5 units in and its
		// bottom 55 units above the 320-unit bottom edge. Its centre is therefore at 5 + w/2 and
		// 320 − 55 − h/2, scaled to screen pixels.
		p.h.tap((5 + top.getWidth() / 2f) * GameHarness.SCALE, (320 - 55 - top.getHeight() / 2f) * GameHarness.SCALE);
		Intent intent = shadowOf(p.game).getNextStartedActivity();
		// The started intent is only recorded, so the activity is built from it and used once its
		// rank list shows.
		HighScoreActivity screen = whenShown(Robolectric.buildActivity(HighScoreActivity.class, intent).setup().get(),
				R.id.highscore_ranklist);
		// When opened only for viewing, the screen keeps the name input hidden.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.highscore_input).getVisibility());
		assertEquals(1, ranks(screen).getInt("rank"));
		assertEquals("Ann", ranks(screen).getJSONArray("scores").getJSONObject(0).getString("name"));
		// Pages hold five ranks, so each step moves the first rank by 5: next goes 1 → 6 → 11,
		// previous goes back to 6, and top returns to 1.
		assertEquals(5, ranks(screen).getJSONArray("scores").length());
		Object[][] steps = { { R.id.highscore_next, 6, "Finn" }, { R.id.highscore_next, 11, "Kim" },
				{ R.id.highscore_previous, 6, "Finn" }, { R.id.highscore_top, 1, "Ann" } };
		for (Object[] step : steps) {
			click(screen, (Integer) step[0]);
			// The top button being enabled again is taken as the page request having finished.
			assertTrue(p.h.waitFor(() -> screen.findViewById(R.id.highscore_top).isEnabled(), 20000));
			assertEquals(step[1], ranks(screen).getInt("rank"));
			assertEquals(step[2], ranks(screen).getJSONArray("scores").getJSONObject(0).getString("name"));
		}
		// With the server failing, paging shows a busy toast and keeps the page at rank 1.
		StandInServer.fail(500, "busy");
		click(screen, R.id.highscore_next);
		assertTrue(p.h.waitFor(() -> screen.findViewById(R.id.highscore_top).isEnabled(), 20000));
		assertEquals("Server busy, please try again later.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ranks(screen).getInt("rank"));
	}

	@Test
	public void postScoreSendsNameAndDisablesTheButton() throws Exception {
		// A name saved in the high-score preferences, which is expected to prefill the input.
		RuntimeEnvironment.getApplication().getSharedPreferences("MIDAVEL_HIGHSCORE", 0).edit()
				.putString("MIDAVEL_HIGHSCORE_PLAYER_NAME", "Zed").commit();
		p = Player.atMenu();
		Game game = p.game;
		toLevelChoice();
		p.tap(QuitListener.class);
		// With no score earned, the post button starts no activity.
		assertNull("nothing earned yet", shadowOf(game).getNextStartedActivityForResult());
		p.h.key(android.view.KeyEvent.KEYCODE_BACK);
		assertTrue(p.h.waitForScene(game.menuScreen, 10000));
		// what winning a level does to the total
		game.putSetting("KEY_TOTAL_SCORE", 1500);
		// Sets the total directly and marks it unposted, so that the next tap must open the post
		// screen.
		game.levelManager.markScoreNotPosted();
		toLevelChoice();
		p.tap(QuitListener.class);
		// Recorded as started for a result, so the reply can later be handed to the game through
		// receiveResult.
		Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
		HighScoreActivity screen = Robolectric.buildActivity(HighScoreActivity.class, intent).setup().get();
		assertEquals("1500", ((TextView) screen.findViewById(R.id.highscore_score)).getText().toString());
		EditText name = screen.findViewById(R.id.highscore_player_name);
		assertEquals("Zed", name.getText().toString());
		// An empty name is refused with a toast.
		name.setText("");
		click(screen, R.id.highscore_submit);
		assertEquals("Please enter your name.", ShadowToast.getTextOfLatestToast());
		// The input filters what is typed: "-", " " and "!" are dropped, and a 7 inserted later at
		// the front is refused.
		name.setText("Al-ice 9!");
		assertEquals("Alice9", name.getText().toString());
		name.getText().insert(0, "7");
		assertEquals("Alice9", name.getText().toString());
		click(screen, R.id.highscore_submit);
		whenShown(screen, R.id.highscore_ranklist);
		// The post lands at rank 11, and the list shown starts with the posted entry.
		assertEquals(11, ranks(screen).getInt("rank"));
		assertEquals("Alice9", ranks(screen).getJSONArray("scores").getJSONObject(0).getString("name"));
		assertEquals(1500, ranks(screen).getJSONArray("scores").getJSONObject(0).getInt("score"));
		assertEquals("Alice9", screen.getSharedPreferences("MIDAVEL_HIGHSCORE", 0)
				.getString("MIDAVEL_HIGHSCORE_PLAYER_NAME", null));
		// Handing result code 100 back to the game sets KEY_SCORE_POSTED, after which the button
		// opens nothing.
		assertEquals(100, shadowOf(screen).getResultCode());
		shadowOf(game).receiveResult(intent, 100, null);
		assertTrue(game.getBooleanSetting("KEY_SCORE_POSTED", false));
		p.tap(QuitListener.class);
		assertNull("posted already", shadowOf(game).getNextStartedActivityForResult());
	}

	@Test
	public void bannerShowsInMenusAndHidesDuringALevel() throws Exception {
		p = Player.atMenu();
		View ad = p.game.adView;
		// The banner is attached, shown, and pinned to the bottom of its RelativeLayout parent.
		assertTrue(ad.getParent() != null);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals(RelativeLayout.TRUE,
				((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		toLevelChoice();
		p.tap(p.card(0));
		assertTrue(p.h.waitForScene(p.game.gameScene, 20000));
		// The banner is hidden while a level runs and shown again once the back key leaves it.
		assertEquals(View.GONE, ad.getVisibility());
		p.h.key(android.view.KeyEvent.KEYCODE_BACK);
		assertTrue(p.h.waitFor(() -> ad.getVisibility() == View.VISIBLE, 20000));
	}

	@Test
	public void uncaughtExceptionOpensCrashMailThenExits() throws Exception {
		// Cleared so that any handler seen later can only have been installed by the game.
		Thread.setDefaultUncaughtExceptionHandler(null);
		p = Player.atMenu();
		assertTrue(p.h.waitFor(() -> Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter, 5000));
		Thread.UncaughtExceptionHandler reporter = Thread.getDefaultUncaughtExceptionHandler();
		// expectExit runs the call and returns the status the game exits with; the reporter is
		// invoked directly on the test thread with a new exception.
		Integer status = GameHarness.expectExit(
				() -> reporter.uncaughtException(Thread.currentThread(), new IllegalStateException("rope snapped")));
		assertEquals(Integer.valueOf(0), status);
		Intent mail = shadowOf(p.game).getNextStartedActivity();
		// The report goes out as a SENDTO mail intent with the app name and version in its
		// subject. Its body carries device details and the full stack trace, down to this test's
		// own frame.
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:support@acme.example", mail.getDataString());
		assertEquals("Error Report for Gibbets_1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("Device: ") && text.contains("Kernel: "));
		assertTrue(text, text.contains("IllegalStateException: rope snapped") && text.contains("at com.midavel.gibbets.ServicesTest"));
	}
}
