/*
 * Turns a physics body to face along its linear velocity while its sprite is not held, then lets
 * the base binding update run. The sprite passed in must be a Grabber, since update casts to it.
 */
package com.midavel.gibbets.actor;

import com.midavel.android.engine.physics.BodyBinding;
import com.midavel.gibbets.MathUtil;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

final class BodyAligner extends BodyBinding {

	private Grabber arrow;
	
	public BodyAligner(Grabber arrow, Grabber sprite, Body body) {
		super(sprite, body, false, false, (byte) 0);
		this.arrow = arrow;
	}
	
	@Override
	public final void update(float s) {
		Grabber grabber = (Grabber) sprite;
		if(!grabber.held) {
			Body body = this.body;
			Vector2 velocity = body.getLinearVelocity();
			float vx = velocity.x, vy = velocity.y;
			
			float angle = MathUtil.angleOf(vx, vy);
			// If either velocity component is zero, the current rotation is kept.
			if (vy != 0 && vx != 0)
				body.setTransform(body.getPosition(), angle);
		}
		super.update(s);
	}

}
