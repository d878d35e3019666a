/*
 * Queued task that hides the current scene, if there is one, then makes the given scene current
 * and calls its onShow.
 */
package com.midavel.android.engine;

final class SceneSwitchTask implements Runnable {

    private Engine engine;
    private final Scene scene;

    SceneSwitchTask(Engine engine, Scene scene) {
        this.engine = engine;
        this.scene = scene;
    }

    @Override
    public final void run() {
        if (engine.scene != null) {
            engine.scene.onHide();
        }

        engine.scene = scene;
        engine.scene.onShow();
    }
}
