package com.midavel.gibbets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.audio.music.MusicTrack;

import com.midavel.android.common.SettingsStore;
import com.midavel.android.engine.sprite.graphic.RectSprite;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 12 (sound and music settings) and job 18 (leave and come back). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class AudioJobsTest {

	private static Object field(Object owner, String name) throws ReflectiveOperationException {
		for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				if (type.getSuperclass() == null)
					throw e;
			}
		}
	}

	private static void tapOn(GameHarness harness, Object sprite) {
		RectSprite target = (RectSprite) sprite;
		harness.tap(target.getCenterX() * GameHarness.SCALE, target.getCenterY() * GameHarness.SCALE);
	}

	private static boolean playing(Game game, String track) throws ReflectiveOperationException {
		return ((MusicTrack) field(game, track)).isPlaying();
	}

	private static int effectsPlayed(Game game) throws ReflectiveOperationException {
		return ((List<?>) field(shadowOf(game.engine2.getSoundManager().getSoundPool()), "playedSounds")).size();
	}

	@Test
	public void settingsToggleSoundAndMusicAndStoreThem() throws Exception {
		GameHarness harness = GameHarness.startAtMenu();
		Game game = harness.game;
		harness.pump(1500);
		tapOn(harness, field(game.menuScreen, "rightButton"));
		assertTrue(harness.waitForScene(game.pauseScreen, 5000));
		assertTrue(playing(game, "menuMusicSound"));

		tapOn(harness, field(game.pauseScreen, "soundButton"));
		assertFalse(game.getBooleanSetting("KEY_SOUND_ENABLED", true));
		int played = effectsPlayed(game);
		game.playButtonSound();
		assertEquals(played, effectsPlayed(game));
		tapOn(harness, field(game.pauseScreen, "soundButton"));
		assertTrue(game.getBooleanSetting("KEY_SOUND_ENABLED", false));
		game.playButtonSound();
		assertEquals(played + 1, effectsPlayed(game));

		tapOn(harness, field(game.pauseScreen, "musicButton"));
		assertFalse(game.getBooleanSetting("KEY_MUSIC_ENABLED", true));
		assertTrue("menu music fades out", harness.waitFor(() -> {
			try {
				return !playing(game, "menuMusicSound");
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}, 3000));
		tapOn(harness, field(game.pauseScreen, "musicButton"));
		assertTrue(game.getBooleanSetting("KEY_MUSIC_ENABLED", false));
		assertTrue(playing(game, "menuMusicSound"));
		harness.stop();
	}

	@Test
	public void pauseStopsMusicAndSavesResumePlaysTheRightTrack() throws Exception {
		GameHarness harness = GameHarness.startAtMenu();
		Game game = harness.game;
		assertTrue(playing(game, "menuMusicSound"));
		harness.pause();
		assertFalse(playing(game, "menuMusicSound"));
		assertEquals(30, new SettingsStore(game).getString("KEY_PERFECT_LEVELS", "").length());
		harness.resume();
		assertTrue(playing(game, "menuMusicSound"));

		harness.pump(1500);
		tapOn(harness, field(game.menuScreen, "leftButton"));
		assertTrue(harness.waitForScene(game.levelManager, 5000));
		tapOn(harness, ((List<?>) field(game.levelManager, "scoreBalls")).get(0));
		assertTrue(harness.waitForScene(game.gameScene, 5000));
		assertTrue(playing(game, "gameMusicSound"));
		harness.pause();
		assertFalse(playing(game, "gameMusicSound"));
		harness.resume();
		assertTrue(playing(game, "gameMusicSound"));
		assertFalse(playing(game, "menuMusicSound"));
		harness.stop();
	}
}
