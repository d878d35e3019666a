package com.badlogic.gdx.physics.box2d;

public final class m {
	
	protected int c;

	protected final com.badlogic.gdx.b.a_2 normal = new com.badlogic.gdx.b.a_2();

	/**
	 * Both point vectors are preallocated, so neither entry is null.
	 */
	protected final com.badlogic.gdx.b.a_2[] points = new com.badlogic.gdx.b.a_2[] { new com.badlogic.gdx.b.a_2(), new com.badlogic.gdx.b.a_2() };

	protected m() {
	}

}
