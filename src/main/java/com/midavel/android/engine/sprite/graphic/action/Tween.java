package com.midavel.android.engine.sprite.graphic.action;

import com.midavel.android.engine.easing.Easing;
import com.midavel.android.engine.sprite.graphic.Transformable;
import com.midavel.android.engine.sprite.graphic.tween.TweenListener;

/**
 * An action a sprite steps each frame (see BaseSprite.addAction). It runs for its duration in
 * seconds, then tells its listener once and stays finished until reset or restarted.
 */
public abstract class Tween {

	private final float duration;
	float elapsed;
	private boolean active = true;
	private boolean finished;
	private boolean removeWhenFinished;
	private TweenListener listener;
	private Easing easing;

	protected Tween(float duration, Easing easing, TweenListener listener) {
		this.duration = duration;
		this.easing = easing != null ? easing : Easing.DEFAULT;
		this.listener = listener;
	}

	/**
	 * Moves the tween on by dt seconds. An inactive or finished tween does nothing.
	 */
	public void update(float dt, Transformable target) {
		if (!active || finished) {
			return;
		}
		elapsed += dt;
		if (advance(dt, target)) {
			finished = true;
			if (listener != null) {
				listener.onFinished(this, target);
			}
		}
	}

	/**
	 * Applies the eased fraction of the elapsed time; returns true once the end is reached.
	 */
	boolean advance(float dt, Transformable target) {
		float time = elapsed < duration ? elapsed : duration;
		apply(target, duration > 0 ? easing.ease(time, duration) : 1f);
		return elapsed >= duration;
	}

	/**
	 * Sets the target to the state at the given fraction (0 at the start, 1 at the end).
	 */
	protected void apply(Transformable target, float fraction) {
	}

	/**
	 * Rewinds to the start; whether it runs stays as it was.
	 */
	public void reset() {
		elapsed = 0;
		finished = false;
	}

	/** Rewinds to the start and makes the tween run. */
	public final void restart() {
		reset();
		active = true;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	public final boolean isFinished() {
		return finished;
	}

	public final boolean isRemovable() {
		return removeWhenFinished;
	}

	public final void setRemoveWhenFinished(boolean remove) {
		this.removeWhenFinished = remove;
	}

	/** Lets the sprite drop this tween once it has finished. */
	public final void release() {
		removeWhenFinished = true;
	}

	public float getDuration() {
		return duration;
	}
}
