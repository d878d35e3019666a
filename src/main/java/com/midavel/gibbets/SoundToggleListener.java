/*
 * Button listener that asks the options screen to flip the sound setting on each press.
 */
package com.midavel.gibbets;

final class SoundToggleListener implements ButtonListener {

    private OptionsScreen screen;

    SoundToggleListener(OptionsScreen screen){
        this.screen = screen;
    }

    @Override
    public void onPressed(TextButton button) {
        screen.toggleSound();
    }
}
