/*
 * Stand-in for the Filter of the native Box2D binding (library andenginephysicsbox2dextension, which
 * cannot be had); World copies it into the org.jbox2d fixture.
 */
package com.badlogic.gdx.physics.box2d;

/**
 * Contact filtering data.
 */
public final class Filter {
	/** Fixtures of the same negative group never collide; of the same positive group always do. */
	public int groupIndex = 0;
}
