/*
 * Builds a hanging figure from twelve parts, numbered 0 to 11. The first reset of Gallows calls
 * createParts. It makes each part's sprite and body, binds the sprite to the body, and joins the
 * parts with angle-limited joints. Each later reset calls positionParts, which moves the same
 * bodies to the same offsets. The two offset lists must match, or the joints made once would start
 * strained. Part 1 is the head: it gets a circle body and a ProgressSprite, and getHeadBody
 * returns it.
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
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

/* 
 * A human figure made of twelve parts.
 */

public final class Hangman extends Gallows {

	// Frames of each part
	private final Bitmap[][] pieceTextures;

	public Hangman(GameScene scene) {
		super(scene);
		// The size must cover the indices 0 to 11 used by positionParts, createParts and
		// linkParts.
		parts = new FrameSprite[12];
		pieceTextures = Game.resourceManager.torsoAndLimbs;
	}

	@Override
	protected final void positionParts(float x, float y) {
		// Offsets are in pixels from the last rope link's position and repeat the list in
		// createParts one for one.
		placePart(x, y + 10f, 0);
		placePart(x, y, 1);
		placePart(x, y + 10f + 5f, 2);
		placePart(x - 12f, y + 8f, 3);
		placePart(x + 12f, y + 8f, 4);
		placePart(x - 21f, y + 8.5f, 5);
		placePart(x + 21f, y + 8.5f, 6);
		placePart(x - 3.5f, y + 28f, 7);
		placePart(x + 3.5f, y + 28f, 8);
		placePart(x, y + 10f + 10f, 9);
		placePart(x - 3.5f, y + 39f, 10);
		placePart(x + 3.5f, y + 39f, 11);
	}

	// Moves an existing part and stops it
	private void placePart(float x, float y, int index) {
		Body body = parts[index].body;
		Vector2 vector = body.getPosition();
		// Reuses the body's position vector, set in world units as pixels divided by 32.
		vector.set(x / 32f, y / 32f);
		body.setTransform(vector, 0);

		// Clearing spin and velocity keeps a reused part from carrying last round's motion into
		// the new one.
		body.setActive(true);
		body.setAngularVelocity(0);
		body.setAwake(true);
		vector = body.getLinearVelocity();
		vector.set(0f, 0f);
		body.setLinearVelocity(vector);
	}

	@Override
	protected final void createParts(float x, float y) {
		createPart(x, y + 10f, 0);
		createPart(x, y, 1);
		createPart(x, y + 10f + 5f, 2);
		createPart(x - 12f, y + 8f, 3);
		createPart(x + 12f, y + 8f, 4);
		createPart(x - 21f, y + 8.5f, 5);
		createPart(x + 21f, y + 8.5f, 6);
		createPart(x - 3.5f, y + 28f, 7);
		createPart(x + 3.5f, y + 28f, 8);
		createPart(x, y + 10f + 10f, 9);
		createPart(x - 3.5f, y + 39f, 10);
		createPart(x + 3.5f, y + 39f, 11);

		// Joints are made only here, on the first reset; later resets move the parts and keep
		// these joints.
		linkParts(0, 1, x, y + 6f, -10f, 10f);
		linkParts(0, 3, x - 7f, y + 10f, -90f, 130f);
		linkParts(0, 4, x + 7f, y + 10f, -130f, 90f);
		linkParts(3, 5, x - 18f, y + 10f, -130f, 10f);
		linkParts(4, 6, x + 18f, y + 10f, -10f, 130f);

		linkParts(0, 2, x, y + 15f, -13f, 15f);
		linkParts(2, 9, x, y + 18f, -13f, 15f);

		linkParts(9, 7, x - 4f, y + 24f, -25f, 45f);
		linkParts(9, 8, x + 4f, y + 24f, -45f, 25f);
		linkParts(7, 10, x - 3.5f, y + 35f, -35f, 125f);
		linkParts(8, 11, x + 3.5f, y + 35f, -125f, 35f);
	}

	// Creates the sprite and body of a part; part 1 is the head
	private void createPart(float x, float y, int index) {
		Bitmap[] frames = pieceTextures[index];
		FrameSprite sprite;
		Body body;
		if(index == 1) {
			sprite = new ProgressSprite();
			sprite.setCenter(x, y);
			// Only the head gets a circle body and headShape; every other part gets a polygon body
			// with limbShape.
			body = BodyFactory.createCircleBody(world, sprite, BodyType.DynamicBody, headShape);
		}
		else {
			sprite = new FrameSprite(frames);
			sprite.setCenter(x, y);
			body = BodyFactory.createPolygonBody(world, sprite, BodyType.DynamicBody, limbShape);
		}

		// Gallows reads the sprite back from the body's user data when it resets parts and when it
		// works with the head.
		body.setUserData(sprite);
		sprite.body = body;

		parts[index] = sprite;
		// The binding keeps the sprite following its body.
		world.addBinding(new BodyBinding(sprite, body));
	}

	// Joins two parts at the given point, limiting the angle (in degrees)
	private void linkParts(int part1, int part2, float x1, float y1, float minDegrees,
						   float maxDegrees) {
		// The static definition is shared, so each call overwrites the anchor point, the limit and
		// both angles before making the joint.
		RevoluteJointDef def = figureJointDef;
		tmpVector.set(x1 / 32f, y1 / 32f);
		def.initialize(parts[part1].body, parts[part2].body, tmpVector);
		def.enableLimit = true;
		// Degrees to radians: -90 * 0.017453292 ≈ -1.571.
		def.lowerAngle = minDegrees * 0.017453292f;
		def.upperAngle = maxDegrees * 0.017453292f;
		world.createJoint(def);
	}

	@Override
	public final Body getHeadBody() {
		return parts[1].body;
	}
}
