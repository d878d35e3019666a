/*
 * Handles a press by playing the button sound, then passes the stored runnable to the game's
 * runOnUiThread.
 */
package com.midavel.gibbets;

final class UiThreadClickListener implements ButtonListener {

    private PlayScreen screen;


    private final Runnable runnable;

    UiThreadClickListener(PlayScreen screen, Runnable runnable) {
        this.screen = screen;
        this.runnable = runnable;
    }


    @Override
    public void onPressed(TextButton obj) {

        screen.game.playButtonSound();

        // The runnable is handed over after the sound is started, not run directly on this thread.
        screen.game.runOnUiThread(runnable);

    }
}
