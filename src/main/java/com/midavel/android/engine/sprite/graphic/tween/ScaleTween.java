package com.midavel.android.engine.sprite.graphic.tween;

import com.midavel.android.engine.sprite.graphic.Transformable;
import com.midavel.android.engine.sprite.graphic.action.Tween;

/**
 * Scales the target evenly on both axes from one value to another.
 */
public final class ScaleTween extends Tween {

	private final float from;
	private final float to;

	public ScaleTween(float duration, float from, float to) {
		super(duration, null, null);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void apply(Transformable target, float fraction) {
		float scale = from + (to - from) * fraction;
		target.setScale(scale, scale);
	}
}
