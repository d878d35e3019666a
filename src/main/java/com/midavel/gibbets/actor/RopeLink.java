package com.midavel.gibbets.actor;

import com.midavel.android.engine.physics.BodyBinding;
import com.midavel.android.engine.physics.BodyFactory;
import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.gibbets.Game;
import com.midavel.gibbets.GameScene;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;

/*
 * A link of the rope a figure hangs from. Links are pooled and reused.
 */

public final class RopeLink extends BitmapSprite {

	/**
	 * Density 30, the same as LINK_MASS.
	 */
	private static final FixtureDef linkShape = BodyFactory.createFixtureDef(30.0f, 0.5f, 0.1f, false);

	// Joint to the previous link, or to the ground for the first link
	public Joint joint;
	public Body body;

	static {
		// Negative group: never collides with other fixtures of the same group
		linkShape.filter.groupIndex = -2;
	}

	public RopeLink(GameScene scene) {
		super(-100f, -100f, Game.resourceManager.ropePath);

		body = BodyFactory.createPolygonBody(scene.getWorld(), this, BodyType.DynamicBody, linkShape,
				0.5f, 0.5f);
		scene.getWorld().addBinding(new BodyBinding(this, body));
		body.setUserData(this);
		body.setActive(false);
	}

	// Default density of a link
	private static final float LINK_MASS = 30.0f;
	// Density factor applied per link index
	private static final float LINK_SHRINK = 0.7f;
	// Highest link index used for the density, and fewest links for which it is lowered
	private static final int TENSION_LIMIT = 3;

	/**
	 * Density is 30 × 0.7^index, with the index capped at 3. Links 1, 2 and 3 or more get 21, 14.7
	 * and 10.29. This applies only to ropes of more than 3 links.
	 */
	public final void placeAt(float x, float y, int link, int totalLinks) {
		Vector2 p = body.getPosition();
		p.x = x / 32f;
		p.y = y / 32f;
		body.setTransform(p, 0);
		body.setAngularVelocity(0);
		body.setAwake(true);
		Vector2 v = body.getLinearVelocity();
		v.set(0, 0);
		body.setLinearVelocity(v);

		if(link > TENSION_LIMIT) {
			link = TENSION_LIMIT;
		}

		// Lower links of a long rope are lighter
		if(link > 0 && totalLinks > TENSION_LIMIT) {
			// Link 0, and every link of a short rope, keep the density left by reset() or
			// loosen().
			float density = LINK_MASS;

			while(link > 0) {
				density *= LINK_SHRINK;
				--link;
			}
			Fixture fix = body.getFixtureList().get(0);
			fix.setDensity(density);
			body.resetMassData();
		}
	}

	// Makes the link light once the rope has been cut
	final void loosen() {
		if(body != null) {
			Fixture fix = body.getFixtureList().get(0);
			// 0.29999998, about a hundredth of LINK_MASS.
			fix.setDensity(0.29999998f);
			body.resetMassData();
		}
	}

	/**
	 * Puts back LINK_MASS after placeAt or loosen, so a pooled link starts from the default.
	 */
	@Override
	public final void reset() {
		super.reset();
		if(body != null) {
			Fixture fix = body.getFixtureList().get(0);
			fix.setDensity(LINK_MASS);
			body.resetMassData();
		}
	}

}
