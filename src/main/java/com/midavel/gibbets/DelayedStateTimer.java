package com.midavel.gibbets;

import com.midavel.android.engine.TimedAction;

/**
 * After the 3.0 delay, shows the level-lost screen through the scene's levelEndTransition.
 */
final class DelayedStateTimer extends TimedAction {

    private GameScene scene;

    DelayedStateTimer(GameScene scene) {
        super(3.0f);
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.game.showScene(scene.game.levelLostScreen, scene.levelEndTransition);
    }

}
