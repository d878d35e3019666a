/*
 * Mutable two-dimensional float vector; set and add change this instance in place and return it,
 * so one instance can be updated through a chain of calls.
 */
package com.badlogic.gdx.math;

public final class Vector2 {

	private static final Vector2 c = new Vector2();

	public Vector2() {
	}

	public Vector2(final float x, final float y) {
		this.x = x;
		this.y = y;
	}

	public float x;

	public float y;

	/**
	 * Setters return this so calls can be chained.
	 */
	public final Vector2 set(final Vector2 lv) {
		x = lv.x;
		y = lv.y;
		return this;
	}

	public final Vector2 set(final float x, final float y) {
		this.x = x;
		this.y = y;
		return this;
	}
	/**
	 * Offsets in place by the given amounts: [1.0:2.0].add(3, -1) leaves [4.0:1.0].
	 */
	public final Vector2 add(final float lx, final float ly) {
		x += lx;
		y += ly;
		return this;
	}

	@Override
	public final String toString() {
		// Prints as [x:y].
		return "[" + x + ":" + y + "]";
	}
}
