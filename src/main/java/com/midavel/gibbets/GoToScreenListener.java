/*
 * Button listener that switches the game to its menu screen and then plays the button sound.
 */
package com.midavel.gibbets;

final class GoToScreenListener implements ButtonListener {

    private ResultScene screen;

    GoToScreenListener(ResultScene screen) {
        this.screen = screen;
    }

    @Override
    public void onPressed(TextButton button) {
        screen.game.showScene(screen.game.menuScreen);
        screen.game.playButtonSound();
    }
}
