/*
 * Stand-in for the Contact of the native Box2D binding (library andenginephysicsbox2dextension,
 * which cannot be had): reads an org.jbox2d Contact.
 */
package com.badlogic.gdx.physics.box2d;

/**
 * A touch between two fixtures, handed to the contact listener {@link b}.
 */
public final class Contact {
	org.jbox2d.dynamics.contacts.Contact contact;

	Contact() {
	}

	public Fixture getFixtureA() {
		return (Fixture) contact.getFixtureA().getUserData();
	}

	public Fixture getFixtureB() {
		return (Fixture) contact.getFixtureB().getUserData();
	}
}
