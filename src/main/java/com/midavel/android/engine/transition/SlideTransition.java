package com.midavel.android.engine.transition;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.midavel.android.engine.Camera;
import com.midavel.android.engine.Scene;

/**
 * This transition slides the next scene in over the current one in the given
 * direction.
 * 
 */
public class SlideTransition extends BitmapTransition {

	public static final int DIRECTION_UP = 0;
	public static final int DIRECTION_RIGHT = 1;
	public static final int DIRECTION_DOWN = 2;
	public static final int DIRECTION_LEFT = 3;

	/**
	 * If true, the next scene is drawn to the back buffer and slides in over
	 * the current one; otherwise the roles are swapped.
	 */
	private boolean forward;
	/**
	 * The slide direction.
	 */
	protected int direction;
	/**
	 * The distance slid so far, in pixels.
	 */
	private float elapsed;
	/**
	 * The slide speed, in pixels per second.
	 */
	private float speed;

	private Camera camera;

	/**
	 * Creates a new slide transition with the given slide direction.
	 * 
	 * @param bitmap
	 *            The back buffer bitmap.
	 * @param camera
	 *            The current {@link Camera}.
	 * @param direction
	 *            Slide direction.
	 */
	public SlideTransition(Bitmap bitmap, Camera camera, int direction) {
		super(bitmap);
		this.camera = camera;
		forward = true;

		// Any other direction falls back to up.
		switch (direction) {
		case DIRECTION_UP:
		case DIRECTION_RIGHT:
		case DIRECTION_DOWN:
		case DIRECTION_LEFT:
			this.direction = direction;
			break;
		default:
			this.direction = DIRECTION_UP;
			break;
		}

		elapsed = 0f;
		switch (this.direction) {
		case DIRECTION_UP:
		case DIRECTION_DOWN:
			// Distance over 0.6 s: a 480 px high camera gives 800 px per second.
			speed = camera.getHeight() / 0.6f;
			break;
		case DIRECTION_LEFT:
		case DIRECTION_RIGHT:
			speed = camera.getWidth() / 0.6f;
			break;
		}
	}

	/**
	 * Creates a new upwards slide transition that lasts for 0.6 seconds.
	 * 
	 * @param bitmap
	 *            The back buffer bitmap.
	 * @param camera
	 *            The current {@link Camera}.
	 */
	public SlideTransition(Bitmap bitmap, Camera camera) {
		this(bitmap, camera, DIRECTION_UP);
	}

	/**
	 * Draws with the camera passed here, not the one stored at construction.
	 */
	@Override
	public void draw(Canvas g, Camera camera, Scene previousScene,
			Scene nextScene) {
		// Render one scene to the screen and the sliding one to the back buffer.
		if (forward) {
			// The bitmap is drawn after both scenes, so it lands on top of the scene drawn to the
			// screen.
			previousScene.draw(g, camera);
			nextScene.draw(canvas, camera);
		} else {
			nextScene.draw(g, camera);
			previousScene.draw(canvas, camera);
		}
		// From the back buffer, draw the sliding image.
		g.drawBitmap(bitmap, adjustX(camera.getLeft(), camera),
				adjustY(camera.getTop(), camera), null);
	}

	/**
	 * Adjusts X by the elapsed time and slide direction.
	 * 
	 * @param x
	 *            The initial x-coord.
	 * @param camera
	 *            The current {@link Camera}.
	 * @return The adjusted x-coord.
	 */
	protected final float adjustX(float x, Camera camera) {
		switch (direction) {
		case DIRECTION_RIGHT:
			// Forward right starts one width off to the right and reaches the camera's left edge after
			// the full slide.
			return x + (forward ? camera.getWidth() - elapsed : elapsed);
		case DIRECTION_LEFT:
			return x + (forward ? -camera.getWidth() + elapsed : -elapsed);
		}
		// Vertical directions leave x unchanged.
		return x;
	}

	/**
	 * Adjusts Y by the elapsed time and slide direction.
	 * 
	 * @param y
	 *            The initial y-coord.
	 * @param camera
	 *            The current {@link Camera}.
	 * @return The adjusted y-coord.
	 */
	protected final float adjustY(float y, Camera camera) {
		switch (direction) {
		case DIRECTION_UP:
			// Forward up starts one height above and reaches the camera's top edge after the full slide.
			return y + (forward ? -camera.getHeight() + elapsed : -elapsed);
		case DIRECTION_DOWN:
			return y + (forward ? camera.getHeight() - elapsed : elapsed);
		}
		return y;
	}

	@Override
	public final boolean update(float delta) {
		elapsed += speed * delta;
		float fullDistance;
		// The camera size is read every update, so a resize moves the end point.
		if (direction == DIRECTION_UP || direction == DIRECTION_DOWN) {
			fullDistance = camera.getHeight();
		} else {
			fullDistance = camera.getWidth();
		}
		// Still running at exactly the full distance; stops once past it.
		return !(elapsed > fullDistance);
	}

	@Override
	public final void reset() {
		elapsed = 0f;
	}

}
