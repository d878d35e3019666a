package com.midavel.android.engine;

final class SceneSwitchTask implements Runnable {

    private Engine engine;
    private final Scene scene;

    SceneSwitchTask(Engine engine, Scene scene) {
        this.engine = engine;
        this.scene = scene;
    }

    /**
     * The old scene is hidden before the new one is shown; the new scene must not be null, since
     * onShow is called on it.
     */
    @Override
    public final void run() {
        Engine pGameSurface = engine;
        if (pGameSurface.scene != null) {
            pGameSurface.scene.onHide();
        }

        pGameSurface.scene = scene;
        pGameSurface.scene.onShow();
    }
}
