package com.midavel.android.engine.physics;

import com.midavel.android.engine.Updatable;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.JointDef;

public final class PhysicsWorld implements Updatable {

	private World world;
	private UpdateList updaters;
	private int velocityIterations;
	private int positionIterations;

	private PhysicsWorld(Vector2 gravity) {
		updaters = new UpdateList();
		world = new World(gravity);
		// Fixed at 8 each; nothing here changes them.
		velocityIterations = 8;
		positionIterations = 8;
	}

	/**
	 * The byte argument only selects this public constructor; its value is unused.
	 */
	public PhysicsWorld(Vector2 gravity, byte nothing) {
		this(gravity);
	}

	public void addBinding(BodyBinding binding) {
		updaters.add(binding);
	}

	/**
	 * Steps the world and then updates all bindings.
	 * 
	 * @param delta
	 *            Time delta since last update.
	 */
	@Override
	public final void update(float delta) {
		// Runs before the bindings, so they copy body state as this call left it.
		world.step(delta, velocityIterations, positionIterations);
		updaters.update(delta);
	}

	/**
	 * Creates a {@link Body} in this {@link PhysicsWorld} from the given body
	 * definition.
	 */
	public final Body createBody(BodyDef def) {
		return world.createBody(def);
	}

	/**
	 * Creates a joint in this {@link PhysicsWorld} from the given joint
	 * definition.
	 */
	public final Joint createJoint(JointDef def) {
		return world.createJoint(def);
	}

	/**
	 * Destroys the specified {@link Body} from this {@link PhysicsWorld}.
	 */
	public final void destroyBody(Body body) {
		world.destroyBody(body);
	}

	/**
	 * Destroys the specified joint from this {@link PhysicsWorld}.
	 */
	public final void destroyJoint(Joint joint) {
		world.destroyJoint(joint);
	}

	public final int getBodyCount() {
		return world.getBodyCount();
	}

	public final int getJointCount() {
		return world.getJointCount();
	}

	/**
	 * Clears all {@link Body} forces.
	 */
	public final void clearForces() {
		world.clearForces();
	}

	public final void setContactListener(ContactListener contactListener) {
		world.setContactListener(contactListener);
	}

}
