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
        // Shows the game-complete screen, passing the scene's levelEndTransition along.
        scene.game.showScene(scene.game.gameCompleteScreen, scene.levelEndTransition);
    }

}
