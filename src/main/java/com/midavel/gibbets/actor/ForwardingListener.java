package com.midavel.gibbets.actor;

import com.midavel.android.engine.sprite.graphic.AnimationListener;
import com.midavel.android.engine.sprite.graphic.TileAnimation;

/*
 * Notifies the bow when its animation finishes and passes the event on to another listener.
 */

final class ForwardingListener implements AnimationListener {

	AnimationListener delegate;
	private ToggleButton bow;

	ForwardingListener(ToggleButton bow) {
		this.bow = bow;
	}

	@Override
	public final void onFinished(TileAnimation animation) {
		// The bow hears of it before the delegate does.
		bow.play(3, 8, 50L, 0, null);
		bow.onAnimationFinished();

		// The delegate is optional.
		if(delegate != null) {
			delegate.onFinished(animation);
		}
	}
}
