/*
 * Acts as the shared volume source for a set of Playable children and stops and releases them
 * together. Children are held in the order they were added and torn down in reverse order.
 */
package app.audio;

import java.util.ArrayList;

public abstract class AudioGroup implements VolumeSource {

	/**
	 * Raw list that holds only Playable objects, because addChild is the only place that adds to
	 * it.
	 */
	private ArrayList children = new ArrayList();
	private float volume = 1.0f;

	@Override
	public final float getVolume() {
		return this.volume;
	}

	public final void addChild(Playable childPlayable) {
		this.children.add(childPlayable);
	}

	public void stopAndRelease() {
		final ArrayList children = this.children;
		// Walks from the last child added to the first, stopping each child before releasing it.
		for (int i = children.size() - 1; i >= 0; i--) {
			Playable p = (Playable) children.get(i);
			p.stop();
			p.release();
		}
	}
}
