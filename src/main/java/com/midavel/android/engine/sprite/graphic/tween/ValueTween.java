package com.midavel.android.engine.sprite.graphic.tween;

import com.midavel.android.engine.sprite.graphic.Transformable;
import com.midavel.android.engine.sprite.graphic.action.Tween;

/**
 * Shifts the target along x by a value that runs from one number to another, relative to where
 * the target stood when the value was at its start.
 */
public final class ValueTween extends Tween {

	private final float from;
	private final float to;
	private float value;

	public ValueTween(float duration, float from, float to) {
		super(duration, null, null);
		this.from = from;
		this.to = to;
		this.value = from;
	}

	@Override
	protected void apply(Transformable target, float fraction) {
		float next = from + (to - from) * fraction;
		target.setPosition(target.getX() + next - value, target.getY());
		value = next;
	}

	@Override
	public void reset() {
		super.reset();
		value = from;
	}
}
