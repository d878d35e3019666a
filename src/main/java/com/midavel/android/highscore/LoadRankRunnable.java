/*
 * Locks every control, shows the loading indicator and starts a FetchRanksTask for the given rank.
 * ScoreTask.onPostExecute re-enables these same views when the fetch ends.
 */
package com.midavel.android.highscore;

import android.view.View;

import com.midavel.gibbets.R;

final class LoadRankRunnable implements Runnable {
	private HighScoreActivity activity;
	private final Integer rank;

	LoadRankRunnable(HighScoreActivity activity, Integer rank) {
		this.activity = activity;
		this.rank = rank;
	}

	@Override
	public final void run() {
		activity.topButton.setEnabled(false);
		activity.previousButton.setEnabled(false);
		activity.nextButton.setEnabled(false);
		activity.submitButton.setEnabled(false);
		activity.playerNameInput.setEnabled(false);
		activity.findViewById(R.id.highscore_loading).setVisibility(View.VISIBLE);
		new FetchRanksTask(activity).execute(this.rank);
	}
}
