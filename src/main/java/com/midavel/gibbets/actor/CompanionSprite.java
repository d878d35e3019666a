/*
 * Draws a bitmap with a tile animation pinned beside it. Each update advances the child animation
 * and moves it to 11 left of and 5 below this sprite's position. The child is drawn first, so the
 * main bitmap covers it.
 */
package com.midavel.gibbets.actor;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.midavel.android.engine.Camera;
import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.android.engine.sprite.graphic.TileAnimation;

/**
 * Companion is an animated bitmap sprite which has an animated child
 */
public final class CompanionSprite extends BitmapSprite {

	private TileAnimation child;

	public CompanionSprite(float x, float y, Bitmap companionFrames, Bitmap mouthFrames) {
		super(x, y, companionFrames);
		// This offset of (-11, +5) must stay equal to the one onUpdate reapplies.
		child = new TileAnimation(x-11, y+5, mouthFrames, 1, 8, (byte) 0);
		child.play(0, 7, 80, -1, null);
	}

	@Override
	protected final void onUpdate(float elapsedTime) {
		super.onUpdate(elapsedTime);
		child.update(elapsedTime);
		child.setPosition(posX + -11, posY + 5);
	}

	@Override
	protected final void onDraw(Canvas canvas, Camera camera) {
		child.draw(canvas, camera);
		super.onDraw(canvas, camera);
	}

}
