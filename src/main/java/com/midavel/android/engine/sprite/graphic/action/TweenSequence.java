/*
 * Runs child tweens in series. Tween.update calls the overridden advance, which feeds dt to the
 * child at current until one is still running, then carries any time left over into the next.
 * reset rewinds the index and every child, and a looping sequence calls it as soon as it finishes.
 */
package com.midavel.android.engine.sprite.graphic.action;

import com.midavel.android.engine.sprite.graphic.Transformable;
import com.midavel.android.engine.sprite.graphic.tween.TweenListener;
import com.midavel.android.engine.timeline.TimelineUtils;

/**
 * Runs its tweens one after another on the same target. Time left over when one ends goes on to
 * the next.
 */
public class TweenSequence extends Tween {

	private final Tween[] tweens;
	private int current;
	private boolean loop;

	public TweenSequence(Tween... tweens) {
		this(null, tweens, (byte) 0);
	}

	public TweenSequence(TweenListener listener, Tween... tweens) {
		this(listener, tweens, (byte) 0);
	}

	public TweenSequence(TweenListener listener, Tween[] tweens, byte unused) {
		super(TimelineUtils.totalDuration(tweens), null, listener);
		this.tweens = tweens;
	}

	/** A looping sequence starts over each time it ends. */
	public final void setLoop(boolean loop) {
		this.loop = loop;
	}

	@Override
	public void update(float dt, Transformable target) {
		super.update(dt, target);
		if (loop && isFinished()) {
			reset();
		}
	}

	@Override
	boolean advance(float dt, Transformable target) {
		while (current < tweens.length) {
			Tween tween = tweens[current];
			// left must be read before update, because update adds dt to the child's elapsed time.
			float left = tween.getDuration() - tween.elapsed;
			tween.update(dt, target);
			if (!tween.isFinished()) {
				return false;
			}
			// Only the overshoot goes on: with 0.5 s left and dt 0.9, the next child gets 0.4.
			// With dt 0.5 it gets 0, which still lets that child apply its start state.
			dt = dt > left ? dt - left : 0;
			current++;
		}
		return true;
	}

	@Override
	public void reset() {
		super.reset();
		current = 0;
		for (int i = 0; i < tweens.length; i++) {
			tweens[i].reset();
		}
	}

	@Override
	public float getDuration() {
		return TimelineUtils.totalDuration(tweens);
	}
}
