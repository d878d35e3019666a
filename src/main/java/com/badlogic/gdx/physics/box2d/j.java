package com.badlogic.gdx.physics.box2d;

public final class j {
	/**
	 * Private and never read within this class.
	 */
	private com.badlogic.gdx.b.a_2 a = new com.badlogic.gdx.b.a_2();

}
