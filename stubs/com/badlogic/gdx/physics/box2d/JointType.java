/*
 * Stand-in for the joint type enum of the native Box2D binding (library
 * andenginephysicsbox2dextension, which cannot be had).
 */
package com.badlogic.gdx.physics.box2d;

/**
 * The type of a joint definition.
 */
public enum JointType {
	Unknown
}
