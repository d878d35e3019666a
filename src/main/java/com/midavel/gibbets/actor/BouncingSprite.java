/*
 * Rocks a bitmap about its bottom center, reversing its spin each update that finds the rotation
 * past 25 or -25.
 */
package com.midavel.gibbets.actor;

import android.graphics.Bitmap;

import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.android.engine.util.MathUtils;

/**
 * BouncingSprite is a bitmap sprite that rocks back and forth around its
 * bottom center
 */
public final class BouncingSprite extends BitmapSprite {

	public BouncingSprite(float x, float y, Bitmap bitmap) {
		// The given point becomes the bottom center; for example, a 40x60 bitmap placed at (100,
		// 200) gets its top left at (80, 140).
		super(x - bitmap.getWidth() / 2, y - bitmap.getHeight(), bitmap);
		this.setPivot(bitmap.getWidth() / 2, bitmap.getHeight());
		this.setAngularVelocity(MathUtils.random.nextFloat() * 10 + 10);
	}

	@Override
	protected final void onUpdate(float elapsedTime) {
		super.onUpdate(elapsedTime);

		if (this.rotation > 25 || this.rotation < -25) {
			this.setAngularVelocity(-getAngularVelocity());
		}

	}

}
