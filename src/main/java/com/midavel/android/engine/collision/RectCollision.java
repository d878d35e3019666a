package com.midavel.android.engine.collision;

import android.graphics.RectF;

import com.midavel.android.engine.sprite.graphic.RectSprite;
import com.midavel.android.engine.util.MathUtils;

/**
 * Helper file for all {@link RectSprite} collisions.
 */
public final class RectCollision extends PolygonCollision {

	private static final float[] corners = new float[8];
	private static final float[] transformedCorners = new float[8];
	private static final float[] scratchCorners = new float[8];

	/**
	 * A hit test is a collision test, that tests against a rotated rectangle.
	 * 
	 * @param sprite
	 *            The sprite to test on.
	 * @param testX
	 *            Test x-coordinate.
	 * @param testY
	 *            Test y-coordinate.
	 * @return True if it's a hit.
	 * 
	 * @see PolygonCollision#containsPoint(float[], float, float)
	 */
	public static boolean hitTest(RectSprite sprite, float testX, float testY) {
		// Writes into one shared static array, so calls must not overlap across threads.
		final float[] corners = RectCollision.corners;

		final RectF hitBounds = sprite.getHitBounds();

		// Corners go from top-left clockwise on screen, the perimeter order containsPoint walks.
		float hitX = hitBounds.left;
		float hitY = hitBounds.top;
		float hitRight = hitBounds.right;
		float hitBottom = hitBounds.bottom;

		// Top left
		corners[0] = hitX;
		corners[1] = hitY;
		// Top right
		corners[2] = hitRight;
		corners[3] = hitY;
		// Bottom right
		corners[4] = hitRight;
		corners[5] = hitBottom;
		// Bottom left
		corners[6] = hitX;
		corners[7] = hitBottom;

		float xPivot = sprite.getPivotX();
		float yPivot = sprite.getPivotY();

		float scaleX = sprite.getScaleX();
		float scaleY = sprite.getScaleY();

		float scalePivotX = sprite.getScalePivotX();
		float scalePivotY = sprite.getScalePivotY();

		// Pivots are relative to the hit bounds, so the top-left is added to make them absolute
		// before rotating, then scaling.
		MathUtils.transformVertices(corners, sprite.getRotation(), hitX
				+ xPivot, hitY + yPivot, scaleX, scaleY, hitX + scalePivotX,
				hitY + scalePivotY);

		return containsPoint(corners, testX, testY);
	}

}
