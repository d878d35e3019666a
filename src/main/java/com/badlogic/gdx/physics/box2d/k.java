/*
 * Holds a private six-element float array and a private Vector2.
 */
package com.badlogic.gdx.physics.box2d;

public final class k {
	private float[] a = new float[6];

	private com.badlogic.gdx.math.Vector2 b = new com.badlogic.gdx.math.Vector2();
}
