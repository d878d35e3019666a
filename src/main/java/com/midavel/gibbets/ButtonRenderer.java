package com.midavel.gibbets;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * TextButton calls drawOutline while pressed and drawFill otherwise. Arguments are edges, not
 * sizes.
 */
public interface ButtonRenderer {

    void drawOutline(Canvas canvas, Paint paint, float left, float top, float right, float bottom);

    void drawFill(Canvas canvas, Paint paint, float left, float top, float right, float bottom);

}
