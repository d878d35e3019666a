package com.midavel.android.engine.timing;

/**
 * A timer that runs onInterval() of a specific interval.
 * 
 * <pre class="prettyprint">
 * new IntervalTimer((byte) 0) {
 * 	protected void onInterval() {
 * 		// do something...
 * 	}
 * }
 * </pre>
 */
public abstract class IntervalTimer extends Timer {

	/**
	 * Updates approximately every 5 seconds.
	 */
	private float interval = 5;

	public IntervalTimer(byte nothing) {
		this();
	}

	private IntervalTimer() {
	}

	/**
	 * Called when it's time to execute your callback.
	 */
	protected abstract void onInterval();

	@Override
	public void update(float delta) {
		super.update(delta);
		if (elapsed > interval) {
			// Runs before the reset, so the callback sees this interval's ticks and elapsed.
			onInterval();
			// Subtracting keeps the overshoot: 5.3 elapsed leaves 0.3.
			elapsed -= interval;
			ticks = 0;
		}
	}

}
