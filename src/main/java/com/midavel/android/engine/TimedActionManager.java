/*
 * Holds pending timed actions, counts each one down every update, and runs then removes those
 * whose remaining time is zero or less.
 */
package com.midavel.android.engine;

import java.util.ArrayList;

/**
 * 时间管理器
 */
public final class TimedActionManager implements Updatable {

    private final ArrayList actions = new ArrayList();

    @Override
    public final void update(float deltaTime) {
        ArrayList actions = this.actions;
        // Walking from the end lets remove(i) drop an action without shifting indexes still to be
        // visited. Actions added during run land past i and wait for the next update.
        for (int i = actions.size() - 1; i >= 0; i--) {
            TimedAction action = (TimedAction) actions.get(i);
            action.update(deltaTime);
            if (action.getRemaining() <= 0.0f) {
                action.run();
                actions.remove(i);
            }
        }
    }

    protected final void clear() {
        this.actions.clear();
    }

    public final void add(TimedAction action) {
        this.actions.add(action);
    }
}
