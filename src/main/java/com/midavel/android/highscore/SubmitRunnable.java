package com.midavel.android.highscore;

import com.midavel.gibbets.R;

final class SubmitRunnable implements Runnable {
    private HighScoreActivity activity;
    private final String message;
    private final int score;
 
    SubmitRunnable(HighScoreActivity activity, String message, int score) {
        this.activity = activity;
        this.message = message;
        this.score = score;
    }
 
    @Override
    public final void run() {
        activity.topButton.setEnabled(false);
        activity.previousButton.setEnabled(false);
        activity.nextButton.setEnabled(false);
        activity.submitButton.setEnabled(false);
        activity.playerNameInput.setEnabled(false);
        activity.findViewById(R.id.highscore_loading).setVisibility(0);
        new PostScoreTask(activity).execute(message, new Integer(score));
    }
}
