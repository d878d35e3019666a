/*
 * Draws a whole bitmap at the sprite's position, sized to the bitmap, with optional rotation and
 * scale about pivots that RectSprite sets to the tile center; setImage swaps the bitmap and
 * resizes the drawn rectangle to match.
 */
package com.midavel.android.engine.sprite.graphic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.midavel.android.engine.Camera;

public class BitmapSprite extends RectSprite {

	/** The image this sprite encapsulates */
	protected Bitmap image;
	protected Rect srcRect;
	protected RectF destRect;

	public BitmapSprite(final float x, final float y, final Bitmap image) {
		// The image must be non-null, since its size is read before the superclass sets up pivots.
		super(x, y, image.getWidth(), image.getHeight());

		this.image = image;

		this.width = image.getWidth();
		this.height = image.getHeight();

		this.srcRect = new Rect(0, 0, this.image.getWidth(), this.image.getHeight());
		this.destRect = new RectF(0,0, width, height);

		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		paint.setDither(true);
	}

	/** Sets the image of this sprite */
	public final void setImage(final Bitmap image) {
		// Set new image; the sprite takes its size, as in the constructor
		this.image = image;
		this.width = image.getWidth();
		this.height = image.getHeight();
		// Pivots and hitbox keep their earlier values here; reset() recomputes pivots from the new
		// size.
		this.srcRect.set(0, 0, image.getWidth(), image.getHeight());
		this.destRect.set(0, 0, width, height);

	}

	@Override
	protected void onDraw(Canvas canvas, Camera camera) {
		final float x = posX;
		final float y = posY;

		// destRect keeps its size and only moves, so the bitmap always fills width by height.
		destRect.offsetTo(x, y);
		
		if (rotation == 0 && scaleX == 1 && scaleY == 1) {
			canvas.drawBitmap(image, srcRect, destRect, paint);
			// Draw outline; if any
			drawOutline(canvas);

		} else {
			canvas.save();
			// apply transformations
			if (rotation != 0) {
				// Pivots are local, so they are offset by position: at (10,20) with pivot (20,15),
				// rotation is about (30,35).
				canvas.rotate(rotation, pivotX + x, pivotY + y);
			}
			if (scaleX != 1 || scaleY != 1) {
				canvas.scale(scaleX, scaleY, x + scalePivotX, y + scalePivotY);
			}
			
			canvas.drawBitmap(image, srcRect, destRect, paint);
			// Draw outline; if any
			drawOutline(canvas);
			// Restoring keeps this sprite's rotation and scale off later drawing.
			canvas.restore();
		}
	}

}
