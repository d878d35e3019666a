package com.midavel.android.engine.transition;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.midavel.android.engine.Camera;
import com.midavel.android.engine.Scene;

/**
 * Shrinks the current {@link Scene},
 * then increases the next once in the middle.
 * 
 */
public final class ZoomTransition extends BitmapTransition {

	/**
	 * Current scale of the drawn scene image.
	 */
	private float scale;
	/**
	 * True while the current scene is shrinking, false while the next one
	 * grows.
	 */
	private boolean shrinking;
	/**
	 * Scale change per second.
	 */
	private float zoomSpeed;

	public ZoomTransition(Bitmap bitmap) {
		super(bitmap);

		scale = 1f;
		shrinking = true;
		// Each half takes 0.3 s, 0.6 s in total.
		zoomSpeed = 1f / 0.3f;
	}

	/**
	 * Creates a new zoom transition that lasts for 0.6 seconds.
	 * 
	 */
	public ZoomTransition(Bitmap bitmap, byte nothing) {
		this(bitmap);
	}

	@Override
	public final void draw(Canvas g, Camera camera, Scene previousScene,
			Scene nextScene) {
		// Render the scene to the back buffer.
		if (shrinking) {
			previousScene.draw(canvas, camera);
		} else {
			nextScene.draw(canvas, camera);
		}

		// From the back buffer, draw the scaled image.
		g.save();
		// Black fills the area the shrunken image leaves uncovered.
		g.drawColor(Color.BLACK);
		// Scales about the camera center; restore keeps the scale off later drawing.
		g.scale(scale, scale, camera.getCenterX(), camera.getCenterY());
		g.drawBitmap(bitmap, null, camera.getBounds(), null);
		g.restore();
	}

	@Override
	public final boolean update(float delta) {
		if (shrinking) {
			scale -= zoomSpeed * delta;
			if (scale < 0) {
				// Clamped at 0, where the next scene takes over.
				scale = 0;
				shrinking = false;
			}
		} else {
			scale += zoomSpeed * delta;
			// Ends once the scale passes 1.
			if (scale > 1.0F)
				return false;
		}
		return true;
	}

	@Override
	public final void reset() {
		shrinking = true;
		scale = 1f;
	}

}
