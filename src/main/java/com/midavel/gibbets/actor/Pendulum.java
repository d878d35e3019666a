/*
 * Builds a two-part gallows figure: a circular head body and a polygon weight body 27 pixels below
 * it, joined by a revolute joint with a limited swing. createParts creates the bodies, their
 * bindings and the joint; positionParts moves both bodies back to a given point, clears their
 * velocities and wakes them. Pixel coordinates are divided by 32 to get physics-world units.
 */
package com.midavel.gibbets.actor;

import android.graphics.Bitmap;

import com.midavel.android.engine.physics.BodyBinding;
import com.midavel.android.engine.physics.BodyFactory;
import com.midavel.gibbets.Game;
import com.midavel.gibbets.GameScene;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

public final class Pendulum extends Gallows {
	
	private Vector2 anchor = new Vector2();

	public Pendulum(GameScene scene) {
		super(scene);
		// Slot 0 holds the head and slot 1 the weight; getHeadBody and positionParts rely on this
		// order.
		parts = new FrameSprite[2];
	}

	@Override
	protected final void createParts(float x, float y) {
		FrameSprite head = new ProgressSprite();
		head.setCenter(x, y);
		Body headBody = BodyFactory.createCircleBody(world, head, BodyType.DynamicBody, headShape);
		headBody.setUserData(head);
		head.body = headBody;
		parts[0] = head;
		world.addBinding(new BodyBinding(head, headBody));
		
		FrameSprite weight = new FrameSprite(new Bitmap[] { Game.resourceManager.hangerTwo });
		weight.setCenter(x, y + 27);
		Body weightBody = BodyFactory.createPolygonBody(world, weight, BodyType.DynamicBody, limbShape, 0.6f, 0.9f);
		weightBody.setUserData(weight);
		weight.body = weightBody;
		parts[1] = weight;
		world.addBinding(new BodyBinding(weight, weightBody));
		
		com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef jointDef = figureJointDef;
		// The pivot sits 6 pixels below the head centre, converted to world units like the body
		// positions.
		anchor.set((x) / 32, (6 + y) / 32);
		jointDef.initialize(headBody, weightBody, anchor);
		jointDef.enableLimit = true;
		// swing limited to about 20 degrees either way
		jointDef.lowerAngle = -0.34906584f;
		jointDef.upperAngle = 0.34906584f;
		world.createJoint(jointDef);
	}

	@Override
	public final Body getHeadBody() {
		return parts[0].body;
	}

	@Override
	protected final void positionParts(float x, float y) {
		Body body;
		
		body = parts[0].body;
		Vector2 pos = body.getPosition();
		// The vector from getPosition is overwritten with the target and handed to setTransform,
		// which also resets the angle to 0.
		pos.set(x/32, y/32);
		body.setTransform(pos, 0);
		body.setActive(true);
		body.setAngularVelocity(0);
		body.setAwake(true);
		Vector2 velocity = body.getLinearVelocity();
		velocity.set(0,  0);
		body.setLinearVelocity(velocity);
		
		// The head's pos and velocity vectors are reused for the weight.
		body = parts[1].body;
		// Keeps the weight 27 pixels below the head, matching the spacing used in createParts.
		pos.set(x/32, (27+y)/32);
		body.setTransform(pos, 0);
		body.setActive(true);
		body.setAngularVelocity(0);
		body.setAwake(true);
		velocity.set(0, 0);
		body.setLinearVelocity(velocity);
		
	}

}
