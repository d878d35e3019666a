package com.midavel.android.engine.util;

import android.util.FloatMath;

import java.util.Random;

/**
 * Helper file for math operations.
 */
public final class MathUtils {

	/**
	 * Seeded from the clock once; public so it can be replaced or reseeded.
	 */
	public static Random random = new Random(System.nanoTime());
	
	/**
	 * Converts a value from degrees to radians.
	 * 
	 * @param degrees
	 *            The degrees.
	 * @return Degrees as radians.
	 */
	public final static float toRadians(float degrees) {
		// This is pi / 180, so 90 degrees gives about 1.5708.
		return degrees * 0.01745329251994329576923690768489f;
	}

	/**
	 * Converts a value from radians to degrees.
	 * 
	 * @param radians
	 *            The radians.
	 * @return Radians as degrees.
	 */
	public final static float toDegrees(float radians) {
		// This is 180 / pi, so 1.5708 radians gives about 90.
		return radians * 57.295776f;
	}
	/**
	 * Returns a pseudo-random, uniformly distributed float value between two given values.
	 * @param min The lower bound.
	 * @param max The upper bound.
	 * @return Randomly generated value.
	 */
	public final static float randomRange(float min, float max) {
		// nextFloat is in [0, 1), so the result is in [min, max): with min 2, max 5 and a draw of
		// 0.5, the result is 3.5.
		return min + random.nextFloat() * (max - min);
	}

	/**
	 * Transforms the given vertices (in-place) using the given rotation,
	 * scale and pivot point offsets, using the scale pivot x- and y-coords.
	 * 
	 * @param vertices
	 *            The vertices to transform.
	 * @param rotation
	 *            Rotation (in degrees).
	 * @param xPivot
	 *            Vertex rotation pivot's x-coordinate.
	 * @param yPivot
	 *            Vertex rotation pivot's y-coordinate.
	 * @param scaleX
	 *            Scale factor along x-axis.
	 * @param scaleY
	 *            Scale factor along y-axis.
	 * @param scalePivotX
	 *            Vertex scale pivot's x-coordinate.
	 * @param scalePivotY
	 *            Vertex scale pivot's y-coordinate.
	 */
	public static float[] transformVertices(float[] vertices, float rotation,
			float xPivot, float yPivot, float scaleX, float scaleY,
			float scalePivotX, float scalePivotY) {
		// Rotation runs before scaling, and each step is skipped when it would change nothing.
		if (rotation != 0) {
			float rad = rotation * 0.01745329251994329576923690768489f;
			float sine = FloatMath.sin(rad);
			float cosine = FloatMath.cos(rad);

			// The array needs an even length. Rotating (2, 0) by 90 about (0, 0) gives about (0,
			// 2).
			for (int i = vertices.length - 2; i >= 0; i -= 2) {
				float x = vertices[i];
				float y = vertices[i + 1];

				vertices[i] = cosine * (x - xPivot) - sine * (y - yPivot)
						+ xPivot;
				vertices[i + 1] = sine * (x - xPivot) + cosine * (y - yPivot)
						+ yPivot;
			}
		}
		if (scaleX != 1 || scaleY != 1) {
			for (int i = vertices.length - 2; i >= 0; i -= 2) {
				vertices[i] = scalePivotX + (vertices[i] - scalePivotX)
						* scaleX;
				vertices[i + 1] = scalePivotY + (vertices[i + 1] - scalePivotY)
						* scaleY;
			}
			return vertices;
		} else {
			return vertices;
		}
	}

}
