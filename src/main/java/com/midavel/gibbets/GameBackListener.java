/*
 * A back button handler that returns to the level manager scene and then plays the button sound.
 */
package com.midavel.gibbets;

final class GameBackListener implements ButtonListener {

    private GameScene scene;

    GameBackListener(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public void onPressed(TextButton obj) {
        this.scene.game.showScene(scene.game.levelManager);

        this.scene.game.playButtonSound();
    }

}
