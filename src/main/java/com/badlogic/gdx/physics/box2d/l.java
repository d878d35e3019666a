package com.badlogic.gdx.physics.box2d;

public class l {
	public d type = d.Unknown;

	public Body bodyA = null;
	
	public Body bodyB = null;
	
	/**
	 * New instances start with type d.Unknown, no bodies, and n false.
	 */
	public boolean n = false;
}
