package com.badlogic.gdx.b;

public final class a_2 {

	private static final a_2 c = new a_2();

	public a_2() {
	}

	public a_2(final float x, final float y) {
		this.x = x;
		this.y = y;
	}

	public float x;

	public float y;

	/**
	 * Setters return this so calls can be chained.
	 */
	public final a_2 set(final a_2 lv) {
		x = lv.x;
		y = lv.y;
		return this;
	}

	public final a_2 set(final float x, final float y) {
		this.x = x;
		this.y = y;
		return this;
	}
	public final a_2 add(final float lx, final float ly) {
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
