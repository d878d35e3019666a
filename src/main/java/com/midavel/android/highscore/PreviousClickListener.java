/*
 * Moves back five ranks. From rank 0 or 3 the negative target is clamped to 1 by FetchRanksTask,
 * and at rank 1 nothing happens.
 */
package com.midavel.android.highscore;

import android.view.View;

final class PreviousClickListener implements View.OnClickListener {
    private HighScoreActivity activity;
 
    PreviousClickListener(HighScoreActivity activity) {
        this.activity = activity;
    }
 
    @Override
    public final void onClick(View v) {
        if(activity.rank == 0 || activity.rank > 1) {
            activity.loadPage(Integer.valueOf(activity.rank - 5));
        }
    }
}
