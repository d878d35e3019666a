package com.midavel.android.highscore;

import com.midavel.gibbets.R;

final class LoadRankRunnable implements Runnable {
	private HighScoreActivity activity;
	private final Integer page;

	LoadRankRunnable(HighScoreActivity activity, Integer page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public final void run() {
		activity.topButton.setEnabled(false);
		activity.previousButton.setEnabled(false);
		activity.nextButton.setEnabled(false);
		activity.submitButton.setEnabled(false);
		activity.playerNameInput.setEnabled(false);
		activity.findViewById(R.id.highscore_loading).setVisibility(0);
		new FetchRanksTask(activity).execute(this.page);
	}
}
