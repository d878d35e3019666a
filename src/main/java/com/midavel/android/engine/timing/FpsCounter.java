/*
 * Logs frame rate each interval with the smallest and largest frame delta, then resets those
 * extremes.
 */
package com.midavel.android.engine.timing;

import android.util.Log;

/**
 * A timer that calculates the current frame rate.
 * 
 */
public final class FpsCounter extends IntervalTimer {

	private float minDelta = Float.MAX_VALUE;
	private float maxDelta = Float.MIN_VALUE;

	public FpsCounter() {
		super((byte) 0);
	}

	@Override
	protected final void onInterval() {
		// 300 ticks over 5.01 elapsed seconds gives about 59.88.
		float fps = ticks / elapsed;
		final String format = String.format("FPS: %.2f (MIN: %.0f ms | MAX: %.0f ms)", fps, minDelta * 1000f,
						maxDelta * 1000f);
		Log.d("WOOYY", format);
		// Reset min and max
		minDelta = Float.MAX_VALUE;
		maxDelta = Float.MIN_VALUE;
	}

	@Override
	public final void update(float delta) {
		// This may log and reset first, so this frame's delta counts toward the next interval.
		super.update(delta);
		minDelta = Math.min(minDelta, delta);
		maxDelta = Math.max(maxDelta, delta);
	}
}
