/*
 * Runnable that adds a view with the given layout params to the activity's layout when run, so the
 * add can happen on whichever thread runs it.
 */
package com.midavel.android.engine;

import android.view.View;
import android.view.ViewGroup;

final class AddViewTask implements Runnable {

    private BaseActivity activity;
    private final View view;
    private final ViewGroup.LayoutParams layoutParams;

    AddViewTask(BaseActivity activity, View view, ViewGroup.LayoutParams params) {
        this.activity = activity;
        this.view = view;
        this.layoutParams = params;
    }


    @Override
    public final void run() {
        this.activity.layout.addView(this.view, this.layoutParams);
    }
}
