/*
 * Button listener that asks the options screen to flip the music setting on each press.
 */
package com.midavel.gibbets;

final class MusicToggleListener implements ButtonListener {

    private OptionsScreen screen;

    MusicToggleListener(OptionsScreen screen){
        this.screen = screen;
    }

    @Override
    public void onPressed(TextButton button) {
        screen.toggleMusic();
    }
}
