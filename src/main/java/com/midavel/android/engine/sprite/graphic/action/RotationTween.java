package com.midavel.android.engine.sprite.graphic.action;

import com.midavel.android.engine.sprite.graphic.Transformable;

/**
 * Turns the target from one absolute angle to another, in degrees.
 */
public final class RotationTween extends Tween {

	private final float from;
	private final float to;

	public RotationTween(float duration, float from, float to) {
		super(duration, null, null);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void apply(Transformable target, float fraction) {
		target.setRotation(from + (to - from) * fraction);
	}
}
