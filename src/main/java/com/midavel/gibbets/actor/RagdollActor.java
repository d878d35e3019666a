package com.midavel.gibbets.actor;

import android.graphics.Bitmap;

import com.midavel.android.engine.physics.BodyBinding;
import com.midavel.android.engine.physics.BodyFactory;
import com.midavel.gibbets.Game;
import com.midavel.gibbets.GameScene;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

/**
 * This body is a ragdoll actor
 */
public final class RagdollActor extends Gallows {

	/**
	 * One bitmap array per part, indexed like parts.
	 */
	private final Bitmap[][] bitmaps;

	public RagdollActor(GameScene scene) {
		super(scene);

		// Six parts: index 0 is the body, 1 the head, 2 to 5 the arms and legs.
		parts = new FrameSprite[6];
		bitmaps = Game.resourceManager.hangers;
	}

	@Override
	protected final void positionParts(float centerX, float centerY) {

		// position the body parts
		// position body
		positionBody(centerX, centerY + 18, 0);
		// position head
		positionBody(centerX, centerY, 1);
		// position upper left arm
		positionBody(centerX - 16, centerY + 10, 2);
		// position upper right arm
		positionBody(centerX + 16, centerY + 10, 3);
		// position body left leg
		positionBody(centerX - 3, centerY + 34, 4);
		// position body right leg
		positionBody(centerX + 3, centerY + 34, 5);

	}

	/**
	 * Offsets in positionParts must match those in createParts, or a reset ragdoll starts in a
	 * different pose from a new one.
	 */
	private void positionBody(float centerX, float centerY, int id) {
		Body body = parts[id].body;
		Vector2 v = body.getPosition();
		// Positions are divided by 32, so 320,160 becomes 10,5.
		v.set(centerX / 32, centerY / 32);
		body.setTransform(v, 0);
		body.setActive(true);
		body.setAngularVelocity(0);
		body.setAwake(true);
		Vector2 linearVelocity = body.getLinearVelocity();
		linearVelocity.set(0,0);
		body.setLinearVelocity(linearVelocity);
	}

	/**
	 * Every part is created before any joint, because each joint links part 0 to another part.
	 */
	@Override
	protected final void createParts(float centerX, float centerY) {

		// create body
		createPart(centerX, centerY + 18, 0);
		// create head
		createPart(centerX, centerY, 1);
		// create upper left arm
		createPart(centerX - 16, centerY + 10, 2);
		// create upper right arm
		createPart(centerX + 16, centerY + 10, 3);
		// create body left leg
		createPart(centerX - 3, centerY + 34, 4);
		// create body right leg
		createPart(centerX + 3, centerY + 34, 5);

		// connect head to body
		createJoint(1, centerX, centerY + 6, -20, 20);
		// connect upper left arm to body
		createJoint(2, centerX - 7, centerY + 10, -90, +130);
		// connect upper right arm to body
		createJoint(3, centerX + 7, centerY + 10, -130, +90);
		// connect body left leg to body
		createJoint(4, centerX - 4, centerY + 24, -25, +45);
		// connect body right leg to body
		createJoint(5, centerX + 4, centerY + 24, -45, +25);
	}

	private void createPart(float centerX, float centerY, int id) {
		FrameSprite bodySprite;
		final Bitmap[] bitmaps = this.bitmaps[id];
		Body body;
		// The head uses a ProgressSprite with a circle shape; every other part uses its own
		// bitmaps with limbShape.
		if (id == 1) {
			bodySprite = new ProgressSprite();
			bodySprite.setCenter(centerX, centerY);
			body = BodyFactory.createCircleBody(world, bodySprite, BodyType.DynamicBody, headShape);
		} else {
			bodySprite = new FrameSprite(bitmaps);
			bodySprite.setCenter(centerX, centerY);
			body = BodyFactory.createPolygonBody(world, bodySprite, BodyType.DynamicBody, limbShape);
		}
		body.setUserData(bodySprite);
		bodySprite.body = body;
		this.parts[id] = bodySprite;
		world.addBinding(new BodyBinding(bodySprite, body));
	}

	/**
	 * figureJointDef and tmpVector are shared and overwritten on each call, so each joint is
	 * created before the next call.
	 */
	private void createJoint(int id, float x, float y, float lowerAngle, float upperAngle) {
		RevoluteJointDef jDef = figureJointDef;
		tmpVector.set(x / 32, y / 32);
		jDef.initialize(parts[0].body, parts[id].body, tmpVector);
		jDef.enableLimit = true; // enable
		// degrees to radians
		jDef.lowerAngle = lowerAngle * 0.017453292f;
		// The right arm and right leg mirror the left limits, for example -90..130 and -130..90;
		// 130 degrees is about 2.27.
		jDef.upperAngle = upperAngle * 0.017453292f;
		world.createJoint(jDef);
	}

	@Override
	public final Body getHeadBody() {
		return parts[1].body;
	}

}
