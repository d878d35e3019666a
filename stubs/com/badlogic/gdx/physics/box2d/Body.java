/*
 * Stand-in for the Body of the native Box2D binding (library andenginephysicsbox2dextension, which
 * cannot be had): hands the work to an org.jbox2d Body.
 */
package com.badlogic.gdx.physics.box2d;

import java.util.ArrayList;

import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;

/**
 * A rigid body, made by {@link World#createBody(BodyDef)}. The vector getters fill and return a
 * vector of this body's own, which callers may change.
 */
public final class Body {
	final org.jbox2d.dynamics.Body body;

	private final ArrayList<Fixture> fixtures = new ArrayList<Fixture>();

	private Object userData;

	private final Vector2 position = new Vector2();

	private final Vector2 worldCenter = new Vector2();

	private final Vector2 linearVelocity = new Vector2();

	private final Vector2 localPoint = new Vector2();

	Body(org.jbox2d.dynamics.Body body) {
		this.body = body;
		body.setUserData(this);
	}

	/** Creates a fixture from the definition and attaches it to this body. */
	public Fixture createFixture(FixtureDef def) {
		org.jbox2d.dynamics.FixtureDef fd = new org.jbox2d.dynamics.FixtureDef();
		fd.shape = def.shape.shape;
		fd.friction = def.friction;
		fd.restitution = def.restitution;
		fd.density = def.density;
		fd.isSensor = def.sensor;
		fd.filter.groupIndex = def.filter.groupIndex;
		return addFixture(body.createFixture(fd));
	}

	/** Creates a fixture of density 0 from the shape. */
	public Fixture createFixture(Shape shape) {
		return addFixture(body.createFixture(shape.shape, 0));
	}

	private Fixture addFixture(org.jbox2d.dynamics.Fixture fixture) {
		Fixture result = new Fixture(fixture);
		fixtures.add(result);
		return result;
	}

	public void setTransform(Vector2 position, float angle) {
		body.setTransform(new Vec2(position.x, position.y), angle);
	}

	/** @return the world position of the body's origin. */
	public Vector2 getPosition() {
		Vec2 p = body.getPosition();
		return position.set(p.x, p.y);
	}

	/** @return the angle in radians. */
	public float getAngle() {
		return body.getAngle();
	}

	/** @return the world position of the centre of mass. */
	public Vector2 getWorldCenter() {
		Vec2 p = body.getWorldCenter();
		return worldCenter.set(p.x, p.y);
	}

	/** @return the body-local coordinates of the world point. */
	public Vector2 getLocalPoint(Vector2 worldPoint) {
		Vec2 p = body.getLocalPoint(new Vec2(worldPoint.x, worldPoint.y));
		return localPoint.set(p.x, p.y);
	}

	public void setLinearVelocity(Vector2 v) {
		body.setLinearVelocity(new Vec2(v.x, v.y));
	}

	public Vector2 getLinearVelocity() {
		Vec2 v = body.getLinearVelocity();
		return linearVelocity.set(v.x, v.y);
	}

	public void setAngularVelocity(float omega) {
		body.setAngularVelocity(omega);
	}

	public float getAngularVelocity() {
		return body.getAngularVelocity();
	}

	/** Recomputes mass and inertia from the fixtures' densities. */
	public void resetMassData() {
		body.resetMassData();
	}

	public BodyDef.BodyType getType() {
		return body.getType() == org.jbox2d.dynamics.BodyType.DYNAMIC ? BodyDef.BodyType.DynamicBody
				: BodyDef.BodyType.StaticBody;
	}

	/** Turns on continuous collision against other moving bodies, for fast bodies. */
	public void setBullet(boolean flag) {
		body.setBullet(flag);
	}

	public void setAwake(boolean flag) {
		body.setAwake(flag);
	}

	/** An inactive body takes part in no collision and no step. */
	public void setActive(boolean flag) {
		body.setActive(flag);
	}

	public ArrayList<Fixture> getFixtureList() {
		return fixtures;
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}
}
