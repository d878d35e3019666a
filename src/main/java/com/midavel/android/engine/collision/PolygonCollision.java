package com.midavel.android.engine.collision;

/**
 * Helper class for polygon collision detection.
 */
public class PolygonCollision extends Collider {

	private static final float[] scratchA = new float[2];
	private static final float[] scratchB = new float[2];

	/**
	 * Tests whether the point lies within the four-cornered polygon given as
	 * x/y pairs. A zero crossing on any edge counts as inside.
	 */
	public static boolean containsPoint(float[] polyPoints, float pointX,
			float pointY) {
		// Needs at least eight floats: four x/y corners in perimeter order.
		int count = 0;
		int i;
		for (i = 4; i >= 0; i -= 2) {
			int cross = crossing(polyPoints[i], polyPoints[i + 1],
					polyPoints[i + 2], polyPoints[i + 3], pointX, pointY);
			if (cross == 0) {
				return true;
			}
			count += cross;
		}
		// Last point joins first.
		int cross = crossing(polyPoints[6], polyPoints[7], polyPoints[0],
				polyPoints[1], pointX, pointY);
		if (cross == 0) {
			return true;
		} else {
			count += cross;
			// Inside only when the four edge results sum to exactly 4 or -4.
			return (count == 4 || count == -4);
		}
	}

}
