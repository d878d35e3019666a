/*
 * Hides a sprite with an optional static body until it is placed, then lets it fire once. The
 * constructor builds a tween that removes itself when done, plus a body only when a world is
 * given, and ends hidden. moveTo resets the sprite, centres it and turns the body on. fire needs
 * the fired flag clear, which only reset or moveTo do. The tween's finish callback hides the
 * sprite again.
 */
package com.midavel.gibbets.actor;

import android.graphics.Bitmap;

import com.midavel.android.engine.physics.BodyFactory;
import com.midavel.android.engine.physics.PhysicsWorld;
import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.android.engine.sprite.graphic.Transformable;
import com.midavel.android.engine.sprite.graphic.tween.SpriteTween;
import com.midavel.android.engine.sprite.graphic.action.Tween;
import com.midavel.android.engine.sprite.graphic.tween.TweenListener;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/*
 * A sprite with an optional static sensor body. When fired it plays its tween once, notifies
 * its listener and hides itself when the tween finishes.
 */

public class Anchor extends BitmapSprite implements TweenListener {

	private final Tween motion;
	protected Body body;
	private boolean fired;
	private SpriteCallback listener;

	/**
	 * One fixture definition is shared by the bodies of all anchors.
	 */
	private static final FixtureDef anchorShape = BodyFactory.createFixtureDef(1.0f, 0.1f, 0.5f, true);

	public Anchor(Bitmap bitmap, PhysicsWorld world, SpriteCallback listener) {
		super(0f, 0f, bitmap);

		motion = new SpriteTween(this);
		motion.setRemoveWhenFinished(true);

		if(world != null) {
			// Every later use of the body checks for null, because an anchor made without a world
			// has none.
			body = BodyFactory.createPolygonBody(world, this, BodyType.StaticBody, anchorShape);
			// Points the body back at this sprite, so code that holds only the body can reach it.
			body.setUserData(this);
		}

		this.listener = listener;
		resetState();
	}

	// Hides the sprite and deactivates its body
	private final void resetState() {
		setPaused(true);
		setVisible(false);

		if(body != null) {
			body.setActive(false);
		}
	}

	@Override
	public final void reset() {
		super.reset();
		setAlpha(1f);
		// Clearing the flag is what lets fire() act again.
		fired = false;

		if(body != null) {
			body.setActive(false);
		}
	}

	public void moveTo(float x, float y) {
		reset();
		setCenter(x, y);

		if(body != null) {
			body.setActive(true);
			Vector2 v = body.getPosition();
			// Pixels become world units by dividing by 32, so (320, 64) becomes (10, 2).
			v.set(x / 32f, y / 32f);
			body.setTransform(v, 0f);
		}
	}


	public final void fire() {
		if(!fired) {
			fired = true;
			// Restarting first makes the tween play from its start on every firing.
			motion.restart();
			addAction(motion);

			if(listener != null) {
				listener.onSpriteTouched(this);
			}
		}
	}

	@Override
	public final void onFinished(Tween t, Transformable s) {
		// Runs when the tween ends.
		resetState();
	}

}
