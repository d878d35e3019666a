/*
 * Declares one callback, beginContact, which receives a Contact.
 */
package com.badlogic.gdx.physics.box2d;

public interface ContactListener {
	public void beginContact(Contact contact);

}
