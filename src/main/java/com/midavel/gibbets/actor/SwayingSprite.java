/*
 * Sways a bitmap sprite back and forth. setRotation sets a speed-12 velocity pointing at the
 * rotation plus 90 degrees, so rotation 0 gives (0, 12). onUpdate flips the velocity to (0, -12)
 * and back each time the accumulated update time passes 0.8.
 */
package com.midavel.gibbets.actor;

import android.graphics.Bitmap;
import android.util.FloatMath;

import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.android.engine.util.MathUtils;

public final class SwayingSprite extends BitmapSprite {
	
	private float timer = 0;

	public SwayingSprite(Bitmap bitmap) {
		super(-100, -100, bitmap);
	}

	@Override
	public final void setRotation(float rotation) {
		super.setRotation(rotation);
		float angle = MathUtils.toRadians(90 + rotation);
		float vx = 12 * FloatMath.cos(angle), vy = 12 * FloatMath.sin(angle);
		velocityX = vx;
		velocityY = vy;
	}

	@Override
	protected final void onUpdate(float s) {
		super.onUpdate(s);
		timer += s;
		if (timer > 0.8f) {
			timer = 0;
			velocityX = -velocityX;
			velocityY = -velocityY;
		}
	}

}
