/*
 * Plain SurfaceView subclass with the three standard View constructors, so it can be created in
 * code, as BaseActivity does, or inflated from layout XML.
 */
package com.midavel.android.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class GameView extends SurfaceView {
    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
