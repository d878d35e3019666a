package com.midavel.android.engine.transition;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.midavel.android.engine.Camera;
import com.midavel.android.engine.Scene;

/**
 * Fades out the current scene, then fades in the next {@link Scene}.
 * 
 */
public final class FadeTransition implements Transition {

	/**
	 * If true it's fading in, else it's fading out.
	 */
	private boolean fadingIn;
	/**
	 * The alpha value currently used.
	 */
	private int alpha;
	/**
	 * The speed of the fading.
	 */
	private float fadeSpeed;
	/**
	 * The {@link Paint} to draw the rect.
	 */
	private Paint paint;

	private FadeTransition() {
		fadingIn = true;
		alpha = 0;
		// Each half takes 0.3 s: 850 alpha per second, about 14 per frame at 60 fps.
		fadeSpeed = 255f / 0.3f;
		paint = new Paint();
		paint.setColor(Color.BLACK);
	}

	/**
	 * Creates a new fade out/fade in transiton that lasts for 0.6 seconds.
	 * Colored black.
	 * 
	 */
	public FadeTransition(byte nothing) {
		this();
	}

	/**
	 * While the rect darkens, the previous scene shows; once it is opaque, the next scene shows
	 * under a fading rect.
	 */
	@Override
	public final void draw(Canvas g, Camera camera, Scene previousScene,
			Scene nextScene) {
		// The current front will be dimmed using an alpha colored
		// rect.
		if (fadingIn) {
			previousScene.draw(g, camera);
		} else {
			nextScene.draw(g, camera);
		}

		// Render the alpha rect.
		g.drawRect(camera.getLeft(), camera.getTop(), camera.getRight(),
				camera.getBottom(), paint);
	}

	@Override
	public final boolean update(float delta) {

		// Fade the bitmap in/out by adjusting the alpha value
		// used when rendering the alpha rect.
		if (fadingIn) {
			alpha += fadeSpeed * delta;
			// Clamped to 255 so the fade-out starts fully opaque.
			if (alpha > 0xFF) {
				alpha = 0xFF;
				fadingIn = false;
			}
		} else {
			alpha -= fadeSpeed * delta;
			// Ends once below 0, without applying the negative alpha.
			if (alpha < 0) {
				// Transition done, return false!
				return false;
			}
		}
		paint.setAlpha(alpha);
		return true;
	}

	@Override
	public final void reset() {
		fadingIn = true;
		alpha = 0x0;
	}

}
