package com.midavel.gibbets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.midavel.gibbets.actor.Anchor;
import com.midavel.gibbets.actor.BodySprite;
import com.midavel.gibbets.actor.EasingSprite;
import com.midavel.gibbets.actor.Grabber;
import com.midavel.gibbets.actor.OverlaySprite;
import com.midavel.gibbets.actor.SwingingActor;
import com.midavel.gibbets.actor.SwingingSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 7 (bonuses), with the cap on a level's arrows. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class BonusTest {

	private static <T extends Anchor> T bubble(Player p, Class<T> kind) {
		for (Object sprite : p.scene.getLayer(0).getChildren())
			if (kind.isInstance(sprite) && ((Anchor) sprite).isVisible())
				return kind.cast(sprite);
		throw new AssertionError("no " + kind.getSimpleName());
	}

	private static boolean shown(Player p, int layer, Class<?> kind) {
		return p.scene.getLayer(layer).getChildren().stream().anyMatch(s -> kind.isInstance(s) && ((com.midavel.android.engine.sprite.graphic.BaseSprite) s).isVisible());
	}

	@Test
	public void bubblesGiveArrowsPointsAndAFreeArrow() {
		Player p = Player.atMenu("KEY_BEST_LEVEL", 19);
		p.playLevel(19);
		// 99 arrows for this level, capped to the 30 pooled arrows less 3 for each of its 2 ammo bubbles
		assertEquals(24, p.scene.ammo);

		BodySprite ammo = bubble(p, BodySprite.class);
		p.shootAt(ammo.getCenterX(), ammo.getCenterY(), false);
		assertEquals(23 + 3, p.scene.ammo);
		assertEquals(26, p.hud("ammoLabel"));
		assertTrue("+arrows sign", shown(p, 0, SwingingSprite.class));

		EasingSprite points = bubble(p, EasingSprite.class);
		assertEquals(500, points.index);
		p.shootAt(points.getCenterX(), points.getCenterY(), false);
		int saved = p.figures().stream().filter(Player::released).mapToInt(f -> (int) (f.getLives() * 1000)).sum();
		assertEquals(saved + 500, p.hud("scoreLabel"));
		assertTrue("+500 rises", shown(p, 1, SwingingActor.class));
		p.h.pump(1500);
		assertFalse("bubble gone", points.isVisible());

		p.h.key(KeyEvent.KEYCODE_BACK);
		p.show(p.game.levelManager);
		p.playLevel(4);
		OverlaySprite arrowBubble = bubble(p, OverlaySprite.class);
		float bx = arrowBubble.getCenterX(), by = arrowBubble.getCenterY();
		double angle = Math.toRadians(arrowBubble.angle);
		p.shootAt(bx, by, false);
		assertEquals(9, p.scene.ammo);
		assertEquals("one shot, two arrows", 2, p.scene.ropePool.size());
		Grabber free = (Grabber) p.scene.ropePool.get(1);
		double along = (free.getCenterX() - bx) * Math.sin(angle) - (free.getCenterY() - by) * Math.cos(angle);
		assertTrue("flew off along the bubble's angle: " + along, along > 40);
		p.h.stop();
	}
}
