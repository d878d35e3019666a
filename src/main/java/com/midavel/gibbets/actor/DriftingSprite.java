package com.midavel.gibbets.actor;

import android.graphics.Bitmap;

import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.android.engine.util.MathUtils;

/**
 * DriftingSprite is a regular bitmap sprite that will move horizontally from
 * left to right
 */
public final class DriftingSprite extends BitmapSprite {

	private float wrapWidth;

	public DriftingSprite(float x, float y, Bitmap image, float wrapWidth) {
		super(x, y, image);
		// Speed is random in [15, 30), moving to the right only.
		this.setVelocity(MathUtils.random.nextFloat() * 15 + 15, 0);
		this.wrapWidth = wrapWidth;
	}

	@Override
	protected final void onUpdate(float elapsedTime) {
		super.onUpdate(elapsedTime);

		if (posX > this.wrapWidth) {
			// Jumping to -width puts the sprite just off the left edge, so it re-enters from
			// outside the view.
			posX = -width;
		}
	}

}
