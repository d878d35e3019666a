/*
 * Runs child tweens in parallel. Tween.update calls the overridden advance, which steps every
 * child with the same dt and target and reports done only when each child is finished; the group's
 * listener then fires once.
 */
package com.midavel.android.engine.sprite.graphic.action;

import com.midavel.android.engine.sprite.graphic.Transformable;
import com.midavel.android.engine.sprite.graphic.tween.TweenListener;
import com.midavel.android.engine.timeline.TimelineUtils;

/**
 * Runs its tweens side by side on the same target; it ends when all of them have ended.
 */
public class TweenGroup extends Tween {

	private final Tween[] tweens;

	public TweenGroup(TweenListener listener, Tween[] tweens, byte unused) {
		super(0, null, listener);
		this.tweens = tweens;
	}

	@Override
	boolean advance(float dt, Transformable target) {
		boolean done = true;
		// Every child is updated even after an unfinished one is found, and finished children
		// return at once from update. An empty array makes the group finish on its first update.
		for (int i = 0; i < tweens.length; i++) {
			tweens[i].update(dt, target);
			done &= tweens[i].isFinished();
		}
		return done;
	}

	@Override
	public void reset() {
		super.reset();
		for (int i = 0; i < tweens.length; i++) {
			tweens[i].reset();
		}
	}

	@Override
	public float getDuration() {
		return TimelineUtils.findLongest(tweens).getDuration();
	}
}
