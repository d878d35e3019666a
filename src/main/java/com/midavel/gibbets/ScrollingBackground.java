/*
 * Transition that slides a bitmap across the camera over a snapshot. renderTo draws a scene into a
 * private camera-sized buffer. draw stretches that buffer over the camera, renders the second
 * scene into the inherited bitmap and draws it at the moving x offset. update advances the offset
 * until it passes limit, and reset reverses the direction.
 */
package com.midavel.gibbets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.midavel.android.engine.Camera;
import com.midavel.android.engine.Scene;
import com.midavel.android.engine.transition.BitmapTransition;

public final class ScrollingBackground extends BitmapTransition {

    private Bitmap buffer;
    private Canvas bufferCanvas;
    private Camera camera;
    private float speed;
    private float limit;
    private float offset;
    private RectF destRect;

    public ScrollingBackground(Bitmap buffer, Camera camera) {
        super(buffer);

        this.camera = camera;
        this.buffer = Bitmap.createBitmap((int) camera.getWidth(), (int) camera.getHeight(), Bitmap.Config.ARGB_8888);

        bufferCanvas = new Canvas(this.buffer);
        destRect = new RectF();

        offset = camera.getRight();
        // Crosses one camera width in 0.6 time units: width 800 gives about 1333.3, taking the
        // offset from the right edge to the left edge.
        speed = camera.getWidth() / 0.6f;
        limit = camera.getLeft();
    }

    public final void renderTo(Scene scene) {
        scene.draw(bufferCanvas, camera);
    }

    @Override
    public final void draw(Canvas canvas, Camera camera, Scene first, Scene second) {
        destRect.set(camera.getLeft(), camera.getTop(), camera.getRight(), camera.getBottom());
        canvas.drawBitmap(buffer, null, destRect, null);
        second.draw(this.canvas, camera);
        canvas.drawBitmap(this.bitmap, offset, camera.getTop(), null);
    }

    // returns false once the offset has passed the limit
    @Override
    public final boolean update(float deltaTime) {
        offset -= (speed * deltaTime);

        if ((speed > 0 && offset < limit) || (speed < 0 && offset > limit)) {
            return false;
        }

        return true;
    }

    @Override
    public final void reset() {
        // Alternates direction. After a leftward run, the next starts one width left of the camera
        // and moves right toward limit. After a rightward run, it restarts at the right edge.
        // limit stays the left edge.
        if (speed > 0) {
            offset = camera.getLeft() - camera.getWidth();
        } else {
            offset = camera.getRight();
        }
        speed = -speed;
    }

}
