/*
 * Checks that the game's shipped assets and levels load through its own loaders. It first waits
 * for the main menu, so the loading step has filled Game.resourceManager. It then checks every
 * Bitmap field of BitmapCache, the loading-screen images read straight from assets and every sound
 * file. Each of the 30 levels is then parsed, built in the shared GameScene and shown. A level
 * passes only if nothing was logged under the "WOOYY" tag, a bow exists, there is one layer-2
 * child per hanger and there are enough arrows.
 */
package com.midavel.gibbets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.midavel.android.engine.BitmapLoader;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The shipped images, sounds and levels load through the game's own loaders. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class AssetsAndLevelsTest {

	/**
	 * Base names only: each one is opened as sound/NAME.ogg below.
	 */
	private static final String[] SOUNDS = { "music", "menu_music", "button", "shoot", "death", "win", "lose",
			"tape_0", "tape_1", "tape_2", "cry_0", "cry_1", "cry_2", "cry_3", "cry_4", "cry_5", "cry_6", "cry_7" };

	/**
	 * Recurses through arrays of any depth, so each null slot fails with its own path. For a
	 * Bitmap[2][3] field "x", it checks x, x[0], x[0][0] and so on up to x[1][2].
	 */
	private static void assertLoaded(String name, Object value) {
		assertNotNull(name, value);
		if (value.getClass().isArray())
			for (int i = 0; i < Array.getLength(value); i++)
				assertLoaded(name + "[" + i + "]", Array.get(value, i));
	}

	@Test
	public void everyImageAndSoundLoads() throws Exception {
		GameHarness harness = GameHarness.startAtMenu();
		// getDeclaredFields includes private fields, and the array types are unwrapped first, so a
		// Bitmap[][] field is tested just like a plain Bitmap field.
		for (Field field : BitmapCache.class.getDeclaredFields()) {
			Class<?> type = field.getType();
			while (type.isArray())
				type = type.getComponentType();
			if (type == Bitmap.class) {
				field.setAccessible(true);
				// setAccessible is needed to read private fields from the cache instance.
				assertLoaded(field.getName(), field.get(Game.resourceManager));
			}
		}
		AssetManager assets = harness.game.getAssets();
		for (String name : new String[] { "loading_back", "loading_bar_back", "loading_bar_front", "loading_bar_frame",
				"loading_caption", "loading_font" })
			assertNotNull(name, BitmapLoader.loadBitmapFromAssets(assets, name));
		// openFd works only on assets stored uncompressed, as SoundPool and MediaPlayer need them
		for (String sound : SOUNDS) {
			AssetFileDescriptor fd = assets.openFd("sound/" + sound + ".ogg");
			assertTrue(sound, fd.getLength() > 0);
			// Each descriptor is closed once its length is checked, so the open files do not build
			// up.
			fd.close();
		}
		harness.stop();
	}

	@Test
	public void everyLevelBuildsWithBowAndFigures() throws Exception {
		GameHarness harness = GameHarness.startAtMenu();
		GameScene scene = harness.game.gameScene;
		// Levels are numbered 0 to 29.
		for (int n = 0; n < 30; n++) {
			JSONArray level = LevelLoader.loadLevel(harness.game, n);
			assertNotNull("level " + n, level);
			int hangers = 0;
			for (int i = 0; i < level.length(); i++)
				if ("hanger".equals(level.getJSONObject(i).getString("type")))
					hangers++;
			// The log is cleared first, so any WOOYY entry checked below can only come from
			// building this level.
			ShadowLog.clear();
			// The bow is cleared first, so the non-null check proves that this level's onShow
			// created a bow.
			scene.bow = null;
			scene.setLevel(n);
			scene.onShow();
			assertTrue("level " + n + ": " + ShadowLog.getLogsForTag("WOOYY"), ShadowLog.getLogsForTag("WOOYY").isEmpty());
			assertNotNull("level " + n, scene.bow);
			assertTrue("level " + n, hangers > 0);
			// Each hanger entry in the JSON must become exactly one child of layer 2.
			assertEquals("level " + n, hangers, scene.getLayer(2).getChildren().size());
			assertTrue("level " + n + " arrows", scene.ammo >= hangers);
			// Hides the scene before the next level reuses it.
			scene.onHide();
		}
		harness.stop();
	}
}
