package com.midavel.android.engine.transition;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Base for transitions that draw scenes into a back buffer bitmap.
 * 
 */
public abstract class BitmapTransition implements Transition {

	protected Bitmap bitmap;
	protected Canvas canvas;

	public BitmapTransition(Bitmap bitmap) {
		this.bitmap = bitmap;
		// Drawing through this canvas renders into the back buffer bitmap.
		this.canvas = new Canvas(bitmap);
	}

}
