/*
 * Moves a physics-backed sprite up and down in eased strokes of 1.2 seconds each. moveTo records
 * the base height and starts a stroke with amplitude -6. Each update eases away from that base and
 * copies the new center onto the body. When a stroke ends, the next one starts from the current
 * height in the opposite direction.
 */
package com.midavel.gibbets.actor;

import android.graphics.Bitmap;

import com.midavel.android.engine.physics.PhysicsWorld;
import com.midavel.android.engine.easing.Easing;
import com.midavel.android.engine.easing.QuadInOut;
import com.badlogic.gdx.math.Vector2;

/**
 * EasingSprite is a body sprite that eases up and down
 */
public final class EasingSprite extends Anchor {

	private float baseY, time;
	public int points;
	private Easing easing;
	private float amplitudeY;

	public EasingSprite(Bitmap bitmap, PhysicsWorld world, SpriteCallback listener, int points) {
		super(bitmap, world, listener);
		easing = QuadInOut.getInstance();
		this.points = points;
	}

	/** move its position */
	@Override
	public final void moveTo(float posX, float posY) {
		super.moveTo(posX, posY);
		baseY = getCenterY();
		time = 0;
		this.amplitudeY = -6;
	}

	@Override
	protected final void onUpdate(float elapsedTime) {
		boolean toggleMovementDirection = false;
		time += elapsedTime;
		if (time > 1.2f) {
			time = 1.2f;
			toggleMovementDirection = true;
		}

		// time is capped at 1.2 above, so the final update of a stroke eases with the full 1.2
		// seconds.
		float displacementY = easing.ease(time, 1.2f) * amplitudeY;
		float centerX = getCenterX();
		float centerY = baseY + displacementY;
		setCenter(centerX, centerY);
		if (body != null) {
			Vector2 pos = body.getPosition();
			// The body position is the sprite center divided by 32, so a center of (320, 160)
			// becomes (10, 5), and the angle is held at 0.
			pos.set(centerX/32, centerY/32);
			float angle = 0;
			body.setTransform(pos, angle);
		}
		if (toggleMovementDirection) {
			baseY = getCenterY();
			amplitudeY *= -1;
			time = 0;
		}
		super.onUpdate(elapsedTime);
	}
}
