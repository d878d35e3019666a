/*
 * Maps elapsed time to eased progress from 0 to 1 through one lazily created shared instance.
 */
package com.midavel.android.engine.easing;

/**
 * Easing equation for a quadratic (t^2) acceleration until time/2, then
 * deceleration.
 */
public final class QuadInOut implements Easing {

	private static QuadInOut instance = null;

	private QuadInOut() {
	}

	public static QuadInOut getInstance() {
		if (instance == null)
			instance = new QuadInOut();
		return instance;
	}

	@Override
	public final float ease(float time, float duration) {
		float b = 0;
		float c = 1;
		float d = duration;
		float t = time;

		// t becomes half-durations; time 0.75 of 1 gives t 1.5, so the second branch returns
		// 0.875.
		if ((t /= d * 0.5f) < 1)
			return c * 0.5f * (t * t) + b;
		return -c * 0.5f * ((--t) * (t - 2) - 1) + b;
	}

}
