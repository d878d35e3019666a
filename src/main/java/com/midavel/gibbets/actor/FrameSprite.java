/*
 * Holds the bitmap frames for one part of the hanged figure, plus the physics body bound to it.
 * reset shows frames[0] again, so the array must not be empty.
 */
package com.midavel.gibbets.actor;

import android.graphics.Bitmap;

import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * FrameSprite is used to display the hangman
 */
public class FrameSprite extends BitmapSprite {
	Bitmap[] frames;
	int frameIndex;
	public Body body;

	public FrameSprite(Bitmap[] frames) {
		super(0, 0, frames[0]);
		this.frames = frames;
		this.frameIndex = 0;
	}

	@Override
	public void reset() {
		super.reset();
		this.frameIndex = 0;
		this.setImage(frames[frameIndex]);
	}

}
