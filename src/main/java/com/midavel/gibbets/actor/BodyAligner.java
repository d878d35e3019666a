package com.midavel.gibbets.actor;

import com.midavel.android.engine.physics.BodyBinding;
import com.midavel.gibbets.MathUtil;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

final class BodyAligner extends BodyBinding {

	private Grabber gallows;
	
	public BodyAligner(Grabber gallows, Grabber sprite, Body body) {
		super(sprite, body, false, false, (byte) 0);
		this.gallows = gallows;
	}
	
	@Override
	public final void update(float s) {
		Grabber grabber = (Grabber) sprite;
		// Rotation is only set while not held, and is skipped when either component is zero.
		if(!grabber.held) {
			Body body = this.body;
			Vector2 pos = body.getLinearVelocity();
			// The local names are swapped: angleOf receives the vector's x, then its y.
			float y = pos.x, x = pos.y;
			
			float angle = MathUtil.angleOf(y, x);
			if (x != 0 && y != 0)
				body.setTransform(body.getPosition(), angle);
		}
		super.update(s);
	}

}
