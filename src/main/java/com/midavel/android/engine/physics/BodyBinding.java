package com.midavel.android.engine.physics;

import com.midavel.android.engine.Updatable;
import com.midavel.android.engine.sprite.graphic.BaseSprite;
import com.midavel.android.engine.util.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Child of a {@link PhysicsWorld}. Binds the position of a {@link Body} to the
 * position off a {@link BaseSprite}.
 */
public class BodyBinding implements Updatable {

	protected final BaseSprite sprite;
	protected final Body body;

	private boolean syncPosition;
	private boolean syncRotation;
	private boolean syncLinearVelocity;
	private boolean syncAngularVelocity;

	private float pixelsPerMeter;
	private float halfWidth;
	private float halfHeight;

	/**
	 * Binds a {@link Body} to a {@link BaseSprite}.
	 */
	public BodyBinding(BaseSprite sprite, Body body) {
		// Syncs both velocities by default.
		this(sprite, body, true, true, (byte) 0);
	}

	/**
	 * The byte argument only selects this public constructor.
	 */
	public BodyBinding(BaseSprite sprite, Body body, boolean syncLinearVelocity,
			boolean syncAngularVelocity, byte nothing) {
		this(sprite, body, syncLinearVelocity, syncAngularVelocity);
	}

	/**
	 * Binds an existing body to a {@link BaseSprite}.
	 * 
	 * @param sprite
	 * @param body
	 * @param syncLinearVelocity
	 *            True if it should update the sprite's velocity.
	 * @param syncAngularVelocity
	 *            True if it should update the sprite's angular velocity.
	 */
	private BodyBinding(BaseSprite sprite, Body body, boolean syncLinearVelocity,
			boolean syncAngularVelocity) {
		// Set sprite and body.
		this.sprite = sprite;
		this.body = body;
		// Set synchronization.
		syncPosition = true;
		syncRotation = true;
		this.syncLinearVelocity = syncLinearVelocity;
		this.syncAngularVelocity = syncAngularVelocity;

		// Must match the 32 used by BodyFactory, or sprites and bodies disagree on position.
		pixelsPerMeter = 32.0F;
		// Base size is read once here; later size changes are not seen.
		halfWidth = sprite.getBaseWidth() * 0.5f;
		halfHeight = sprite.getBaseHeight() * 0.5f;
	}

	@Override
	public void update(float delta) {
		final BaseSprite sprite = this.sprite;
		final Body body = this.body;

		// Synchronize position
		if (syncPosition) {
			final Vector2 position = body.getPosition();
			final float pixelsPerMeter = this.pixelsPerMeter;

			// Scaled by 32 to pixels, then shifted by half the base size: (10, 5) with a 64x32
			// sprite gives (288, 144).
			float x = position.x * pixelsPerMeter;
			float y = position.y * pixelsPerMeter;

			float xPivot = halfWidth;
			float yPivot = halfHeight;

			sprite.setPosition(x - xPivot, y - yPivot);
		}
		// Synchronize rotation
		if (syncRotation) {
			// Radians to degrees, the unit the sprite rotation uses.
			float rotation = MathUtils
					.toDegrees(body.getAngle());
			sprite.setRotation(rotation);
		}
		// Synchronize velocity
		if (syncLinearVelocity) {
			final Vector2 velocity = body.getLinearVelocity();
			sprite.setVelocity(velocity.x * pixelsPerMeter, velocity.y * pixelsPerMeter);
		}
		// Synchronize angular velocity
		if (syncAngularVelocity) {
			sprite.setAngularVelocity(MathUtils.toDegrees(body.getAngularVelocity()));
		}
	}

}
