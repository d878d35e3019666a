/*
 * Plays single levels through Player, pressing the bow and tapping HUD buttons where they are
 * drawn, and checks what the game shows and keeps. The tests read private state by reflection: HUD
 * labels, arrows in arrowPool, ammo, the count of played sounds and figure bodies. Body positions
 * are in physics units and are multiplied by 32 to get world units. Timing checks go through
 * GameHarness waits, some of them watched on the game thread.
 */
package com.midavel.gibbets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

import com.midavel.gibbets.actor.Gallows;
import com.midavel.gibbets.actor.Grabber;
import com.midavel.gibbets.actor.ToggleButton;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Play a level, aim and shoot, save and win, out of arrows, and replay and quit. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class PlayLevelTest {

	@Test
	public void openCardStartsItsLevelWithFiguresBowAndHud() {
		// Level 0 starts with one hanging figure and 30 arrows, and its level label shows 1 for
		// index 0.
		Player p = Player.atMenu();
		p.playLevel(0);
		assertEquals(1, p.figures().size());
		assertFalse(Player.released(p.figures().get(0)));
		ToggleButton bow = p.scene.bow;
		// The bow's pivot must lie inside the 533 by 320 world.
		assertTrue(bow.getAbsolutePivotX() > 0 && bow.getAbsolutePivotX() < 533 && bow.getAbsolutePivotY() > 0 && bow.getAbsolutePivotY() < 320);
		assertEquals(30, p.hud("ammoLabel"));
		assertEquals(1, p.hud("levelLabel"));
		// the HUD is drawn: its menu button shows on screen
		TextButton menu = p.button(GameBackListener.class);
		Bitmap art = Game.resourceManager.buttonMenu1;
		// Samples the button art at its horizontal middle, a sixth of the way down, and the screen
		// pixel at the same spot of the drawn button, converted by GameHarness.SCALE; equal
		// colours show the HUD was rendered.
		assertEquals(art.getPixel(art.getWidth() / 2, art.getHeight() / 6),
				p.h.screen().getPixel((int) (menu.getCenterX() * GameHarness.SCALE), (int) ((menu.getY() + menu.getHeight() / 6) * GameHarness.SCALE)));
		// The ad banner is not visible while a level runs.
		assertNotEquals(View.VISIBLE, p.game.adView.getVisibility());
		p.h.stop();
	}

	@Test
	public void pressAndDragAimTheBowAndReleaseShootsAnArrow() {
		Player p = Player.atMenu();
		p.playLevel(0);
		ToggleButton bow = p.scene.bow;
		float cx = bow.getAbsolutePivotX(), cy = bow.getAbsolutePivotY();
		int sounds = p.sounds();
		// Presses on the bow's pivot, then drags 20 left and 20 down, so pulling back to the lower
		// left aims up and right.
		p.touch(Player.DOWN, cx, cy);
		p.touch(Player.MOVE, cx - 20, cy + 20);
		// pulled back to the lower left: the bow turns up and right, the aiming arrow stretches
		assertTrue("bow turns", p.h.waitFor(() -> Math.abs(bow.getRotation() - 45) < 0.5, 2000));
		// The aimer stretches with pull length: sqrt(20² + 20²) ≈ 28.28, so scaleY = 0.1 + 0.5 ×
		// 28.28 / 50 ≈ 0.383.
		assertEquals(0.1f + 0.5f * 28.28f / 50, p.scene.levelObjects.aimer.getScaleY(), 0.01);
		p.touch(Player.MOVE, cx, cy + 20);
		assertTrue("pulled straight down, the bow points up", p.h.waitFor(() -> Math.abs(bow.getRotation()) < 0.5, 2000));
		p.touch(Player.MOVE, cx - 20, cy + 20);
		assertTrue(p.h.waitFor(() -> Math.abs(bow.getRotation() - 45) < 0.5, 2000));
		p.touch(Player.UP, cx - 20, cy + 20);
		// the arrow flies right and falls: seen frame by frame from its first, as it soon lands
		float[][] first = { null };
		assertTrue("arrow away, flies right and falls", p.h.waitFor(p.h.watch(() -> {
			// Only frames where one arrow is still pending count, following the reading of
			// pendingSettle in Player.shoot.
			if (p.scene.pendingSettle != 1)
				return false;
			Grabber arrow = (Grabber) p.scene.arrowPool.get(0);
			float x = arrow.body.getPosition().x, vx = arrow.body.getLinearVelocity().x, vy = arrow.body.getLinearVelocity().y;
			if (first[0] == null)
				first[0] = new float[] { x, vx, vy };
			// Done once the arrow is more than 2 units right of its first x and its downward speed
			// has grown by more than 0.5; y grows downward here, so gravity is acting.
			return x > first[0][0] + 2 && vy > first[0][2] + 0.5f;
		}), 3000));
		assertTrue(first[0][1] > 3);
		assertEquals(1, p.scene.arrowPool.size());
		assertEquals(29, p.scene.ammo);
		assertEquals(29, p.hud("ammoLabel"));
		// Exactly one effect, the shot, is added to the sound pool's played list.
		assertEquals("shoot sound", sounds + 1, p.sounds());
		p.h.stop();
	}

	@Test
	public void cuttingTheRopeSavesTheFigureAndWinsTheLevel() {
		Player p = Player.atMenu();
		p.playLevel(0);
		Gallows figure = p.figures().get(0);
		int sounds = p.sounds();
		// Watched on the game thread: true once the head body, scaled by 32, is more than 100
		// units below the figure's origin.
		BooleanSupplier fell = p.h.watch(() -> figure.getHeadBody().getPosition().y * 32 > figure.getOriginY() + 100);
		p.cut(figure, false);
		assertTrue(Player.released(figure));
		assertEquals("shoot, tape and win sounds", sounds + 3, p.sounds());
		// The score is the figure's remaining lives times 1000, so lives of 0.95 give 950.
		int score = (int) (figure.getLives() * 1000);
		assertTrue(score > 900);
		assertTrue("figure falls free", p.h.waitFor(fell, 3000));
		p.show(p.game.levelWonScreen);
		MainMenuScene won = p.game.levelWonScreen;
		assertEquals(1, Player.value((com.midavel.gibbets.actor.NumberSprite) Player.field(won, MainMenuScene.class, "shotsLabel")));
		assertEquals(score, Player.value((com.midavel.gibbets.actor.NumberSprite) Player.field(won, MainMenuScene.class, "scoreLabel")));
		assertEquals(score, Player.value((com.midavel.gibbets.actor.NumberSprite) Player.field(won, MainMenuScene.class, "totalScoreLabel")));
		assertTrue("perfect star", ((com.midavel.android.engine.sprite.graphic.BaseSprite) Player.field(won, MainMenuScene.class, "perfectStar")).isVisible());
		// Winning level 0 opens card 1 and leaves card 2 locked.
		assertFalse("next card open", p.card(1).isLocked());
		assertTrue(p.card(2).isLocked());
		assertTrue(p.game.perfectLevels[0]);
		assertEquals(score, p.game.getIntSetting("KEY_BEST_SCORE_0"));
		assertEquals(score, p.game.getIntSetting("KEY_TOTAL_SCORE"));
		assertEquals(1, p.game.getIntSetting("KEY_BEST_LEVEL"));
		p.h.stop();
	}

	@Test
	public void lastArrowSettledShowsTheOutOfArrowsHint() {
		// A stored best level of 5 opens card 5, whose level gives a single arrow.
		Player p = Player.atMenu("KEY_BEST_LEVEL", 5);
		p.playLevel(5);
		assertEquals(1, p.scene.ammo);
		assertFalse(p.scene.hintSprite.isVisible());
		// shootAt spends that arrow and waits until it strikes.
		p.shootAt(p.scene.bow.getAbsolutePivotX() + 40, 300, false);
		assertEquals(0, p.scene.ammo);
		// Allows up to 8 s for the last arrow to settle and the hint to appear.
		assertTrue("hint pulses", p.h.waitFor(() -> p.scene.hintSprite.isVisible(), 8000));
		float scale = p.scene.hintSprite.getScaleX();
		p.h.pump(500);
		// A changed scale half a second later shows the hint is animating.
		assertNotEquals(scale, p.scene.hintSprite.getScaleX());
		p.h.stop();
	}

	@Test
	public void hudReplayRestartsTheLevelAndMenuOrBackQuitsIt() {
		Player p = Player.atMenu();
		p.playLevel(0);
		// Spends one shot so that the reset can be seen to refill the ammo and empty the arrow
		// pool.
		p.shootAt(p.scene.bow.getAbsolutePivotX() + 60, 300, false);
		assertEquals(29, p.scene.ammo);
		p.tap(ResetClickListener.class);
		p.show(p.scene);
		assertEquals(30, p.scene.ammo);
		assertEquals(0, p.scene.arrowPool.size());
		assertEquals(1, p.figures().size());
		// The restarted figure is back near full lives.
		assertTrue(p.figures().get(0).getLives() > 0.95f);
		p.tap(GameBackListener.class);
		p.show(p.game.levelManager);
		p.playLevel(0);
		// The back key leaves the level just as the HUD menu button does.
		p.h.key(KeyEvent.KEYCODE_BACK);
		p.show(p.game.levelManager);
		p.h.stop();
	}
}
