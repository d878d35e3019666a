package com.midavel.gibbets.actor;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.midavel.android.engine.Camera;
import com.midavel.android.engine.sprite.graphic.BitmapSprite;

/*
 * A sprite that follows a bow's rotation while the bow is open. When ghosted, it also
 * draws a half-transparent copy at the rotation and scale it had when the bow last closed.
 */
public final class GhostSprite extends BitmapSprite {

	private ToggleButton bow;
	private final boolean ghosted;
	/**
	 * -1 means nothing is saved yet; the ghost is drawn only when the value is above 0.
	 */
	private float savedScale = -1f;
	private float savedRotation = 0f;
	private boolean wasActive = false;

	public GhostSprite(Bitmap bitmap, ToggleButton bow, boolean ghost) {
		super(0, 0, bitmap);
		this.bow = bow;
		ghosted = ghost;

		// Scales around a point 60% across the bottom edge.
		setScalePivot(width * 0.6f, height);
	}

	public final void resetLayout() {
		posX = bow.getAbsolutePivotX() - width / 2;
		posY = bow.getY() - height;
		// The rotation pivot is the bow's centre, given relative to this sprite's top.
		setPivot(width * 0.5f, bow.getAbsolutePivotY() - posY);

		savedScale = -1f;
	}

	@Override
	protected final void onUpdate(float dt) {
		super.onUpdate(dt);
		rotation = bow.getRotation();

		if(bow.isOpen()) {
			wasActive = true;
		}
		else if(wasActive) {
			// Saves rotation and scale once, when the bow changes from open to closed.
			wasActive = false;
			savedRotation = getRotation();
			savedScale = getScaleY();
		}
	}

	@Override
	protected final void onDraw(Canvas canvas, Camera camera) {
		if(bow.isOpen()) {
			if(ghosted && savedScale > 0f) {
				float currentScale = getScaleY();
				float currentRotation = getRotation();
				setScaleY(savedScale);
				setRotation(savedRotation);
				// The ghost is drawn at alpha 128 of 255. Scale, rotation and alpha are then
				// restored, so the normal copy uses the current state.
				paint.setAlpha(128);
				super.onDraw(canvas, camera);
				setScaleY(currentScale);
				setRotation(currentRotation);
				paint.setAlpha(255);
			}
			super.onDraw(canvas, camera);
		}
	}
}
