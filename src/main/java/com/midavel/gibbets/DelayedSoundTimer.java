package com.midavel.gibbets;

import com.midavel.android.engine.TimedAction;

/**
 * After the 3.0 delay, shows the shop screen using the scene's backdrop as transition.
 */
final class DelayedSoundTimer extends TimedAction {

    private GameScene scene;

    DelayedSoundTimer(GameScene scene) {
        super(3.0f);

        this.scene = scene;
    }

    @Override
    public void run() {
        scene.game.showScene(scene.game.shopScreen, scene.backdrop);
    }

}
