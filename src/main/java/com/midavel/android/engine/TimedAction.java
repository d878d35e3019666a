/*
 * Countdown base: each update subtracts the delta from remaining, and reset restores the full
 * duration. Subclasses supply run, which TimedActionManager calls once remaining reaches zero.
 */
package com.midavel.android.engine;

public abstract class TimedAction implements Updatable, Runnable {

    private float remaining;
    private float duration;

    public TimedAction(float seconds) {
        this.duration = seconds;
        reset();
    }

    public final float getRemaining() {
        return remaining;
    }

    @Override
    public final void update(float delta) {
        remaining -= delta;
    }

    public final void reset() {
        remaining = duration;
    }

}
