package com.midavel.android.engine.sprite.graphic;

/** Represents a listener for an animation event. */
public interface AnimationListener {
	/** Called when an animated event is finished */
	void onFinished(TileAnimation animation);
}
