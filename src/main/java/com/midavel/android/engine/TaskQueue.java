package com.midavel.android.engine;

import java.util.ArrayList;

/**
 * 任务队列
 */
public final class TaskQueue implements Updatable {

    private final ArrayList tasks = new ArrayList();

    /**
     * Runs and removes tasks from oldest to newest, so the last scene asked for in one frame wins.
     * Null tasks are skipped, and a task posted during a run waits for the next update.
     */
    @Override
    public final void update(float deltaTime) {
        ArrayList tasks = this.tasks;
        for (int i = tasks.size() - 1; i >= 0; i--) {
            Runnable task = (Runnable) tasks.remove(0);
            if (task != null) {
                task.run();
            }
        }
    }

    public final void post(Runnable task) {
        this.tasks.add(task);
    }

    protected final void clear() {
        this.tasks.clear();
    }

}
