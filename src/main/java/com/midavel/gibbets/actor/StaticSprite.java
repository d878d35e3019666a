package com.midavel.gibbets.actor;

import android.graphics.Bitmap;

import com.midavel.android.engine.sprite.graphic.BitmapSprite;

/**
 * StaticSprite is a plain bitmap sprite
 */
public final class StaticSprite extends BitmapSprite {

	/**
	 * Adds nothing to BitmapSprite; x and y pass through unchanged.
	 */
	public StaticSprite(float x, float y, Bitmap bitmap) {
		super(x, y, bitmap);
	}

}
