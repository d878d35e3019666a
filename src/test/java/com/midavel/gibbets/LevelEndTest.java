/*
 * Plays real levels through Player and checks how they end. One test shoots a figure until it is
 * hit, then waits frame by frame while its life drains and its soul rises, and checks the lost
 * screen. That screen's replay restores full lives and 30 arrows. Winning level 0 and pressing
 * next starts the second level. Winning the last level leads to the game-complete screen and then
 * the main menu.
 */
package com.midavel.gibbets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.midavel.android.engine.sprite.graphic.BaseSprite;
import com.midavel.gibbets.actor.CompanionSprite;
import com.midavel.gibbets.actor.Gallows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Hit and lose, after a level, and game complete. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelEndTest {

	@Test
	public void arrowsIntoAFigureKillItAndLoseTheLevelThenReplayRetriesIt() {
		Player p = Player.atMenu();
		p.playLevel(0);
		Gallows figure = p.figures().get(0);
		float lives;
		int sounds, tries = 0;
		// Shoots at most 5 times, since a shot can miss. The lives and sound count are taken
		// before each shot, so the checks below measure only the shot that hit.
		do {
			lives = figure.getLives();
			sounds = p.sounds();
			p.hit(figure);
		} while (!figure.hit && ++tries < 5);
		assertTrue(figure.hit);
		assertFalse(Player.released(figure));
		// 0.15 for each part the arrow went through
		assertTrue(lives - figure.getLives() >= 0.15f);
		// At least two new sounds: one for the shot and one for the cry.
		assertTrue("shoot and cry sounds", p.sounds() >= sounds + 2);
		// the life left drains while it hangs; at its death the level stops and a soul appears at
		// the figure and rises (seen frame by frame, as the lost screen soon clears it)
		float[][] start = { null };
		// Runs on every drawn frame and needs four things: the figure dead, the level's step phase
		// stopped and a visible soul moving up. The soul's first position is kept. For example, if
		// it was first seen at y 200, the check holds once its centre is above y 195.
		assertTrue("soul rises", p.h.waitFor(p.h.watch(() -> {
			CompanionSprite soul = (CompanionSprite) p.scene.getLayer(1).getChildren().stream()
					.filter(s -> s instanceof CompanionSprite && ((CompanionSprite) s).isVisible()).findFirst().orElse(null);
			if (figure.getLives() > 0 || p.scene.stepController.isPhaseRun() || soul == null || soul.getVelocityY() >= 0)
				return false;
			if (start[0] == null)
				start[0] = new float[] { soul.getCenterX(), soul.getCenterY() };
			return soul.getCenterY() < start[0][1] - 5;
		}), 60000));
		// The soul must first appear within 5 pixels of the figure's origin.
		assertEquals("appears at the figure", figure.getOriginX(), start[0][0], 5);
		assertEquals(figure.getOriginY(), start[0][1], 5);
		p.show(p.game.levelLostScreen);
		// The lost screen's layer 1 may hold only souls.
		assertTrue(p.game.levelLostScreen.getLayer(1).getChildren().stream().allMatch(s -> s instanceof CompanionSprite));
		assertTrue("next card stays locked", p.card(1).isLocked());
		// Replays the same level. The label shows 1 because levels are shown counting from 1, not
		// 0.
		p.tap(ActionListener.class);
		p.show(p.scene);
		assertEquals(1, p.hud("levelLabel"));
		assertTrue(p.figures().get(0).getLives() > 0.95f);
		assertEquals(30, p.scene.ammo);
		p.h.stop();
	}

	@Test
	public void nextOnTheWonScreenStartsTheFollowingLevelAndMenuReturnsToTheChoice() {
		Player p = Player.atMenu();
		p.playLevel(0);
		p.cutAll();
		p.show(p.game.levelWonScreen);
		p.tap(LevelClickListener.class);
		p.show(p.scene);
		// Label 2 is level index 1, which has 2 figures and 6 arrows.
		assertEquals(2, p.hud("levelLabel"));
		assertEquals(2, p.figures().size());
		assertEquals(6, p.scene.ammo);
		p.cutAll();
		p.show(p.game.levelWonScreen);
		p.tap(ExitClickListener.class);
		p.show(p.game.levelManager);
		// Winning level index 1 unlocks card 2.
		assertFalse(p.card(2).isLocked());
		p.h.stop();
	}

	@Test
	public void winningTheLastLevelShowsGameCompleteAndMenuReturnsToTheMainMenu() {
		// A stored best level of 29 opens the last card so it can be played.
		Player p = Player.atMenu("KEY_BEST_LEVEL", 29);
		p.playLevel(29);
		assertEquals(3, p.figures().size());
		p.cutAll();
		p.show(p.game.gameCompleteScreen);
		// The star must be visible exactly when the last level was perfect.
		assertEquals(p.game.perfectLevels[29], ((BaseSprite) Player.field(p.game.gameCompleteScreen, OptionsScene.class, "perfectStar")).isVisible());
		p.tap(CompleteScreenMenuListener.class);
		p.show(p.game.menuScreen);
		p.h.stop();
	}
}
