package com.midavel.gibbets.actor;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.midavel.android.engine.Camera;
import com.midavel.android.engine.physics.PhysicsWorld;

/**
 * overlay sprite
 */
public final class OverlaySprite extends Anchor {

	private Bitmap overlay;
	public float launchSpeed, angle;

	public OverlaySprite(Bitmap bitmap, Bitmap overlay, PhysicsWorld world, SpriteCallback listener) {
		super(bitmap, world, listener);
		this.overlay = overlay;
	}

	public final void placeAt(float posX, float posY, float angle) {
		super.moveTo(posX, posY);
		// launchSpeed is reset to 15 on every placement.
		this.launchSpeed = 15;
		this.angle = angle;
		this.setRotation(angle);
		// The sensor turns with the ghost arrow it stands for.
		if (body != null) {
			body.setTransform(body.getPosition(), (float) Math.toRadians(angle));
		}
	}

	@Override
	protected final void onDraw(Canvas canvas, Camera camera) {
		// The overlay is drawn first, offset by 1 and turned like the main bitmap, which paints
		// over it.
		canvas.save();
		canvas.rotate(rotation, pivotX + posX, pivotY + posY);
		canvas.drawBitmap(overlay, posX + 1, posY + 1, paint);
		canvas.restore();
		super.onDraw(canvas, camera);
	}
	
}
