package com.midavel.gibbets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.midavel.android.engine.sprite.graphic.BaseSprite;
import com.midavel.gibbets.actor.Anchor;
import com.midavel.gibbets.actor.BodySprite;
import com.midavel.gibbets.actor.EasingSprite;
import com.midavel.gibbets.actor.Grabber;
import com.midavel.gibbets.actor.OverlaySprite;
import com.midavel.gibbets.actor.SwingingActor;
import com.midavel.gibbets.actor.SwingingSprite;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Bonuses, with the cap on a level's arrows. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class BonusTest {

	private static <T extends Anchor> T bubble(Player p, Class<T> kind) {
		for (Object sprite : p.scene.getLayer(0).getChildren())
			if (kind.isInstance(sprite) && ((Anchor) sprite).isVisible())
				return kind.cast(sprite);
		throw new AssertionError("no " + kind.getSimpleName());
	}

	/** Whether a sign of the kind was put up on the layer and has risen above the given y. */
	private static boolean rose(Player p, int layer, Class<?> kind, float y) {
		return p.scene.getLayer(layer).getChildren().stream().anyMatch(s -> kind.isInstance(s) && ((BaseSprite) s).getY() < y - 10);
	}

	/** Shoots at the bubble until an arrow goes through it (a fast frame may step over it). */
	private static void hit(Player p, Anchor bubble) {
		for (int i = 0; i < 4 && !(Boolean) Player.field(bubble, Anchor.class, "fired"); i++)
			p.shootAt(bubble.getCenterX(), bubble.getCenterY(), false);
		assertTrue((Boolean) Player.field(bubble, Anchor.class, "fired"));
	}

	@Test
	public void bubblesGiveArrowsPointsAndAFreeArrow() {
		Player p = Player.atMenu("KEY_BEST_LEVEL", 19);
		p.playLevel(19);
		// 99 arrows for this level, capped to the 30 pooled arrows less 3 for each of its 2 ammo bubbles
		assertEquals(24, p.scene.ammo);

		BodySprite ammo = bubble(p, BodySprite.class);
		// the signs rise for a short while: watched frame by frame from the shot on
		BooleanSupplier arrowsSign = p.h.watch(() -> rose(p, 0, SwingingSprite.class, ammo.getY()));
		hit(p, ammo);
		assertEquals(24 - p.scene.arrowPool.size() + 3, p.scene.ammo);
		assertEquals(p.scene.ammo, p.hud("ammoLabel"));
		assertTrue("+arrows sign", p.h.waitFor(arrowsSign, 3000));

		EasingSprite points = bubble(p, EasingSprite.class);
		assertEquals(500, points.points);
		BooleanSupplier pointsSign = p.h.watch(() -> rose(p, 1, SwingingActor.class, points.getY()));
		hit(p, points);
		int saved = p.figures().stream().filter(Player::released).mapToInt(f -> (int) (f.getLives() * 1000)).sum();
		assertEquals(saved + 500, p.hud("scoreLabel"));
		assertTrue("+500 rises", p.h.waitFor(pointsSign, 3000));
		p.h.pump(1500);
		assertFalse("bubble gone", points.isVisible());

		p.h.key(KeyEvent.KEYCODE_BACK);
		p.show(p.game.levelManager);
		p.playLevel(4);
		OverlaySprite arrowBubble = bubble(p, OverlaySprite.class);
		float bx = arrowBubble.getCenterX(), by = arrowBubble.getCenterY();
		double angle = Math.toRadians(arrowBubble.angle);
		hit(p, arrowBubble);
		assertEquals("the last shot gave two arrows", 10 - p.scene.ammo + 1, p.scene.arrowPool.size());
		Grabber free = (Grabber) p.scene.arrowPool.get(p.scene.arrowPool.size() - 1);
		double along = (free.getCenterX() - bx) * Math.sin(angle) - (free.getCenterY() - by) * Math.cos(angle);
		assertTrue("flew off along the bubble's angle: " + along, along > 40);
		p.h.stop();
	}
}
