/*
 * Stand-in for the Shape of the native Box2D binding (library andenginephysicsbox2dextension, which
 * cannot be had): holds an org.jbox2d Shape.
 */
package com.badlogic.gdx.physics.box2d;

/**
 * A shape for fixtures. Fixtures copy their shape, so a shape may be disposed or reused once the
 * fixture is made.
 */
public abstract class Shape {
	final org.jbox2d.collision.shapes.Shape shape;

	Shape(org.jbox2d.collision.shapes.Shape shape) {
		this.shape = shape;
	}

	/** Frees the shape; JBox2D shapes are garbage collected, so there is nothing to free. */
	public void dispose() {
	}
}
