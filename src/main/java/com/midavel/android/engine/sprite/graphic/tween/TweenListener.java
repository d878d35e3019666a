package com.midavel.android.engine.sprite.graphic.tween;

import com.midavel.android.engine.sprite.graphic.Transformable;
import com.midavel.android.engine.sprite.graphic.action.Tween;

/**
 * Told once each time a tween reaches its end.
 */
public interface TweenListener {
	void onFinished(Tween tween, Transformable target);
}
