package com.midavel.android.engine.collision;

/**
 * Base for the collision helpers.
 */
public abstract class Collider {

	/**
	 * Tells on which side of the edge (x1,y1)-(x2,y2) the point lies: 1 or -1, and 0 when it lies
	 * on the edge itself. A point on the edge's line but past its ends counts as 1.
	 */
	protected static int crossing(float x1, float y1, float x2, float y2, float px, float py) {
		float cross = (x2 - x1) * (py - y1) - (y2 - y1) * (px - x1);
		if (cross > 0) {
			return 1;
		}
		if (cross < 0) {
			return -1;
		}
		boolean onEdge = px >= Math.min(x1, x2) && px <= Math.max(x1, x2)
				&& py >= Math.min(y1, y2) && py <= Math.max(y1, y2);
		return onEdge ? 0 : 1;
	}
}
