package com.midavel.android.engine.physics;

import com.midavel.android.engine.sprite.graphic.BaseSprite;
import com.midavel.android.engine.util.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

public final class BodyFactory {

	/**
	 * Special factory method which simplifies the handling of {@link FixtureDef}s.
	 * 
	 * @param density
	 *            The density of the fixture.
	 * @param friction
	 *            The friction of the fixture.
	 * @param restitution
	 *            The restitution ("bounce") of the fixture.
	 * @param isSensor
	 *            Whether the fixture is a sensor.
	 * @return An {@link FixtureDef} with the specified data.
	 */
	public static FixtureDef createFixtureDef(float density, float friction,
			float restitution, boolean isSensor) {
		// A new definition is built on every call.
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = density;
		fixtureDef.friction = friction;
		fixtureDef.restitution = restitution;
		fixtureDef.sensor = isSensor;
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
			final BaseSprite baseSprite, final BodyType type, final FixtureDef fixtureDef) {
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
			BaseSprite baseSprite, BodyType type, FixtureDef fixtureDef,
			float widthMultiplier, float heightMultiplier) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = type;

		float[] center = baseSprite.getCenter();
		// 32 pixels per meter, matching BodyBinding; a center of (320, 160) becomes (10, 5).
		float x = center[0] / 32.0F;
		float y = center[1] / 32.0F;
		bodyDef.position.x = x;
		bodyDef.position.y = y;
		// Pixels and degrees per second become meters and radians per second; BodyBinding converts
		// them back.
		bodyDef.linearVelocity.set(baseSprite.getVelocityX() / 32.0F, baseSprite.getVelocityY() / 32.0F);
		bodyDef.angularVelocity = MathUtils.toRadians(baseSprite.getAngularVelocity());
		Body body = physicsWorld.createBody(bodyDef);

		/* Now lets create the shape which describes our object. */
		PolygonShape polygonShape = new PolygonShape();
		// Half extents come from the scaled size: 64 px wide with multiplier 1 gives a half width
		// of 1 at 32 px per meter.
		final float halfWidth = baseSprite.getScaledWidth() * 0.5f
				* widthMultiplier;
		final float halfHeight = baseSprite.getScaledHeight() * 0.5f
				* heightMultiplier;
		polygonShape.setAsBox(halfWidth
				/ 32.0F,
				halfHeight
						/ 32.0F);

		// Now we have to create a fixture!
		fixtureDef.shape = polygonShape;
		// The passed fixture definition was modified above and keeps this shape after return.
		body.createFixture(fixtureDef);
		polygonShape.dispose();
		// Sprite rotation is in degrees and is converted to radians here.
		body.setTransform(body.getWorldCenter(),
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
			BaseSprite baseSprite, BodyType type, FixtureDef fixtureDef) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = type;

		// Set the body's position
		float[] center = baseSprite.getCenter();
		float x = center[0] / 32.0F;
		float y = center[1] / 32.0F;
		bodyDef.position.x = x;
		bodyDef.position.y = y;
		// Unlike the box, rotation goes into the definition before the body exists.
		bodyDef.angle = MathUtils.toRadians(baseSprite.getRotation());
		// Set velocity
		bodyDef.linearVelocity.set(baseSprite.getVelocityX() / 32.0F, baseSprite.getVelocityY() / 32.0F);
		bodyDef.angularVelocity = MathUtils.toRadians(baseSprite.getAngularVelocity());

		Body body = physicsWorld.createBody(bodyDef);

		// Now lets create the shape which describes our object.
		CircleShape circle = new CircleShape();

		// Now we have to create a fixture!
		fixtureDef.shape = circle;
		// Set the circles radius!
		circle.setRadius(baseSprite.getScaledWidth()
				* 0.5f
				/ 32.0F);
		// The radius comes from width alone, so height is ignored: a 48 px wide sprite gets a
		// radius of 0.75.
		body.createFixture(fixtureDef);
		circle.dispose();

		return body;
	}

}
