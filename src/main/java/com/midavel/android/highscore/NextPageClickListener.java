/*
 * Advances five ranks, loading rank plus 5 only when total reaches it. With rank 6 and total 6,
 * nothing happens.
 */
package com.midavel.android.highscore;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {
    private HighScoreActivity activity;
 
    NextPageClickListener(HighScoreActivity activity) {
        this.activity = activity;
    }
 
    @Override
    public final void onClick(View v) {
        int rank = activity.rank + 5;
        if(activity.total >= rank) {
            activity.loadPage(Integer.valueOf(rank));
        }
    }
}
