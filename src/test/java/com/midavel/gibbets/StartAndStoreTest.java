/*
 * Starts the game through GameHarness under Robolectric and checks four things: the loading bar
 * climbs to 100 before the main menu shows, startup copes with a manifest that has no meta-data,
 * Back during loading exits, and sound, music, progress and scores are written to SettingsStore
 * and read back on the next start.
 */
package com.midavel.gibbets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.midavel.android.common.SettingsStore;
import com.midavel.gibbets.actor.NumberSprite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Start, and what the game stores surviving a restart. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class StartAndStoreTest {

	/** The percentage on the loading screen, or -1 before the screen exists. */
	private static int shownPercent(Game game) {
		LoadingScreen screen = game.loadingScreen;
		return screen == null ? -1 : Player.value((NumberSprite) Player.field(screen, LoadingScreen.class, "progressText"));
	}

	@Test
	public void loadingBarRisesToHundredThenMainMenuShows() {
		List<Integer> seen = Collections.synchronizedList(new ArrayList<>());
		// A background thread busy-polls the bar and records only changes. It runs until the last
		// reading is 100 or 60 s pass, so the list is synchronized.
		GameHarness harness = GameHarness.start(game -> new Thread(() -> {
			long end = System.currentTimeMillis() + 60000;
			while (System.currentTimeMillis() < end && (seen.isEmpty() || seen.get(seen.size() - 1) < 100)) {
				int percent = shownPercent(game);
				if (percent >= 0 && (seen.isEmpty() || seen.get(seen.size() - 1) != percent))
					seen.add(percent);
			}
		}).start());
		// Loading may already have handed over to the menu by now, so either scene is accepted.
		assertTrue(harness.waitForScene(harness.game.loadingScreen, 10000) || harness.shownScene() == harness.game.menuScreen);
		harness.waitForMenu(60000);
		assertTrue(harness.shownScene() == harness.game.menuScreen);
		// At least two readings with the first below 100 prove the bar was seen moving. Each entry
		// must exceed the one before, so [0, 40, 100] passes while [0, 60, 40, 100] fails.
		assertTrue("bar steps: " + seen, seen.size() >= 2 && seen.get(0) < 100);
		for (int i = 1; i < seen.size(); i++)
			assertTrue("bar steps: " + seen, seen.get(i) > seen.get(i - 1));
		assertEquals(100, shownPercent(harness.game));
		harness.stop();
	}

	@Test
	public void startsWhenTheManifestHasNoMetaData() {
		// Sets the installed package's meta-data to null, so startup must cope without it and
		// debug mode stays off.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.midavel.gibbets").applicationInfo.metaData = null;
		GameHarness harness = GameHarness.startAtMenu();
		assertFalse(harness.game.isDebugMode());
		harness.stop();
	}

	@Test
	public void backWhileLoadingExits() {
		GameHarness harness = GameHarness.start();
		// Back during loading must end in an exit with status 0.
		assertEquals(Integer.valueOf(0), GameHarness.expectExit(() -> harness.key(KeyEvent.KEYCODE_BACK)));
		assertTrue(harness.game.isFinishing());
		// Waits for loading to build the menu and level manager, then pumps, so stop runs after
		// that work ends.
		harness.waitFor(() -> harness.game.menuScreen != null && harness.game.levelManager != null, 60000);
		harness.pump(500);
		harness.stop();
	}

	@Test
	public void progressAndSettingsSurviveARestart() throws Exception {
		GameHarness harness = GameHarness.startAtMenu();
		Game game = harness.game;
		game.setSoundEnabled(false);
		game.setMusicEnabled(false);
		game.setBestLevel(4);
		game.markPerfectLevel(2);
		game.putSetting("KEY_TOTAL_SCORE", 2500);
		game.putSetting(Game.bestScoreKeys[2], 900);
		game.levelManager.markScorePosted();
		// Stopping first means the values below are read from the store rather than from the live
		// game.
		harness.stop();

		SettingsStore file = new SettingsStore(game);
		assertEquals(4, file.getInt("KEY_BEST_LEVEL"));
		assertEquals(2500, file.getInt("KEY_TOTAL_SCORE"));
		assertEquals(900, file.getInt("KEY_BEST_SCORE_2"));
		assertFalse(file.getBoolean("KEY_SOUND_ENABLED", true));
		assertFalse(file.getBoolean("KEY_MUSIC_ENABLED", true));
		assertTrue(file.getBoolean("KEY_SCORE_POSTED", false));
		// Each character marks one level, so marking level 2 gives "001".
		assertEquals("001", file.getString("KEY_PERFECT_LEVELS", "").substring(0, 3));

		GameHarness again = GameHarness.startAtMenu();
		assertFalse(again.game.soundEnabled);
		assertFalse(again.game.musicEnabled);
		assertTrue(again.game.perfectLevels[2]);
		assertFalse(again.game.perfectLevels[1]);
		again.stop();
	}
}
