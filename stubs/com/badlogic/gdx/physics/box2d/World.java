/*
 * Stand-in for the World of the native Box2D binding (library andenginephysicsbox2dextension, which
 * cannot be had): hands the physics to the pure-Java org.jbox2d World.
 */
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

/**
 * The world manages all physics entities, dynamic simulation and asynchronous queries.
 */
public final class World {
	private final org.jbox2d.dynamics.World world;

	/** Wraps the JBox2D contact handed to the listener; JBox2D pools its contacts, so one wrapper is enough. */
	private final Contact contact = new Contact();

	public World(Vector2 gravity) {
		world = new org.jbox2d.dynamics.World(new Vec2(gravity.x, gravity.y));
	}

	/** Takes a time step of timeStep seconds. */
	public void step(float timeStep, int velocityIterations, int positionIterations) {
		world.step(timeStep, velocityIterations, positionIterations);
	}

	public Body createBody(BodyDef def) {
		org.jbox2d.dynamics.BodyDef bd = new org.jbox2d.dynamics.BodyDef();
		bd.type = def.type == BodyDef.BodyType.DynamicBody ? org.jbox2d.dynamics.BodyType.DYNAMIC
				: org.jbox2d.dynamics.BodyType.STATIC;
		bd.position.set(def.position.x, def.position.y);
		bd.angle = def.angle;
		bd.linearVelocity.set(def.linearVelocity.x, def.linearVelocity.y);
		bd.angularVelocity = def.angularVelocity;
		bd.linearDamping = def.linearDamping;
		bd.angularDamping = def.angularDamping;
		bd.allowSleep = def.allowSleep;
		bd.awake = def.awake;
		bd.fixedRotation = def.fixedRotation;
		bd.bullet = def.bullet;
		bd.active = def.active;
		bd.gravityScale = def.gravityScale;
		return new Body(world.createBody(bd));
	}

	/** Creates a joint; only revolute joints are made. */
	public Joint createJoint(JointDef def) {
		RevoluteJointDef rev = (RevoluteJointDef) def;
		org.jbox2d.dynamics.joints.RevoluteJointDef jd = new org.jbox2d.dynamics.joints.RevoluteJointDef();
		jd.bodyA = def.bodyA.body;
		jd.bodyB = def.bodyB.body;
		jd.collideConnected = def.collideConnected;
		jd.localAnchorA.set(rev.localAnchorA.x, rev.localAnchorA.y);
		jd.localAnchorB.set(rev.localAnchorB.x, rev.localAnchorB.y);
		jd.referenceAngle = rev.referenceAngle;
		jd.enableLimit = rev.enableLimit;
		jd.lowerAngle = rev.lowerAngle;
		jd.upperAngle = rev.upperAngle;
		return new JBoxJoint(this, world.createJoint(jd));
	}

	public void destroyBody(Body body) {
		world.destroyBody(body.body);
	}

	public void destroyJoint(Joint joint) {
		world.destroyJoint(((JBoxJoint) joint).joint);
	}

	public int getBodyCount() {
		return world.getBodyCount();
	}

	public int getJointCount() {
		return world.getJointCount();
	}

	public void clearForces() {
		world.clearForces();
	}

	/** Feeds the listener from beginContact, the only callback that sensors reach. */
	public void setContactListener(final ContactListener listener) {
		world.setContactListener(new org.jbox2d.callbacks.ContactListener() {
			public void beginContact(org.jbox2d.dynamics.contacts.Contact c) {
				contact.contact = c;
				listener.beginContact(contact);
			}

			public void endContact(org.jbox2d.dynamics.contacts.Contact c) {
			}

			public void preSolve(org.jbox2d.dynamics.contacts.Contact c, Manifold oldManifold) {
			}

			public void postSolve(org.jbox2d.dynamics.contacts.Contact c, ContactImpulse impulse) {
			}
		});
	}

	/** A joint held by JBox2D. */
	private static final class JBoxJoint extends Joint {
		final org.jbox2d.dynamics.joints.Joint joint;

		JBoxJoint(World world, org.jbox2d.dynamics.joints.Joint joint) {
			super(world, 0);
			this.joint = joint;
		}
	}
}
