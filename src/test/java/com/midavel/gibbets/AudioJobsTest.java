/*
 * Drives the game through Player and GameHarness to check sound and music. The settings screen's
 * two buttons flip the stored settings and either silence button sounds or fade the menu music.
 * Pausing stops the track that is playing and saves progress. Resuming restarts only the track
 * that fits the scene on screen.
 */
package com.midavel.gibbets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.audio.music.MusicTrack;

import com.midavel.android.common.SettingsStore;
import com.midavel.android.engine.sprite.graphic.RectSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sound and music settings, and leaving and coming back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class AudioJobsTest {

	/**
	 * Looks up the Game field named by track, expecting a MusicTrack.
	 */
	private static boolean playing(Game game, String track) {
		return ((MusicTrack) Player.field(game, Game.class, track)).isPlaying();
	}

	/**
	 * Taps the options button held in the settings screen's field of that name.
	 */
	private static void tapOption(Player p, String button) {
		p.tap((RectSprite) Player.field(p.game.settingsScreen, OptionsScreen.class, button));
	}

	@Test
	public void settingsToggleSoundAndMusicAndStoreThem() {
		Player p = Player.atMenu();
		Game game = p.game;
		p.tap(ShopClickListener.class);
		assertTrue(p.h.waitForScene(game.settingsScreen, 5000));
		assertTrue(playing(game, "menuMusicSound"));

		tapOption(p, "soundButton");
		// The default here is true, so this passes only if false was actually stored. The check
		// after the second tap uses the default false for the same reason.
		assertFalse(game.getBooleanSetting("KEY_SOUND_ENABLED", true));
		// The counter is taken before the call, so an unchanged count proves that playButtonSound
		// made no sound while sound was off.
		int played = p.sounds();
		game.playButtonSound();
		assertEquals(played, p.sounds());
		tapOption(p, "soundButton");
		assertTrue(game.getBooleanSetting("KEY_SOUND_ENABLED", false));
		game.playButtonSound();
		assertEquals(played + 1, p.sounds());

		tapOption(p, "musicButton");
		assertFalse(game.getBooleanSetting("KEY_MUSIC_ENABLED", true));
		// Polled for up to 3 seconds, since the music stops only once its fade-out ends.
		assertTrue("menu music fades out", p.h.waitFor(() -> !playing(game, "menuMusicSound"), 3000));
		tapOption(p, "musicButton");
		assertTrue(game.getBooleanSetting("KEY_MUSIC_ENABLED", false));
		assertTrue(playing(game, "menuMusicSound"));
		p.h.stop();
	}

	@Test
	public void pauseStopsMusicAndSavesResumePlaysTheRightTrack() {
		Player p = Player.atMenu();
		GameHarness harness = p.h;
		Game game = p.game;
		assertTrue(playing(game, "menuMusicSound"));
		harness.pause();
		assertFalse(playing(game, "menuMusicSound"));
		// Pausing writes the perfect-level flags as a 30-character string, one character per
		// level.
		assertEquals(30, new SettingsStore(game).getString("KEY_PERFECT_LEVELS", "").length());
		harness.resume();
		assertTrue(playing(game, "menuMusicSound"));

		p.tap(MenuClickListener.class);
		assertTrue(harness.waitForScene(game.levelManager, 5000));
		p.tap(p.card(0));
		assertTrue(harness.waitForScene(game.gameScene, 5000));
		assertTrue(playing(game, "gameMusicSound"));
		harness.pause();
		assertFalse(playing(game, "gameMusicSound"));
		harness.resume();
		assertTrue(playing(game, "gameMusicSound"));
		// After resuming in a level, the menu track must stay silent.
		assertFalse(playing(game, "menuMusicSound"));
		harness.stop();
	}
}
