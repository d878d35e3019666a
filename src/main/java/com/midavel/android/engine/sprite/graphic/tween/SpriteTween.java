package com.midavel.android.engine.sprite.graphic.tween;

import com.midavel.android.engine.sprite.graphic.Transformable;
import com.midavel.android.engine.sprite.graphic.action.Tween;

/**
 * Fades the target out over half a second, then tells the listener.
 */
public final class SpriteTween extends Tween {

	public SpriteTween(TweenListener listener) {
		super(0.5f, null, listener);
	}

	@Override
	protected void apply(Transformable target, float fraction) {
		target.setAlpha(1f - fraction);
	}
}
