/*
 * Runnable that hides the game's ad view and makes it unclickable, only when the view exists and
 * ready is set. It clears ready, so a repeat run does nothing.
 */
package com.midavel.gibbets;

import android.view.View;

final class OverlayHideTask implements Runnable {

    private Game game;

    OverlayHideTask(Game game) {
        this.game = game;
    }

    @Override
    public final void run() {
        if (game.adView != null) {
            if (game.ready) {
                game.ready = false;

                game.adView.setVisibility(View.GONE);
                game.adView.setClickable(false);
            }
        }
    }

}
