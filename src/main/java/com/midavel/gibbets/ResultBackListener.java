/*
 * A button handler on the drop screen that returns to the game's level manager scene and plays the
 * button sound.
 */
package com.midavel.gibbets;

final class ResultBackListener implements ButtonListener {

    private DropScreen dropScreen;

    ResultBackListener(DropScreen dropScreen) {
        this.dropScreen = dropScreen;
    }

    @Override
    public void onPressed(TextButton obj) {

        this.dropScreen.game.showScene(this.dropScreen.game.levelManager);

        this.dropScreen.game.playButtonSound();
    }

}
