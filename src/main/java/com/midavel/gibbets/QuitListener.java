/*
 * On a press, plays the button sound and then passes the scene's pollRunnable to
 * game.runOnUiThread so it runs on the UI thread.
 */
package com.midavel.gibbets;

final class QuitListener implements ButtonListener {

    private ResultScene screen;

    QuitListener(ResultScene screen){
        this.screen = screen;
    }

    @Override
    public void onPressed(TextButton button) {
        screen.game.playButtonSound();
        screen.game.runOnUiThread(screen.pollRunnable);
    }
}
