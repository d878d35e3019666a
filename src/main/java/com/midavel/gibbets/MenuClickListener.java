/*
 * A button handler that opens the game's level manager scene and then plays the button sound.
 */
package com.midavel.gibbets;

final class MenuClickListener implements ButtonListener {

    private PlayScreen screen;

    MenuClickListener(PlayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onPressed(TextButton obj) {

        screen.game.showScene(screen.game.levelManager);

        screen.game.playButtonSound();
    }
}
