/*
 * Runnable that opens the top high-score list through HighScoreActivity.launchTop, using the game
 * and the scene's highscoreUrl.
 */
package com.midavel.gibbets;

import com.midavel.android.highscore.HighScoreActivity;

final class ShowHighScoreTask implements Runnable {

    private ResultScene screen;

    ShowHighScoreTask(ResultScene screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        HighScoreActivity.launchTop(screen.game, screen.highscoreUrl);
    }
}
