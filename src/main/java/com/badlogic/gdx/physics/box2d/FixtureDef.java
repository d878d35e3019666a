package com.badlogic.gdx.physics.box2d;

/** A fixture definition is used to create a fixture. */
public final class FixtureDef {
	/** The shape of the fixture. */
	public Shape shape;

	/** The friction coefficient. */
	public float friction = 0.2f;

	/** The restitution (elasticity). */
	public float restitution = 0;

	/** The density. */
	public float density = 0;

	/** Whether the fixture is a sensor. */
	public boolean sensor = false;

	/** Contact filtering data. */
	public final Filter filter = new Filter();
}
