package com.midavel.android.engine;

/**
 * A timed action whose work is meant to run on the UI thread once its time is up.
 */
public abstract class MainThreadTimedAction extends TimedAction {

    public MainThreadTimedAction(float seconds) {
        super(seconds);
    }
}
