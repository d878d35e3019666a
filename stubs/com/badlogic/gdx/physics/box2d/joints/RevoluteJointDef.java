/*
 * Stand-in for the RevoluteJointDef of the native Box2D binding (library
 * andenginephysicsbox2dextension, which cannot be had); World turns it into an org.jbox2d one.
 */
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointDef;

/**
 * Defines a revolute joint: two bodies share an anchor point and turn about it, within limits if
 * enableLimit is set.
 */
public class RevoluteJointDef extends JointDef {
	/** The anchor in bodyA's local coordinates. */
	public final Vector2 localAnchorA = new Vector2();

	/** The anchor in bodyB's local coordinates. */
	public final Vector2 localAnchorB = new Vector2();

	/** bodyB angle minus bodyA angle in the reference state (radians). */
	public float referenceAngle = 0;

	public boolean enableLimit = false;

	/** The lower angle for the joint limit (radians). */
	public float lowerAngle = 0;

	/** The upper angle for the joint limit (radians). */
	public float upperAngle = 0;

	/** Sets the bodies, the anchors from a world anchor point, and the reference angle. */
	public void initialize(Body bodyA, Body bodyB, Vector2 anchor) {
		this.bodyA = bodyA;
		this.bodyB = bodyB;
		localAnchorA.set(bodyA.getLocalPoint(anchor));
		localAnchorB.set(bodyB.getLocalPoint(anchor));
		referenceAngle = bodyB.getAngle() - bodyA.getAngle();
	}
}
