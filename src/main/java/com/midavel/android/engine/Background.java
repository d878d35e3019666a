/*
 * Sprite that stretches one bitmap over the camera's bounds on each draw; update does nothing, so
 * it looks the same every frame.
 */
package com.midavel.android.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 位图精灵
 */
public final class Background implements Sprite {

    private Bitmap bitmap;
    private Paint paint;

    public Background(Bitmap bitmap) {
        this.bitmap = bitmap;
        paint = new Paint();
        paint.setAntiAlias(true);
        // Bitmap filtering smooths the image when it is scaled to fit the bounds.
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    @Override
    public void draw(Canvas canvas, Camera camera) {
        // 最简单的将位图绘制到场景中
        canvas.drawBitmap(bitmap, null, camera.getBounds(), paint);
    }

    @Override
    public void update(float deltaTime) {

    }
}
