package com.midavel.android.engine.sprite.graphic.action;

import com.midavel.android.engine.easing.Easing;
import com.midavel.android.engine.sprite.graphic.Transformable;

/**
 * Moves the target between two absolute positions.
 */
public final class PositionTween extends Tween {

	private float fromX, toX, fromY, toY;
	private final Transformable destination;

	public PositionTween(float duration, float fromX, float toX, float fromY, float toY) {
		super(duration, null, null);
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
		this.destination = null;
	}

	/**
	 * Moves the target onto the destination's position at once. Given the target itself, it keeps
	 * the target where its own motion has taken it.
	 */
	public PositionTween(Transformable destination, Easing easing) {
		super(0, easing, null);
		this.destination = destination;
	}

	@Override
	protected void apply(Transformable target, float fraction) {
		if (destination != null) {
			target.setPosition(destination.getX(), destination.getY());
		} else {
			target.setPosition(fromX + (toX - fromX) * fraction, fromY + (toY - fromY) * fraction);
		}
	}
}
