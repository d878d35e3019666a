package com.midavel.gibbets;

import com.midavel.android.engine.sprite.graphic.Transformable;
import com.midavel.android.engine.sprite.graphic.action.Tween;
import com.midavel.android.engine.sprite.graphic.tween.TweenListener;

/** <code>TweenListener</code> which restarts a tween whenever it finishes. */
final class ActorCollisionListener implements TweenListener {
	
	private MainMenuScene owner;
	
	/**
	 * Constructor.
	 * 
	 * @param owner <code>MainMenuScene</code> who owns the listener (tween).
	 */
	ActorCollisionListener(MainMenuScene owner) {
		
		this.owner = owner;
	}
	
	/**
	 * One of the "listening events".
	 * 
	 * @param tween <code>Tween</code> which finished its action.
	 * @param actor Actor who is moved in this tween.
	 */
	@Override
	public final void onFinished(Tween tween, Transformable actor) {
		
		// Restarting on every finish makes the tween loop with no end; this listener never stops
		// it and does not use the moved actor.
		tween.restart();
	}
}
