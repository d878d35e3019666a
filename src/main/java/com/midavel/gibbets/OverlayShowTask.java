/*
 * Runnable that shows the game's ad view and makes it clickable, only when the view exists and
 * ready is clear. It sets ready, so a repeat run does nothing.
 */
package com.midavel.gibbets;

import android.view.View;

final class OverlayShowTask implements Runnable {

    private Game game;

    OverlayShowTask(Game game) {
        this.game = game;
    }

    @Override
    public final void run() {
        if (game.adView != null) {
            if (!game.ready) {
                game.ready = true;

                game.adView.setVisibility(View.VISIBLE);
                game.adView.setClickable(true);
            }
        }
    }

}
