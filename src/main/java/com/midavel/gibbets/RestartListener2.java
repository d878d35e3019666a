package com.midavel.gibbets;

final class RestartListener2 implements ButtonListener {

    private OptionsScene owner;

    RestartListener2(OptionsScene owner) {
        this.owner = owner;
    }

    @Override
    public final void onPressed(TextButton button) {
        // Returns to the menu screen, then plays the button sound.
        owner.game.showScene(owner.game.menuScreen);
        owner.game.playButtonSound();
    }

}
