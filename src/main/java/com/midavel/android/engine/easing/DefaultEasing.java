/*
 * A single shared instance, created on the first getInstance call, returns elapsed time divided by
 * duration.
 */
package com.midavel.android.engine.easing;

/**
 * Linear easing: the fraction grows evenly with time.
 */
public final class DefaultEasing implements Easing {

	private static DefaultEasing instance = null;

	private DefaultEasing() {
	}

	public static DefaultEasing getInstance() {
		if (instance == null)
			instance = new DefaultEasing();
		return instance;
	}

	@Override
	public final float ease(float time, float duration) {
		// Tween only calls this with a positive duration; for example, 0.25 of 0.5 seconds gives
		// 0.5.
		return time / duration;
	}

}
