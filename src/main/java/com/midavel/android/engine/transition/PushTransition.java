package com.midavel.android.engine.transition;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.midavel.android.engine.Camera;
import com.midavel.android.engine.Scene;

/**
 * Almost the same transition as {@link SlideTransition}, but here the old scene
 * is sliding along the next.
 * 
 */
public final class PushTransition extends SlideTransition {

	private PushTransition(Bitmap bitmap, Camera camera, byte nothing) {
		// Always slides down; no direction is taken from callers.
		super(bitmap, camera, DIRECTION_DOWN);
	}

	/**
	 * Creates a new downwards push transition.
	 * 
	 * @param bitmap
	 *            The back buffer bitmap.
	 * @param camera
	 *            The current {@link Camera}.
	 */
	public PushTransition(Bitmap bitmap, Camera camera) {
		this(bitmap, camera, (byte) 0);
	}

	@Override
	public final void draw(Canvas g, Camera camera, Scene previousScene,
			Scene nextScene) {
		// Get devices x and y
		float tx = camera.getLeft();
		float ty = camera.getTop();
		float x = adjustX(tx, camera);
		float y = adjustY(ty, camera);
		// Draw the next scene to the back buffer.
		nextScene.draw(canvas, camera);

		// Draw the next scene at (x, y)
		camera.setTopLeft(x, y);
		// Must run before the previous scene overwrites the shared back buffer below.
		g.drawBitmap(bitmap, null, camera.getBounds(), null);
		// The previous scene renders with the camera at the origin.
		camera.setTopLeft(0, 0);

		// Draw the previous scene next to the next scene.
		previousScene.draw(canvas, camera);

		// Offsets the previous scene by one full screen to the far side of the next scene, so the
		// next one pushes it out.
		switch (direction) {
		case DIRECTION_UP:
			y += camera.getHeight();
			break;
		case DIRECTION_RIGHT:
			x -= camera.getWidth();
			break;
		case DIRECTION_DOWN:
			y -= camera.getHeight();
			break;
		case DIRECTION_LEFT:
			x += camera.getWidth();
			break;
		}
		camera.setTopLeft(x, y);
		g.drawBitmap(bitmap, null, camera.getBounds(), null);
		// reset to the device's x and y
		camera.setTopLeft(tx, ty);
	}

}
