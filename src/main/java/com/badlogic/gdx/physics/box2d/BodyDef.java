package com.badlogic.gdx.physics.box2d;

/**
 * A body definition holds the data needed to construct a rigid body.
 */
public final class BodyDef {
	/** The body type: static bodies never move, dynamic bodies are simulated. */
	public enum BodyType {
		StaticBody, DynamicBody
	}

	/** The body type. */
	public BodyType type = BodyType.StaticBody;

	/** The world position of the body. */
	public final com.badlogic.gdx.math.Vector2 position = new com.badlogic.gdx.math.Vector2();

	/** The world angle of the body. */
	public float angle = 0;

	/** The initial linear velocity of the body. */
	public final com.badlogic.gdx.math.Vector2 linearVelocity = new com.badlogic.gdx.math.Vector2();

	/** The initial angular velocity of the body. */
	public float angularVelocity = 0;

	/** Linear damping is used to reduce the linear velocity. */
	public float linearDamping = 0;

	/** Angular damping is used to reduce the angular velocity. */
	public float angularDamping = 0;

	public boolean allowSleep = true;

	public boolean awake = true;

	/**
	 * When true, the body cannot rotate.
	 */
	public boolean fixedRotation = false;

	/**
	 * When true, the body gets continuous collision checks for fast movement.
	 */
	public boolean bullet = false;

	public boolean active = true;

	/**
	 * 1 applies the world's gravity unchanged, and 0 ignores it.
	 */
	public float gravityScale = 1;
}
