/*
 * Locks every control, shows the loading indicator and starts a PostScoreTask with the name and
 * score. ScoreTask.onPostExecute re-enables the same views. The execute arguments must stay in the
 * order PostScoreTask casts them: String, then Integer.
 */
package com.midavel.android.highscore;

import android.view.View;

import com.midavel.gibbets.R;

final class SubmitRunnable implements Runnable {
    private HighScoreActivity activity;
    private final String name;
    private final int score;
 
    SubmitRunnable(HighScoreActivity activity, String name, int score) {
        this.activity = activity;
        this.name = name;
        this.score = score;
    }
 
    @Override
    public final void run() {
        activity.topButton.setEnabled(false);
        activity.previousButton.setEnabled(false);
        activity.nextButton.setEnabled(false);
        activity.submitButton.setEnabled(false);
        activity.playerNameInput.setEnabled(false);
        activity.findViewById(R.id.highscore_loading).setVisibility(View.VISIBLE);
        new PostScoreTask(activity).execute(name, new Integer(score));
    }
}
