/*
 * Runnable that opens the high-score screen with the scene's totalScore; the score and URL are
 * read when run executes, not when the task is built.
 */
package com.midavel.gibbets;

import com.midavel.android.highscore.HighScoreActivity;

final class ShowHighScoreWithScoreTask implements Runnable {

    private ResultScene screen;

    ShowHighScoreWithScoreTask(ResultScene screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        HighScoreActivity.launchForResult(screen.game, screen.totalScore, screen.highscoreUrl);
    }

}
