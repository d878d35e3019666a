/*
 * Stand-in for the CircleShape of the native Box2D binding (library andenginephysicsbox2dextension,
 * which cannot be had): hands the work to an org.jbox2d CircleShape.
 */
package com.badlogic.gdx.physics.box2d;

/**
 * A circle centred on the body origin.
 */
public final class CircleShape extends Shape {

	public CircleShape() {
		super(new org.jbox2d.collision.shapes.CircleShape());
	}

	public void setRadius(float radius) {
		shape.setRadius(radius);
	}
}
