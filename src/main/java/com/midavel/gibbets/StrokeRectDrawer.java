/*
 * Default TextButton renderer: while pressed it outlines the button's rectangle with the given
 * paint set to stroke style; in the normal state it draws nothing.
 */
package com.midavel.gibbets;

import android.graphics.Canvas;
import android.graphics.Paint;

final class StrokeRectDrawer implements ButtonRenderer {

    private TextButton owner;

    StrokeRectDrawer(TextButton owner) {
        this.owner = owner;
    }

    @Override
    public final void drawPressed(Canvas canvas, Paint paint, float left, float top, float right, float bottom) {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    @Override
    public final void drawNormal(Canvas canvas, Paint paint, float left, float top, float right, float bottom) {

    }

}
