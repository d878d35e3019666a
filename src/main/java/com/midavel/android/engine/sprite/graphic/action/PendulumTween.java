package com.midavel.android.engine.sprite.graphic.action;

import com.midavel.android.engine.sprite.graphic.Transformable;

/**
 * Swings the target's scale from one value out to another and back again over its duration.
 */
public final class PendulumTween extends Tween {

	private final float from;
	private final float to;

	public PendulumTween(float duration, float from, float to) {
		super(duration, null, null);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void apply(Transformable target, float fraction) {
		float scale = from + (to - from) * (float) Math.sin(Math.PI * fraction);
		target.setScale(scale, scale);
	}
}
