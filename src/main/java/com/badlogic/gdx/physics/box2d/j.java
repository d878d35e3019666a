/*
 * Final class holding one private Vector2, created with each instance.
 */
package com.badlogic.gdx.physics.box2d;

public final class j {
	private com.badlogic.gdx.math.Vector2 a = new com.badlogic.gdx.math.Vector2();

}
