/*
 * Robolectric tests of the physics layer. Sprites in pixels become Box2D bodies in metres through
 * BodyFactory, PhysicsWorld steps them, and BodyBinding copies body state back to the sprite. The
 * checks cover falling, conversion of velocities, joint limits and contact reporting; the numbers
 * assume 32 pixels per metre with y pointing down.
 */
package com.midavel.android.engine.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.midavel.android.engine.sprite.graphic.RectSprite;

/** The physics rules the levels rest on, through BodyFactory, BodyBinding and PhysicsWorld. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class PhysicsWorldTest {

	/** Built as GameScene builds it: y grows downwards. */
	private final PhysicsWorld world = new PhysicsWorld(new Vector2(0.0F, 9.80665F), (byte) 0);

	/**
	 * Rectangle body with the fixture values these tests share; when sensor is true the fixture is
	 * created as a sensor.
	 */
	private Body box(float x, float y, float w, float h, BodyType type, boolean sensor) {
		return BodyFactory.createPolygonBody(world, new RectSprite(x, y, w, h), type,
				BodyFactory.createFixtureDef(1f, 0.4f, 0.1f, sensor));
	}

	/**
	 * Fixed 1/30 s steps, seconds * 30 of them: run(0.5f) takes 15 steps and run(3) takes 90.
	 */
	private void run(float seconds) {
		for (int i = 0; i < seconds * 30; i++)
			world.update(1 / 30f);
	}

	@Test
	public void bodyFallsAndBindingMovesSprite() {
		RectSprite sprite = new RectSprite(304, 144, 32, 32);
		Body body = BodyFactory.createPolygonBody(world, sprite, BodyType.DynamicBody,
				BodyFactory.createFixtureDef(1f, 0.4f, 0.1f, false));
		world.addBinding(new BodyBinding(sprite, body));
		run(1);
		// Centre (320, 160) px is (10, 5) m; one second of free fall adds about 4.9 m.
		assertEquals(10f, body.getPosition().x, 1e-4f);
		assertEquals(9.9f, body.getPosition().y, 0.3f);
		// The binding places the sprite's top-left corner at the body centre times 32, minus half
		// of the 32-pixel size.
		assertEquals(body.getPosition().x * 32 - 16, sprite.getX(), 1e-3f);
		assertEquals(body.getPosition().y * 32 - 16, sprite.getY(), 1e-3f);
	}

	@Test
	public void velocitiesCrossInPixelsAndDegreesPerSecond() {
		RectSprite sprite = new RectSprite(304, 144, 32, 32);
		sprite.setVelocity(64, -32);
		sprite.setAngularVelocity(90);
		Body body = BodyFactory.createPolygonBody(world, sprite, BodyType.DynamicBody,
				BodyFactory.createFixtureDef(1f, 0.4f, 0.1f, false));
		// 64 px/s / 32 = 2 m/s, -32 px/s gives -1 m/s, and 90 degrees/s gives pi/2 rad/s.
		assertEquals(2f, body.getLinearVelocity().x, 1e-4f);
		assertEquals(-1f, body.getLinearVelocity().y, 1e-4f);
		assertEquals((float) Math.PI / 2, body.getAngularVelocity(), 1e-4f);
		// stopMotion clears the sprite's velocities, so the values read afterwards can only come
		// from the body through the binding.
		sprite.stopMotion();
		new BodyBinding(sprite, body).update(0);
		assertEquals(64f, sprite.getVelocityX(), 1e-3f);
		assertEquals(-32f, sprite.getVelocityY(), 1e-3f);
		assertEquals(90f, sprite.getAngularVelocity(), 1e-3f);
	}

	@Test
	public void revoluteJointHoldsWithinLimits() {
		Body post = box(304, 144, 32, 32, BodyType.StaticBody, false);
		Body arm = box(336, 144, 32, 32, BodyType.DynamicBody, false);
		RevoluteJointDef def = new RevoluteJointDef();
		// Post centre (10, 5) m, arm centre (11, 5) m; the anchor lies halfway between them, 0.5 m
		// from the arm centre, and the limits are about 20 degrees either way.
		Vector2 anchor = new Vector2(10.5f, 5f);
		def.initialize(post, arm, anchor);
		def.enableLimit = true;
		def.lowerAngle = -0.35f;
		def.upperAngle = 0.35f;
		world.createJoint(def);
		run(3);
		// Gravity swings the arm down about the anchor until the upper limit stops it.
		Vector2 p = arm.getPosition();
		// A 0.5 m distance after 3 s shows the joint keeps the arm on its circle.
		assertEquals(0.5f, (float) Math.hypot(p.x - anchor.x, p.y - anchor.y), 0.01f);
		assertEquals(0.35f, arm.getAngle(), 0.03f);
		assertEquals(1, world.getJointCount());
	}

	@Test
	public void arrowReachesListenerWithSensorAndSolid() {
		final List<Body[]> hits = new ArrayList<Body[]>();
		world.setContactListener(c -> hits.add(new Body[] { c.getFixtureA().getBody(), c.getFixtureB().getBody() }));
		// Centre (20, 160) px is (0.625, 5) m, and the speed is 25 m/s. Bullet mode lets Box2D
		// sweep the fast body so it cannot pass through thin boxes between steps.
		RectSprite arrowSprite = new RectSprite(0, 158, 40, 4);
		arrowSprite.setVelocity(25 * 32, 0);
		Body arrow = BodyFactory.createPolygonBody(world, arrowSprite, BodyType.DynamicBody,
				BodyFactory.createFixtureDef(3f, 0.1f, 0.5f, false));
		arrow.setBullet(true);
		// Both walls span y 3 to 7 m. The sensor's faces are at 3 and 3.5 m, the solid's at 6 and
		// 6.5 m.
		Body sensor = box(96, 96, 16, 128, BodyType.StaticBody, true);
		Body solid = box(192, 96, 16, 128, BodyType.StaticBody, false);
		run(0.5f);
		assertTrue(touched(hits, arrow, sensor));
		assertTrue(touched(hits, arrow, solid));
		// The sensor lets the arrow through; the solid body stops it.
		assertTrue(arrow.getPosition().x < 6f);
	}

	/**
	 * Contact order is not fixed, so a pair matches either way round.
	 */
	private static boolean touched(List<Body[]> hits, Body a, Body b) {
		for (Body[] h : hits)
			if (h[0] == a && h[1] == b || h[0] == b && h[1] == a)
				return true;
		return false;
	}
}
