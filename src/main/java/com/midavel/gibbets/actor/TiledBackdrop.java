package com.midavel.gibbets.actor;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.midavel.android.engine.Camera;
import com.midavel.android.engine.sprite.graphic.BitmapSprite;

/*
 * A bitmap repeated horizontally across the camera's width.
 */

public final class TiledBackdrop extends BitmapSprite {

	public TiledBackdrop(Bitmap bitmap, float bottomY) {
		// The bitmap's bottom edge lies on the given y
		super(0, bottomY - bitmap.getHeight(), bitmap);
	}

	/**
	 * Draws at least one copy, even for a zero-width camera. A 100 px bitmap over a 250 px view
	 * draws 3 copies.
	 */
	@Override
	protected final void onDraw(Canvas canvas, Camera camera) {
		float x = camera.getRight();
		destRect.offsetTo(camera.getLeft(), posY);

		// Draw copies side by side until the camera's right edge is covered
		while(true) {
			canvas.drawBitmap(image, null, destRect, paint);

			if(destRect.right > x) {
				break;
			}

			destRect.offset(destRect.width(), 0);
		}
	}
}
