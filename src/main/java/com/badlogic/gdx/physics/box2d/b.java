package com.badlogic.gdx.physics.box2d;

/**
 * Single-method callback that receives a Contact.
 */
public interface b {
	public void a(Contact contact);

}
