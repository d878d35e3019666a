package com.midavel.android.engine.physics;

import com.midavel.android.engine.sprite.graphic.BaseSprite;
import com.midavel.android.engine.util.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.e;
import com.badlogic.gdx.physics.box2d.g;
import com.badlogic.gdx.physics.box2d.i;

public final class BodyFactory {

	/**
	 * Special factory method which simplifies the handling of {@link i}s.
	 * 
	 * @param density
	 *            The density of the fixture.
	 * @param friction
	 *            The friction of the fixture.
	 * @param restitution
	 *            The restitution ("bounce") of the fixture.
	 * @param isSensor
	 *            Whether the fixture is a sensor.
	 * @return An {@link i} with the specified data.
	 */
	public static i createFixtureDef(float density, float friction,
			float restitution, boolean isSensor) {
		// A new definition is built on every call.
		i fixtureDef = new i();
		fixtureDef.d = density;
		fixtureDef.c = friction;
		fixtureDef.b = restitution;
		fixtureDef.e = isSensor;
		return fixtureDef;
	}

	/**
	 * Creates a box shaped {@link Body} with the given parameters.
	 * 
	 * @param physicsWorld
	 * @param baseSprite
	 * @param type
	 *            The body type.
	 * @param fixtureDef
	 * @return The created body.
	 * 
	 * @see BodyFactory#createFixtureDef(float, float, float, boolean)
	 */
	public static Body createPolygonBody(final PhysicsWorld physicsWorld,
			final BaseSprite baseSprite, final e type, final i fixtureDef) {
		// Multipliers of 1 make the box match the sprite's scaled size.
		return createPolygonBody(physicsWorld, baseSprite, type, fixtureDef,
				1f, 1f);
	}

	/**
	 * Creates a box shaped {@link Body} with the given parameters.
	 * 
	 * @param physicsWorld
	 * @param baseSprite
	 * @param type
	 *            The body type.
	 * @param fixtureDef
	 * @param widthMultiplier
	 *            The shapes width multiplier.
	 * @param heightMultiplier
	 *            The shapes height multiplier.
	 * @return The created body.
	 * 
	 * @see BodyFactory#createFixtureDef(float, float, float, boolean)
	 */
	public static Body createPolygonBody(PhysicsWorld physicsWorld,
			BaseSprite baseSprite, e type, i fixtureDef,
			float widthMultiplier, float heightMultiplier) {
		g bodyDef = new g();
		bodyDef.a = type;

		float[] center = baseSprite.getCenter();
		// 32 pixels per meter, matching BodyBinding; a center of (320, 160) becomes (10, 5).
		float x = center[0] / 32.0F;
		float y = center[1] / 32.0F;
		bodyDef.b.a = x;
		bodyDef.b.b = y;
		// Velocities pass through unscaled; BodyBinding copies them back unscaled too.
		bodyDef.d.a(baseSprite.getVelocityX(), baseSprite.getVelocityY());
		bodyDef.e_3 = baseSprite.getAngularVelocity();
		Body body = physicsWorld.createBody(bodyDef);

		/* Now lets create the shape which describes our object. */
		PolygonShape polygonShape = new PolygonShape();
		// Half extents come from the scaled size: 64 px wide with multiplier 1 gives a half width
		// of 1 at 32 px per meter.
		final float halfWidth = baseSprite.getScaledWidth() * 0.5f
				* widthMultiplier;
		final float halfHeight = baseSprite.getScaledHeight() * 0.5f
				* heightMultiplier;
		polygonShape.a(halfWidth
				/ 32.0F,
				halfHeight
						/ 32.0F);

		// Now we have to create a fixture!
		fixtureDef.a = polygonShape;
		// The passed fixture definition was modified above and keeps this shape after return.
		body.a(fixtureDef);
		polygonShape.a();
		// Sprite rotation is in degrees and is converted to radians here.
		body.a(body.c(),
				MathUtils.toRadians(baseSprite.getRotation()));
		return body;
	}

	/**
	 * Creates a circle shaped {@link Body} with the given parameters.
	 * 
	 * @param physicsWorld
	 * @param baseSprite
	 * @param type
	 *            The body type.
	 * @param fixtureDef
	 * @return The created body.
	 * 
	 * @see BodyFactory#createFixtureDef(float, float, float, boolean)
	 */
	public static Body createCircleBody(PhysicsWorld physicsWorld,
			BaseSprite baseSprite, e type, i fixtureDef) {
		g bodyDef = new g();
		bodyDef.a = type;

		// Set the body's position
		float[] center = baseSprite.getCenter();
		float x = center[0] / 32.0F;
		float y = center[1] / 32.0F;
		bodyDef.b.a = x;
		bodyDef.b.b = y;
		// Unlike the box, rotation goes into the definition before the body exists.
		bodyDef.c = MathUtils.toRadians(baseSprite.getRotation());
		// Set velocity
		bodyDef.d.a(baseSprite.getVelocityX(), baseSprite.getVelocityY());
		bodyDef.e_3 = baseSprite.getAngularVelocity();

		Body body = physicsWorld.createBody(bodyDef);

		// Now lets create the shape which describes our object.
		CircleShape circle = new CircleShape();

		// Now we have to create a fixture!
		fixtureDef.a = circle;
		// Set the circles radius!
		circle.a(baseSprite.getScaledWidth()
				* 0.5f
				/ 32.0F);
		// The radius comes from width alone, so height is ignored: a 48 px wide sprite gets a
		// radius of 0.75.
		body.a(fixtureDef);
		circle.a();

		return body;
	}

}
