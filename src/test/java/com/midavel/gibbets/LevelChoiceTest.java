/*
 * Starts the game with stored settings given as key/value pairs and checks the level choice
 * screen. Cards above KEY_BEST_LEVEL are locked, and stars follow the characters of
 * KEY_PERFECT_LEVELS. The total score label and the post-score button also reflect what was
 * stored. The reset flow is checked both ways: the "No" path keeps progress, while confirming
 * clears both the screen and the stored file.
 */
package com.midavel.gibbets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.midavel.android.common.SettingsStore;
import com.midavel.gibbets.actor.NumberCard;
import com.midavel.gibbets.actor.NumberSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Level choice and reset progress. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelChoiceTest {

	/**
	 * Reads the card's star flag from its field named highlighted.
	 */
	private static boolean starred(NumberCard card) {
		return (Boolean) Player.field(card, NumberCard.class, "highlighted");
	}

	/**
	 * Reads the button's enabled flag from its field named enabled.
	 */
	private static boolean enabled(TextButton button) {
		return (Boolean) Player.field(button, TextButton.class, "enabled");
	}

	@Test
	public void playShowsTheCardsTotalAndButtonsAndMenuOrBackReturns() {
		Player p = Player.atMenu("KEY_BEST_LEVEL", 2, "KEY_PERFECT_LEVELS", "100", "KEY_TOTAL_SCORE", 1800);
		p.tap(MenuClickListener.class);
		p.show(p.game.levelManager);
		// With a best level of 2, cards 0 to 2 are open and cards 3 to 29 are locked.
		for (int level = 0; level < 30; level++)
			assertEquals("card " + level + " locked", level > 2, p.card(level).isLocked());
		// With "100" stored, card 0 is starred and card 1 is not.
		assertTrue(starred(p.card(0)));
		assertFalse(starred(p.card(1)));
		assertEquals(1800, Player.value((NumberSprite) Player.field(p.game.levelManager, ResultScene.class, "scoreLabel")));
		assertTrue("post score", enabled(p.button(QuitListener.class)));
		// Card 5 is above the best level of 2, so it is locked.
		p.tap(p.card(5));
		p.h.pump(500);
		// Half a second later the level choice screen must still be shown.
		assertTrue("a locked card starts nothing", p.h.shownScene() == p.game.levelManager);
		p.tap(GoToScreenListener.class);
		p.show(p.game.menuScreen);
		p.tap(MenuClickListener.class);
		p.show(p.game.levelManager);
		// The Back key must also lead back to the main menu.
		p.h.key(KeyEvent.KEYCODE_BACK);
		p.show(p.game.menuScreen);
		p.h.stop();
	}

	@Test
	public void resetAsksFirstThenClearsAllProgress() {
		Player p = Player.atMenu("KEY_BEST_LEVEL", 3, "KEY_TOTAL_SCORE", 2000, "KEY_BEST_SCORE_0", 900,
				"KEY_PERFECT_LEVELS", "1", "KEY_SCORE_POSTED", true);
		Game game = p.game;
		p.tap(ShopClickListener.class);
		p.show(game.settingsScreen);
		p.tap(NextClickListener.class);
		p.show(game.resetConfirmScreen);
		// The ContinueButtonListener button is the "No" answer and returns to settings.
		p.tap(ContinueButtonListener.class);
		p.show(game.settingsScreen);
		assertEquals("No keeps progress", 3, game.getIntSetting("KEY_BEST_LEVEL"));
		p.tap(NextClickListener.class);
		p.show(game.resetConfirmScreen);
		// The RestartButtonListener button confirms the reset and opens the level choice screen.
		p.tap(RestartButtonListener.class);
		p.show(game.levelManager);
		// After the reset only card 0 is open.
		for (int level = 0; level < 30; level++)
			assertEquals(level > 0, p.card(level).isLocked());
		assertFalse(starred(p.card(0)));
		assertEquals(0, Player.value((NumberSprite) Player.field(game.levelManager, ResultScene.class, "scoreLabel")));
		assertFalse("nothing to post", enabled(p.button(QuitListener.class)));
		// Stopping first runs the game's save-on-pause, so the file read below holds what the
		// reset left.
		p.h.stop();
		SettingsStore file = new SettingsStore(game);
		assertEquals(0, file.getInt("KEY_BEST_LEVEL"));
		assertEquals(0, file.getInt("KEY_TOTAL_SCORE"));
		assertEquals(0, file.getInt("KEY_BEST_SCORE_0"));
		assertFalse(file.getBoolean("KEY_SCORE_POSTED", true));
		// A cleared perfect-level string holds no '1', whatever its length.
		assertFalse(file.getString("KEY_PERFECT_LEVELS", "").contains("1"));
	}
}
