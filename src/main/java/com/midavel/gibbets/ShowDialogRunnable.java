/*
 * Asks the game to show dialog 1.
 */
package com.midavel.gibbets;

final class ShowDialogRunnable implements Runnable {

    private PlayScreen screen;

    ShowDialogRunnable(PlayScreen screen) {

        this.screen = screen;
    }

    @Override
    public void run() {

        screen.game.showDialog(1);
    }

}
