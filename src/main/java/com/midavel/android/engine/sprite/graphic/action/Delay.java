package com.midavel.android.engine.sprite.graphic.action;

/**
 * Waits for its duration and changes nothing; used to stagger the parts of a sequence.
 */
public final class Delay extends Tween {

	public Delay(float duration) {
		super(duration, null, null);
	}
}
