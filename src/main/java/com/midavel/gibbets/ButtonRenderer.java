package com.midavel.gibbets;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * TextButton calls drawPressed while pressed and drawNormal otherwise. Arguments are edges, not
 * sizes.
 */
public interface ButtonRenderer {

    void drawPressed(Canvas canvas, Paint paint, float left, float top, float right, float bottom);

    void drawNormal(Canvas canvas, Paint paint, float left, float top, float right, float bottom);

}
