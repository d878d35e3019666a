/*
 * Declares one method, a, with no arguments and a boolean result.
 */
package com.badlogic.gdx.physics.box2d;

public interface a_2 {
	public boolean a();
}
