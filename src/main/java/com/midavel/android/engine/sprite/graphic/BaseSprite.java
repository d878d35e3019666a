package com.midavel.android.engine.sprite.graphic;

import android.graphics.Paint;

import com.midavel.android.engine.Camera;
import com.midavel.android.engine.TouchEvent;
import com.midavel.android.engine.sprite.Renderable;
import com.midavel.android.engine.sprite.graphic.action.Tween;

import java.util.ArrayList;

/** {@link Sprite} implementation which all sprites should extend from */
public abstract class BaseSprite extends Renderable implements
		 Transformable {

	protected Paint paint;

	private float colorR = 1F;
	private float colorG = 1F;
	private float colorB = 1F;
	private float alpha = 1F;

	protected float posX;
	/** The topY of the object */
	protected float posY;

	/** The acceleration of the object along x */
	private float accelerationX = 0F;
	/** The acceleration of the object along y */
	private float accelerationY = 0F;

	/** The velocity of the object along x */
	protected float velocityX = 0F;
	/** The velocity of the object along y */
	protected float velocityY = 0F;

	/**
	 * The immediate rotation of the object; this may be inflicted by angular
	 * velocity or external or internal code
	 */
	protected float rotation = 0F;

	/** The immediate angular velocity of the object */
	private float angularVelocity = 0F;

	/** The pivot of the object */
	protected float pivotX = 0F;
	protected float pivotY = 0F;

	/** The scale of the object */
	protected float scaleX = 1F;
	protected float scaleY = 1F;

	/** The pivot around which this sprite is to be scaled */
	protected float scalePivotX = 0F;
	protected float scalePivotY = 0F;

	/** Signals if this object is updated or not */
	private boolean updatable = true;

	/**
	 * Holds Tween actions. actionCount always matches its size, and both addAction and the removal
	 * in onUpdate must keep them in step.
	 */
	private final ArrayList actions = new ArrayList();
	/** The current number of actions active in this sprite */
	private int actionCount = 0;

	/** The start location */
	private final float startX;
	private final float startY;

	/** A buffer for returning center locations */
	private float[] centerBuffer = new float[2];

	public BaseSprite(final float startX, final float startY) {
		this.startX = startX;
		this.startY = startY;
		this.posX = startX;
		this.posY = startY;

		paint = new Paint();
	}

	/** @see Transformable#setAlpha(float) */
	@Override
	public final void setAlpha(final float value) {
		this.alpha = value;
		// Paint alpha runs from 0 to 255 and the cast truncates. For example, 0.5 gives 127.
		// Values outside 0..1 are passed on unclamped.
		paint.setAlpha((int) (0xFF * value));
	}

	@Override
	public final float getX() {
		return posX;
	}

	@Override
	public final float getY() {
		return posY;
	}

	/** @see Transformable#setPosition(float, float) */
	@Override
	public final void setPosition(final float x, final float y) {
		this.posX = x;
		this.posY = y;

		// Notify subclasses of the movement
		onTransformChanged();
	}

	/**
	 * Resets the position to the initial location (specified at object
	 * instantiation)
	 */
	public final void resetPosition() {
		this.posX = startX;
		this.posY = startY;

		// Notify subclasses of the movement
		onTransformChanged();
	}

	/** Returns the current velocity along x */
	public final float getVelocityX() {
		return velocityX;
	}

	/** Returns the current velocity along y */
	public final float getVelocityY() {
		return velocityY;
	}

	/** Sets the current velocity along x */
	public final void setVelocityX(final float velocity) {
		this.velocityX = velocity;
	}

	/** Sets the current vertical velocity */
	public final void setVelocityY(final float velocity) {
		this.velocityY = velocity;
	}

	/** Sets the current velocity along x and y */
	public final void setVelocity(final float velocityX, final float velocityY) {
		this.velocityX = velocityX;
		this.velocityY = velocityY;
	}

	/** Sets the current acceleration along x */
	public final void setAccelerationX(final float value) {
		this.accelerationX = value;
	}

	public final float getRotation() {
		return rotation;
	}

	@Override
	public void setRotation(final float rotation) {
		this.rotation = rotation;
	}

	public final float getAngularVelocity() {
		return angularVelocity;
	}

	public final void setAngularVelocity(final float velocity) {
		this.angularVelocity = velocity;
	}

	public final float getPivotX() {
		return pivotX;
	}

	public final float getPivotY() {
		return pivotY;
	}

	/** Sets the pivot (x,y) around which this sprite will be rotated */
	public final void setPivot(final float x, final float y) {
		this.pivotX = x;
		this.pivotY = y;
	}

	public final float getScaleX() {
		return scaleX;
	}

	public final float getScaleY() {
		return scaleY;
	}

	public final void setScaleY(final float scaleY) {
		this.scaleY = scaleY;
	}

	@Override
	public final void setScale(final float scaleX, final float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public final float getScalePivotX() {
		return scalePivotX;
	}

	public final float getScalePivotY() {
		return scalePivotY;
	}

	/** Sets the pivot (x,y) around which this sprite will be scaled */
	public final void setScalePivot(final float x, final float y) {
		this.scalePivotX = x;
		this.scalePivotY = y;
	}

	/** If true, makes the horizontal scale negative; false for positive */
	public final void setFlipX(final boolean value) {
		// Only the sign changes and the magnitude is kept. For example, scaleX 2 with true gives
		// -2, and calling it again with true leaves -2.
		scaleX = Math.abs(scaleX) * (value ? -1 : 1);
	}

	/** Returns the width after applying the {@link #setScale(float, float)} */
	public final float getScaledWidth() {
		return getWidth() * scaleX;
	}

	/** Returns the height after applying the {@link #setScale(float, float)} */
	public final float getScaledHeight() {
		return getHeight() * scaleY;
	}

	/** Adds the specified action to this sprite */
	public final void addAction(final Tween action) {
		actions.add(action);
		actionCount++;
	}

	/** Returns the center (x,y) of this sprite */
	public final float[] getCenter() {
		// Uses the unscaled width and height, so scaling does not move the reported center.
		centerBuffer[0] = posX + getWidth() * 0.5F;
		centerBuffer[1] = posY + getHeight() * 0.5F;
		return centerBuffer;
	}

	// ///////////////////////////////////////////////////////////////////////
	// Sprite interface
	// ///////////////////////////////////////////////////////////////////////

	/** Called when the transformation changes */
	protected void onTransformChanged() {
	}

	@Override
	protected void onUpdate(final float dt) {
		// updatable gates only the motion below. Actions further down still run.
		if (updatable) {

			final float ax = accelerationX;
			final float ay = accelerationY;

			if (ax != 0 || ay != 0) {
				// Velocity is updated before position, so this frame's acceleration already moves
				// the sprite this frame.
				velocityX += ax * dt;
				velocityY += ay * dt;
			}

			final float av = angularVelocity;
			if (av != 0) {
				rotation += av * dt;
			}

			final float vx = velocityX;
			final float vy = velocityY;

			// onTransformChanged fires only when the position moves. Rotation alone does not
			// notify subclasses.
			if (vx != 0 || vy != 0) {
				posX += vx * dt;
				posY += vy * dt;

				onTransformChanged();
			}
		}

		// Process any actions, from the end of the list since they might be
		// removed
		final ArrayList alist = actions;
		// Walking backwards lets alist.remove(i) drop an entry without shifting the entries still
		// to be visited.
		for (int i = actionCount - 1; i >= 0; i--) {
			final Tween action = (Tween) alist.get(i);
			action.update(dt, this);

			// Finished actions that are not removable stay in the list and are still updated every
			// frame.
			if (action.isFinished() && action.isRemovable()) {
				actionCount--;
				alist.remove(i);
			}
		}

	}

	@Override
	public void reset() {
		// The pivot and scale pivot are left unchanged here. Subclasses restore them.
		super.reset();

		// Reset position to starting position
		posX = startX;
		posY = startY;

		accelerationX = 0F;
		accelerationY = 0F;

		velocityX = 0F;
		velocityY = 0F;

		rotation = 0F;
		angularVelocity = 0F;
		scaleX = 1F;
		scaleY = 1F;

		// Subclasses are notified only after position, motion, rotation and scale are all
		// restored.
		onTransformChanged();

		// Reset attributes
		colorR = 1F;
		colorG = 1F;
		colorB = 1F;
		setAlpha(1F);
		// Reset all actions
		final ArrayList alist = actions;
		// Actions are reset, not removed, so they run again after the sprite is recycled.
		for (int i = alist.size() - 1; i >= 0; i--) {
			((Tween) alist.get(i)).reset();
		}

	}

	@Override
	public boolean intersects(final Camera camera) {
		final float left = camera.getLeft();
		final float top = camera.getTop();
		final float right = camera.getRight();
		final float bottom = camera.getBottom();

		final float x = posX;
		final float y = posY;
		// Only the top-left point is tested, and strictly. A sprite exactly on a camera edge
		// counts as outside.
		return x > left && x < right && y > top && y < bottom;
	}

	/** Handles a touch event; not consumed by default */
	@Override
	public boolean onTouch(TouchEvent event) {
		return false;
	}

	/** Stops any motion performed on this sprite */
	public void stopMotion() {
		// Only velocity, acceleration and angular velocity stop. Position, rotation and running
		// actions are kept.
		setVelocity(0F, 0F);
		this.accelerationX = 0F;
		this.accelerationY = 0F;
		this.angularVelocity = 0F;
	}

}
