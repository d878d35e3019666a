/*
 * Loads the first rank page unless rank 1 is already shown.
 */
package com.midavel.android.highscore;

import android.view.View;

final class TopClickListener implements View.OnClickListener {
    private HighScoreActivity activity;
 
    TopClickListener(HighScoreActivity activity) {
        this.activity = activity;
    }
 
    @Override
    public final void onClick(View v) {
        activity.loadFirstPage();
    }
}
