/*
 * Draws a button by stretching one of two bitmaps, normal or pressed, into the rectangle the
 * caller passes in.
 */
package com.midavel.gibbets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class ButtonDrawable implements ButtonRenderer{

	private Bitmap normalImage;
	private Bitmap pressedImage;
	/**
	 * Shared by both draw methods and set from the corners on each call, so no RectF is allocated
	 * per draw; the null source rectangle makes Canvas scale the whole bitmap into it.
	 */
	private RectF bounds;
	
	public ButtonDrawable(Bitmap normalImage, Bitmap pressedImage) {
		this.bounds = new RectF();
		this.normalImage = normalImage;
		this.pressedImage = pressedImage;
	}
	
	@Override
	public void drawPressed(Canvas canvas, Paint paint, float x1, float y1, float x2, float y2) {
		bounds.set(x1, y1, x2, y2);
		canvas.drawBitmap(pressedImage, null, bounds, paint);
	}

	@Override
	public void drawNormal(Canvas canvas, Paint paint, float x1, float y1, float x2, float y2) {
		bounds.set(x1, y1, x2, y2);
		canvas.drawBitmap(normalImage, null, bounds, paint);
	}
}
