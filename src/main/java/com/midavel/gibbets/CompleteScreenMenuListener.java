/*
 * Button listener for the game-complete screen that returns to the menu screen and plays the
 * button sound.
 */
package com.midavel.gibbets;

final class CompleteScreenMenuListener implements ButtonListener {

    private OptionsScene owner;

    CompleteScreenMenuListener(OptionsScene owner) {
        this.owner = owner;
    }

    @Override
    public final void onPressed(TextButton button) {
        owner.game.showScene(owner.game.menuScreen);
        owner.game.playButtonSound();
    }

}
