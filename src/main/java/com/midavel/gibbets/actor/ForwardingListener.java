package com.midavel.gibbets.actor;

import com.midavel.android.engine.sprite.graphic.AnimationListener;
import com.midavel.android.engine.sprite.graphic.TileAnimation;

/*
 * Notifies a lever when its animation finishes and passes the event on to another listener.
 */

final class ForwardingListener implements AnimationListener {

	AnimationListener delegate;
	private ToggleButton owner;

	ForwardingListener(ToggleButton owner) {
		this.owner = owner;
	}

	@Override
	public final void onFinished(TileAnimation animation) {
		// The lever hears of it before the delegate does.
		owner.play(3, 8, 50L, 0, null);
		owner.onAnimationFinished();

		// The delegate is optional.
		if(delegate != null) {
			delegate.onFinished(animation);
		}
	}
}
