/*
 * Stand-in for the Fixture of the native Box2D binding (library andenginephysicsbox2dextension,
 * which cannot be had): hands the work to an org.jbox2d Fixture.
 */
package com.badlogic.gdx.physics.box2d;

/**
 * Attaches a shape to a body, made by {@link Body#createFixture(FixtureDef)}.
 */
public final class Fixture {
	private final org.jbox2d.dynamics.Fixture fixture;

	Fixture(org.jbox2d.dynamics.Fixture fixture) {
		this.fixture = fixture;
		fixture.setUserData(this);
	}

	public boolean isSensor() {
		return fixture.isSensor();
	}

	/** Sets the density; call {@link Body#resetMassData()} afterwards. */
	public void setDensity(float density) {
		fixture.setDensity(density);
	}

	/** Lets the world look again at which contacts this fixture may have. */
	public void refilter() {
		fixture.refilter();
	}

	public Body getBody() {
		return (Body) fixture.getBody().getUserData();
	}
}
