/*
 * Holds a contact point count, a normal and two preallocated point vectors; the protected
 * constructor of this final class restricts creation to this package.
 */
package com.badlogic.gdx.physics.box2d;

public final class WorldManifold {
	
	protected int numContactPoints;

	protected final com.badlogic.gdx.math.Vector2 normal = new com.badlogic.gdx.math.Vector2();

	protected final com.badlogic.gdx.math.Vector2[] points = new com.badlogic.gdx.math.Vector2[] { new com.badlogic.gdx.math.Vector2(), new com.badlogic.gdx.math.Vector2() };

	protected WorldManifold() {
	}

}
