package com.badlogic.gdx.physics.box2d;

/**
 * Base class of the joints living in a {@link World}.
 */
public abstract class Joint {
	/** the world the joint lives in **/
	private final World world;

	/** the joint address **/
	protected long addr;

	/** first joint edge **/
	protected JointEdge jointEdgeA;

	/** second joint edge **/
	protected JointEdge jointEdgeB;

	private final float[] e = new float[2];

	private final com.badlogic.gdx.math.Vector2 f = new com.badlogic.gdx.math.Vector2();

	private final com.badlogic.gdx.math.Vector2 g = new com.badlogic.gdx.math.Vector2();

	private final com.badlogic.gdx.math.Vector2 h = new com.badlogic.gdx.math.Vector2();

	/**
	 * Stores only the world and the address; the world is final and is never reassigned.
	 */
	protected Joint(final World world, final long addr) {
		this.world = world;
		this.addr = addr;
	}
}
