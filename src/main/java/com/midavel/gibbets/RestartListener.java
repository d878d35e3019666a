/*
 * On a press, plays the button sound and then passes the scene's scoreRunnable to
 * game.runOnUiThread so it runs on the UI thread.
 */
package com.midavel.gibbets;

final class RestartListener implements ButtonListener {

    private ResultScene screen;

    RestartListener(ResultScene screen){
        this.screen = screen;
    }

    @Override
    public void onPressed(TextButton button) {
        screen.game.playButtonSound();
        screen.game.runOnUiThread(screen.scoreRunnable);
    }
}
