/*
 * A button handler that opens the game's settings screen and then plays the button sound.
 */
package com.midavel.gibbets;

final class ShopClickListener implements ButtonListener {

    private PlayScreen screen;

    ShopClickListener(PlayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onPressed(TextButton obj) {
        screen.game.showScene(screen.game.settingsScreen);

        screen.game.playButtonSound();
    }

}
