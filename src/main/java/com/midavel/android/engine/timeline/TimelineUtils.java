/*
 * Finds the tween with the greatest duration, or sums all durations, across an array of tweens.
 */
package com.midavel.android.engine.timeline;

import com.midavel.android.engine.sprite.graphic.action.Tween;

public final class TimelineUtils {

	public static Tween findLongest(Tween[] tweens) {
		// Needs at least one tween; on ties the earliest stays, since only a strictly longer
		// duration replaces it.
		Tween longest = tweens[0];
		float maxDuration = tweens[0].getDuration();
		for (int i = 1, n = tweens.length; i < n; i++) {
			float duration = tweens[i].getDuration();
			if (duration > maxDuration) {
				maxDuration = duration;
				longest = tweens[i];
			}
		}
		return longest;
	}

	public static float totalDuration(Tween[] tweens) {
		float totalDuration = 0F;
		for (int i = tweens.length - 1; i >= 0; i--)
			totalDuration += tweens[i].getDuration();
		return totalDuration;
	}

}
