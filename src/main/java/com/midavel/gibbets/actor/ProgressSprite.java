package com.midavel.gibbets.actor;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.midavel.android.engine.Camera;
import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.gibbets.Game;

/**
 * ProgressSprite extends {@link Meter}
 */
public final class ProgressSprite extends Meter {

	private int frameIndex2;
	private BitmapSprite frameView;
	private Bitmap[] frames2;

	public ProgressSprite() {
		super(Game.resourceManager.torsoAndLimbs[1]);
		this.frameIndex2 = 0;
		this.frames2 = Game.resourceManager.faces;
		this.frameView = new BitmapSprite(posX, posY, frames2[frameIndex2]);
	}

	@Override
	public final void setProgress(float progress) {
		// Progress is clamped to [0, 1]. With 5 frames, 0.6 gives index 2; only 1 reaches the last
		// frame.
		float p = Math.max(0, Math.min(1, progress));
		int index = (int) (p * (frames2.length - 1));
		frameIndex2 = index;
		frameView.setImage(frames2[frameIndex2]);
	}

	@Override
	public final void onFinish() {
		frameIndex2 = frames2.length - 1;// show last frame
		frameView.setImage(frames2[frameIndex2]);
	}

	@Override
	public final void reset() {
		super.reset();
		frameIndex2 = 0;
		frameView.setImage(frames2[frameIndex2]);
	}

	@Override
	protected final void onDraw(Canvas canvas, Camera camera) {
		// frameView follows this sprite's position and rotation on every draw.
		frameView.setPosition(getX(), getY());
		frameView.setRotation(rotation);
		frameView.draw(canvas, camera);
		if (frameIndex != 0) {
			super.onDraw(canvas, camera);
		}
	}
}
