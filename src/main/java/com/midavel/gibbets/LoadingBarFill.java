package com.midavel.gibbets;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.midavel.android.engine.Camera;
import com.midavel.android.engine.sprite.graphic.BitmapSprite;

/** 
 * <code>BitmapSprite</code> which is used as a loading bar foreground.
 * <p>Overrides <code>onDraw()</code> to draw the image into the screen's progress rectangle.</p> */
final class LoadingBarFill extends BitmapSprite {
	
	private LoadingScreen screen;
	
	/**
	 * C'tor.
	 * 
	 * @param screen <code>LoadingScreen</code> which owns the slider.
	 * @param x X position of sprite;
	 * @param y Y position of sprite.
	 * @param image Image to be drawn.
	 */
	LoadingBarFill(LoadingScreen screen, float x, float y, Bitmap image) {
		
		super(x, y, image);
		
		this.screen = screen;
	}
	
	/**
	 * Draws the image into the current progress rectangle.
	 * 
	 * @param canvas <code>android.graphics.Canvas</code> on which sprite has to be drawn.
	 * @param camera Current <code>Camera</code> for viewport transformations if any.
	 */
	@Override
	protected final void onDraw(Canvas canvas, Camera camera) {
		
		// Draws into the screen's barRect rather than at the sprite's own position, so the bitmap
		// is scaled to whatever width setProgress last set and is squeezed thin at low
		// percentages.
		canvas.drawBitmap(image, srcRect, screen.barRect, paint);
	}
}
