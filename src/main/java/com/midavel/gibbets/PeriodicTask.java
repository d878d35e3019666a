package com.midavel.gibbets;

import com.midavel.android.engine.TimedAction;

final class PeriodicTask extends TimedAction {

    private GameScene scene;

    PeriodicTask(GameScene scene) {
        super(3);
        this.scene = scene;
    }

    @Override
    public final void run() {
        // Shows the about screen, passing the scene's backdrop along.
        scene.game.showScene(scene.game.aboutScreen, scene.backdrop);
    }

}
