package com.midavel.android.engine.physics;

import com.midavel.android.engine.Updatable;
import com.badlogic.gdx.b.a_2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.b;
import com.badlogic.gdx.physics.box2d.c;
import com.badlogic.gdx.physics.box2d.g;
import com.badlogic.gdx.physics.box2d.l;

public final class PhysicsWorld implements Updatable {

	static {
		// Loaded when the class initializes, before any World is built; a library that cannot be
		// loaded fails class loading.
		System.loadLibrary("andenginephysicsbox2dextension");
	}

	private World world;
	private UpdateList updaters;
	private int velocityIterations;
	private int positionIterations;

	private PhysicsWorld(a_2 gravity) {
		updaters = new UpdateList();
		world = new World(gravity);
		// Fixed at 8 each; nothing here changes them.
		velocityIterations = 8;
		positionIterations = 8;
	}

	/**
	 * The byte argument only selects this public constructor; its value is unused.
	 */
	public PhysicsWorld(a_2 gravity, byte nothing) {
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
		world.a(delta, velocityIterations, positionIterations);
		updaters.update(delta);
	}

	/**
	 * Creates a {@link Body} in this {@link PhysicsWorld} from the given body
	 * definition.
	 */
	public final Body createBody(g def) {
		return world.a(def);
	}

	/**
	 * Creates a joint in this {@link PhysicsWorld} from the given joint
	 * definition.
	 */
	public final c createJoint(l def) {
		return world.a(def);
	}

	/**
	 * Destroys the specified {@link Body} from this {@link PhysicsWorld}.
	 */
	public final void destroyBody(Body body) {
		world.a(body);
	}

	/**
	 * Destroys the specified joint from this {@link PhysicsWorld}.
	 */
	public final void destroyJoint(c joint) {
		world.a(joint);
	}

	public final int getBodyCount() {
		return world.a();
	}

	public final int getJointCount() {
		return world.b();
	}

	/**
	 * Clears all {@link Body} forces.
	 */
	public final void clearForces() {
		world.c();
	}

	public final void setContactListener(b contactListener) {
		world.a(contactListener);
	}

}
