/*
 * Draws the head as a face bitmap chosen by progress, with the inherited frame bitmap on top of
 * it. setProgress picks a face, onFinish shows the last face, and reset returns to the first face.
 * Each draw moves the face to this sprite's position and rotation.
 */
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

	private int faceIndex;
	private BitmapSprite faceView;
	private Bitmap[] faces;

	public ProgressSprite() {
		super(Game.resourceManager.torsoAndLimbs[1]);
		this.faceIndex = 0;
		this.faces = Game.resourceManager.faces;
		this.faceView = new BitmapSprite(posX, posY, faces[faceIndex]);
	}

	@Override
	public final void setProgress(float progress) {
		float p = Math.max(0, Math.min(1, progress));
		// The progress is clamped to 0..1 and scaled by the last index; with 5 faces, 0.6 gives
		// (int)(0.6 * 4) = 2, and only a progress of 1 reaches the last face.
		int index = (int) (p * (faces.length - 1));
		faceIndex = index;
		faceView.setImage(faces[faceIndex]);
	}

	@Override
	public final void onFinish() {
		faceIndex = faces.length - 1;// show last frame
		faceView.setImage(faces[faceIndex]);
	}

	@Override
	public final void reset() {
		super.reset();
		faceIndex = 0;
		faceView.setImage(faces[faceIndex]);
	}

	@Override
	protected final void onDraw(Canvas canvas, Camera camera) {
		// faceView follows this sprite's position and rotation on every draw.
		faceView.setPosition(getX(), getY());
		faceView.setRotation(rotation);
		faceView.draw(canvas, camera);
		if (frameIndex != 0) {
			super.onDraw(canvas, camera);
		}
	}
}
