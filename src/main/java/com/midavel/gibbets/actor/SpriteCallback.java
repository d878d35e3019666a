package com.midavel.gibbets.actor;

/*
 * Callback for an Anchor that has been fired.
 */

public interface SpriteCallback {

	/**
	 * Called once per fire(); later fires are ignored until reset().
	 */
	void onSpriteTouched(Anchor source);
}
