package com.badlogic.gdx.physics.box2d;

/**
 * Pairs a joint with the other body it is attached to.
 */
public final class JointEdge {
	/** The other body attached. */
	public final Body other;
	/** The joint **/
	public final Joint joint;

	/**
	 * Both fields are final, so an edge never changes its body or joint.
	 */
	protected JointEdge(final Body body, final Joint joint) {
		this.other = body;
		this.joint = joint;
	}
}
