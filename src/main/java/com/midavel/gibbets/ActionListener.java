/*
 * Button listener that, when pressed, shows the game's game scene with the owner's counter and
 * then plays the button sound.
 */
package com.midavel.gibbets;

final class ActionListener implements ButtonListener {

    private DropScreen owner;

    ActionListener(DropScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onPressed(TextButton button) {
        owner.game.showScene(owner.game.gameScene, owner.counter);
        owner.game.playButtonSound();
    }

}
