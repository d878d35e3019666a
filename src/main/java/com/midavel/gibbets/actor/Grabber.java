/*
 * Moves an arrow sprite by a dynamic bullet body, which a BodyAligner registered with the world
 * keeps in step with the sprite. Both launch methods set the body's position, angle and velocity,
 * clear held and only then activate the body. tryHit lets the first hit through and steps a hit
 * part to its next frame. hold and isHeld share the held flag. reset parks the arrow far off
 * screen, deactivates it and restores its density.
 */
package com.midavel.gibbets.actor;

import android.graphics.Bitmap;
import android.util.FloatMath;

import com.midavel.android.engine.physics.BodyFactory;
import com.midavel.android.engine.physics.PhysicsWorld;
import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.gibbets.Game;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/*
 * The arrow: launched from the bow or a bubble, it cuts ropes and hits the figures' parts.
 */

public final class Grabber extends BitmapSprite {

	private static final FixtureDef shape;
	private Vector2 tmpPosition = new Vector2();

	static {
		shape = BodyFactory.createFixtureDef(3f, 0.1f, 0.5f, false);
		// Box2D never collides fixtures that share a negative group, so arrows pass through one
		// another.
		shape.filter.groupIndex = -1;
	}

	boolean held = false;
	// Set after the first hit
	private boolean used = false;
	public boolean armed = false;

	private Game game;
	private PhysicsWorld world;
	public Body body;
	private BodyAligner aligner;

	public Grabber(Bitmap bitmap, PhysicsWorld world, Game game) {
		super(-100f, -100f, bitmap);
		setPaused(true);
		this.game = game;
		this.world = world;
		Body b = BodyFactory.createPolygonBody(this.world, this, BodyType.DynamicBody, shape, 0.286f,
				0.889f);
		// Bullet mode gives continuous collision checks, so a fast arrow does not skip through
		// thin bodies between steps.
		b.setBullet(true);
		b.setActive(false);
		b.setUserData(this);
		body = b;
		aligner = new BodyAligner(this, this, body);
		this.world.addBinding(aligner);
	}

	public final float getBodyWidth() {
		// Uses the same 0.889 factor as the body's creation; a 64-pixel-high sprite gives 64 *
		// 0.889 / 32 ≈ 1.78 world units.
		return (this.getHeight() * 0.889f) / 32f;
	}

	public final void launch(ToggleButton bow, float angle, float speed) {
		float radians = (float) Math.toRadians(angle);

		float sin = FloatMath.sin(radians);
		float cos = FloatMath.cos(radians);
		// The distance from the bow's pivot up to the arrow's centre, half an arrow height below
		// the bow's top.
		float radius = bow.getAbsolutePivotY() - (bow.getY() + getHeight() * 0.5f);
		// Puts the centre on a circle of that radius around the pivot; at angle 0 it sits straight
		// above the pivot, at (pivotX, pivotY - radius).
		float pixelsX = bow.getAbsolutePivotX() + radius * sin;
		float pixelsY = bow.getAbsolutePivotY() - radius * cos;
		tmpPosition.set(pixelsX / 32f, pixelsY / 32f);

		body.setTransform(tmpPosition, radians);
		// The velocity points along the same angle at that speed. At 90 degrees it is
		// (speed, 0), moving right.
		tmpPosition.set(speed * sin, -speed * cos);
		body.setLinearVelocity(tmpPosition);

		held = false;

		// Activated last, so the body enters the simulation already placed and moving.
		body.setActive(true);
	}

	public final void launch(OverlaySprite bubble) {

		float radians = (float) Math.toRadians(bubble.angle);
		float sin = FloatMath.sin(radians);
		float cos = FloatMath.cos(radians);
		float speed = bubble.launchSpeed;

		// Starts at the bubble's centre, with no radius offset, and gives the velocity the same
		// direction formula as a bow launch.
		tmpPosition.set(bubble.getCenterX() / 32f, bubble.getCenterY() / 32f);

		body.setTransform(tmpPosition, radians);
		tmpPosition.set(speed * sin, -speed * cos);
		body.setLinearVelocity(tmpPosition);

		held = false;

		body.setActive(true);
	}

	// Only the first hit counts; a hit part shows its next frame
	public final boolean tryHit(Body b, boolean scream) {
		// used stays set until reset(), so later contacts return false and change nothing.
		if(!used) {
			Object o = b.getUserData();

			if(o instanceof FrameSprite) {
				FrameSprite s = (FrameSprite) o;
				// Clamped to the last frame: with 3 frames and frameIndex at 2 the index stays 2.
				s.frameIndex = Math.min(s.frameIndex + 1, s.frames.length - 1);
				s.setImage(s.frames[s.frameIndex]);
			}

			used = true;

			if(scream) {
				game.playCrySound();
			}

			return true;
		}

		return false;
	}

	@Override
	public final void stopMotion() {
		super.stopMotion();
		// Reuses the vector returned by the body and zeroes it, so the body stops along with the
		// sprite.
		Vector2 v = body.getLinearVelocity();
		v.set(0, 0);
		body.setLinearVelocity(v);
	}

	public final void hold() {
		held = true;
	}

	public final boolean isHeld() {
		return held;
	}

	@Override
	public final void reset() {
		body.setActive(false);
		body.setAngularVelocity(0);
		body.setAwake(true);
		held = false;
		used = false;
		setPosition(-1000f, -1000f);
		tmpPosition.set(-1000f, -1000f);
		// Moves the body to the same far-off spot as the sprite, so an inactive arrow lies well
		// outside the view.
		body.setTransform(tmpPosition, 0f);
		armed = false;
		Fixture fix = body.getFixtureList().get(0);
		// 3 is the value the shape was created with.
		fix.setDensity(3f);
		body.resetMassData();
	}
}
