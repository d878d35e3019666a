package com.midavel.gibbets.actor;

import android.graphics.Bitmap;

import com.midavel.android.engine.physics.PhysicsWorld;

/**
 * BodySprite is a bitmap sprite that is a physics body
 */
public final class BodySprite extends Anchor {

	/**
	 * Adds nothing to Anchor; all behaviour comes from the superclass.
	 */
	public BodySprite(Bitmap bitmap, PhysicsWorld world, SpriteCallback listener) {
		super(bitmap, world, listener);
	}

}
