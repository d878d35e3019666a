package com.midavel.gibbets;

import com.midavel.android.engine.TimedAction;

/**
 * After the 3.0 delay, shows the level-won screen through the scene's levelEndTransition.
 */
final class DelayedSoundTimer extends TimedAction {

    private GameScene scene;

    DelayedSoundTimer(GameScene scene) {
        super(3.0f);

        this.scene = scene;
    }

    @Override
    public void run() {
        scene.game.showScene(scene.game.levelWonScreen, scene.levelEndTransition);
    }

}
