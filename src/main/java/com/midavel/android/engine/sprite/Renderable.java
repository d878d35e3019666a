package com.midavel.android.engine.sprite;

import android.graphics.Canvas;

import com.midavel.android.engine.Camera;

/** Represents some sort of renderable and updatable object */
public abstract class Renderable implements Sprite {

	/**
	 * The fields below are the shared state that reset() restores for recycling.
	 */
	private int index = 0;
	private boolean paused = false;
	private boolean visible = true;

	/** Returns true if visible */
	public final boolean isVisible() {
		return visible;
	}

	/** Makes the renderable visible/invisible */
	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** Pauses/unpauses the drawable */
	public final void setPaused(boolean paused) {
		this.paused = paused;
	}

	/**
	 * Resets the renderable to its initial state. Every renderable should
	 * override this method in order to provide proper recycling
	 */
	public void reset() {
		visible = true;
		paused = false;
	}

	@Override
	public final void draw(Canvas canvas, Camera camera) {
		// Hidden renderables never reach onDraw, and draw is final, so subclasses draw only
		// through onDraw.
		if (visible) {
			onDraw(canvas, camera);
		}
	}

	@Override
	public final void update(float dt) {
		// While paused, onUpdate is not called at all. The skipped dt is not saved, so nothing
		// catches up after unpausing.
		if (!paused) {
			onUpdate(dt);
		}
	}

	protected abstract void onDraw(Canvas canvas, Camera camera);

	protected abstract void onUpdate(float dt);

	public abstract boolean intersects(Camera camera);

}
