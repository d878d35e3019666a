package com.badlogic.gdx.physics.box2d;

public class JointDef {
	public JointType type = JointType.Unknown;

	public Body bodyA = null;
	
	public Body bodyB = null;
	
	/**
	 * New instances start with type JointType.Unknown, no bodies, and collideConnected false.
	 */
	public boolean collideConnected = false;
}
