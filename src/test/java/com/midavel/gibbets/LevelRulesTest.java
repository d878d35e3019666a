/*
 * Drives whole levels through Player to check when a level is won and what scoring is kept after a
 * win. Each test starts at the menu with chosen stored settings and plays a level by shooting at
 * ropes or figures. It then waits for levelWonScreen and compares that screen's labels with the
 * HUD and with stored settings.
 */
package com.midavel.gibbets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.midavel.android.engine.sprite.graphic.BaseSprite;
import com.midavel.gibbets.actor.Gallows;
import com.midavel.gibbets.actor.NumberSprite;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the level jobs rest on: when a level is won, perfect marking, the best and total scores kept. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelRulesTest {

	/**
	 * Reads a label of levelWonScreen by reflection, looking the field up on MainMenuScene, which
	 * declares it, and returns the NumberSprite's value.
	 */
	private static int won(Player p, String row) {
		return Player.value((NumberSprite) Player.field(p.game.levelWonScreen, MainMenuScene.class, row));
	}

	private static boolean perfectShown(Player p) {
		return ((BaseSprite) Player.field(p.game.levelWonScreen, MainMenuScene.class, "perfectStar")).isVisible();
	}

	@Test
	public void levelIsWonOnlyOnceEveryFigureIsSaved() {
		// Storing KEY_BEST_LEVEL 1 before start leaves card 1 open, so level 1, with its two
		// figures, can be chosen.
		Player p = Player.atMenu("KEY_BEST_LEVEL", 1);
		p.playLevel(1);
		List<Gallows> figures = p.figures();
		assertEquals(2, figures.size());
		// from above, so that the arrow goes on down and not to the other rope
		for (int i = 0; i < 4 && !Player.released(figures.get(0)); i++)
			p.cut(figures.get(0), true);
		assertTrue(Player.released(figures.get(0)));
		assertFalse(Player.released(figures.get(1)));
		// After a second of play with one rope still hanging, the step controller must still be in
		// its run phase and the level scene still shown.
		p.h.pump(1000);
		assertTrue("still playing", p.scene.stepController.isPhaseRun() && p.h.shownScene() == p.scene);
		p.cutAll();
		p.show(p.game.levelWonScreen);
		// The win screen repeats the score the HUD showed when play ended.
		assertEquals(p.hud("scoreLabel"), won(p, "scoreLabel"));
		p.h.stop();
	}

	@Test
	public void aHitFigureSpoilsPerfectAndOnlyABetterScoreRaisesBestAndTotal() {
		Player p = Player.atMenu();
		p.playLevel(0);
		Gallows figure = p.figures().get(0);
		// Shoots the body, at most five times, until the figure counts as hit; the test then
		// expects a score of at most 850, below the over 900 that a clean cut gives in
		// PlayLevelTest.
		for (int i = 0; i < 5 && !figure.hit; i++)
			p.hit(figure);
		p.cutAll();
		p.show(p.game.levelWonScreen);
		int first = won(p, "scoreLabel");
		assertTrue(first > 0 && first <= 850);
		assertFalse(perfectShown(p));
		assertFalse(p.game.perfectLevels[0]);
		// With only level 0 ever won, the stored total equals that level's score.
		assertEquals(first, p.game.getIntSetting("KEY_TOTAL_SCORE"));

		// clean and quick: perfect, and the better score becomes the best and the total
		p.tap(ExitClickListener.class);
		p.show(p.game.levelManager);
		p.playLevel(0);
		p.cutAll();
		p.show(p.game.levelWonScreen);
		int second = won(p, "scoreLabel");
		// A clean, quick run scores higher; with first 800 and second 950, best and total both
		// become 950, so the total is replaced by the new level score, not raised by it.
		assertTrue(second > first);
		assertTrue(perfectShown(p));
		assertTrue(p.game.perfectLevels[0]);
		assertEquals(second, won(p, "totalScoreLabel"));
		assertEquals(second, p.game.getIntSetting("KEY_BEST_SCORE_0"));
		assertEquals(second, p.game.getIntSetting("KEY_TOTAL_SCORE"));

		// slow: a worse score leaves both
		p.tap(ExitClickListener.class);
		p.show(p.game.levelManager);
		p.playLevel(0);
		// Three idle seconds before cutting lower the score, giving the worse run.
		p.h.pump(3000);
		p.cutAll();
		p.show(p.game.levelWonScreen);
		assertTrue(won(p, "scoreLabel") < second);
		assertEquals(second, won(p, "totalScoreLabel"));
		assertEquals(second, p.game.getIntSetting("KEY_BEST_SCORE_0"));
		assertEquals(second, p.game.getIntSetting("KEY_TOTAL_SCORE"));
		p.h.stop();
	}
}
