package com.midavel.gibbets.actor;

import android.graphics.Bitmap;

import com.midavel.android.engine.sprite.graphic.BitmapSprite;

/**
 * PlainSprite is a simple bitmap sprite
 */
public final class PlainSprite extends BitmapSprite {

	/**
	 * Adds nothing to BitmapSprite; x and y pass through unchanged.
	 */
	public PlainSprite(float x, float y, Bitmap bitmap) {
		super(x, y, bitmap);
	}

}
