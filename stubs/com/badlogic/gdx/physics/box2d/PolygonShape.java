/*
 * Stand-in for the PolygonShape of the native Box2D binding (library andenginephysicsbox2dextension,
 * which cannot be had): hands the work to an org.jbox2d PolygonShape.
 */
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;

/**
 * A convex polygon of at most 8 vertices.
 */
public final class PolygonShape extends Shape {

	public PolygonShape() {
		super(new org.jbox2d.collision.shapes.PolygonShape());
	}

	/** Makes a box centred on the body origin, from its half width and half height. */
	public void setAsBox(float hx, float hy) {
		((org.jbox2d.collision.shapes.PolygonShape) shape).setAsBox(hx, hy);
	}

	/** Makes the polygon from vertices in counter-clockwise order. */
	public void set(Vector2[] vertices) {
		Vec2[] v = new Vec2[vertices.length];
		for (int i = 0; i < v.length; i++)
			v[i] = new Vec2(vertices[i].x, vertices[i].y);
		((org.jbox2d.collision.shapes.PolygonShape) shape).set(v, v.length);
	}
}
