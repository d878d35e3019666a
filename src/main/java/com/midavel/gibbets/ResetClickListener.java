/*
 * A button handler that restarts the current level and then plays the button sound.
 */
package com.midavel.gibbets;

final class ResetClickListener implements ButtonListener {

    private GameScene scene;

    ResetClickListener(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public void onPressed(TextButton obj) {

        scene.restartLevel();

        scene.game.playButtonSound();
    }

}
