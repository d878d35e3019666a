package com.midavel.android.engine.timing;

import com.midavel.android.engine.Updatable;

public class Timer implements Updatable {

	/**
	 * The number of update calls within the current interval.
	 */
	protected int ticks;
	/**
	 * The total elapsed time in seconds within the current interval.
	 */
	protected float elapsed;

	/**
	 * Both counters only grow here; subclasses decide when to reset them.
	 */
	@Override
	public void update(float delta) {
		ticks++;
		elapsed += delta;
	}
	
}
