package com.midavel.gibbets.actor;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.midavel.android.engine.Camera;
import com.midavel.android.engine.physics.BodyFactory;
import com.midavel.android.engine.physics.PhysicsWorld;
import com.midavel.android.engine.sprite.graphic.RectSprite;
import com.midavel.android.engine.util.MathUtils;
import com.midavel.gibbets.Game;
import com.midavel.gibbets.GameScene;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.util.ArrayList;
import java.util.List;

/*
 * A figure hung on a rope. The rope's links and the figure's parts are separate sprites
 * joined by revolute joints.
 */

public abstract class Gallows extends RectSprite {

	// Fixture definitions for the head and for the other parts of the figure
	protected static final FixtureDef headShape;
	protected static final FixtureDef limbShape;
	// Joint between two links of the rope, with a limited angle
	private static RevoluteJointDef linkJointDef;
	// Joint between the ground and the top link
	private static RevoluteJointDef anchorJointDef;
	// Joint between the figure's head and the last link
	private static RevoluteJointDef hookJointDef;
	// Joint definition reused for the parts of the figure
	protected static final RevoluteJointDef figureJointDef = new RevoluteJointDef();

	// Set once the rope has been cut
	private boolean released;
	// Set once the lives have run out
	private boolean dead;

	/**
	 * Drained from lives and progress per unit of dt while the figure hangs alive.
	 */
	private float fadeRate;
	/**
	 * Runs from 1 down to 0; shown by livesCounter and lowered by 0.15 on each part hit.
	 */
	private float lives;
	/**
	 * Runs from 1 down to 0; the meter is given 1 - progress.
	 */
	private float progress;
	// Where the figure was placed
	private float originX;
	private float originY;
	// Set once the parts have been created
	private boolean anchored = false;
	/**
	 * Scratch vector for joint anchors. It is overwritten by each use, so set it right before the
	 * call that reads it.
	 */
	protected Vector2 tmpVector = new Vector2();

	/**
	 * Set by a part hit that counts, cleared by reset().
	 */
	public boolean hit = false;

	static {
		headShape = BodyFactory.createFixtureDef(0.3f, 0.4f, 0.3f, false);
		// Negative group: never collides with other fixtures of the same group
		headShape.filter.groupIndex = -2;

		limbShape = BodyFactory.createFixtureDef(0.3f, 0.4f, 0.1f, false);

		linkJointDef = new RevoluteJointDef();
		// Limits of ±0.5235988 rad, that is ±30 degrees, between two neighbouring links.
		linkJointDef.lowerAngle = -0.5235988f;
		linkJointDef.upperAngle = 0.5235988f;
		linkJointDef.enableLimit = true;

		anchorJointDef = new RevoluteJointDef();
		hookJointDef = new RevoluteJointDef();
	}

	private GameScene scene;
	protected final PhysicsWorld world;

	protected FrameSprite[] parts;

	private Bitmap texture;
	private int halfHeight;
	private ColorBar livesCounter;
	private List links;
	private int linkCount;

	public Gallows(GameScene scene) {
		super(0, 0, 0, 0);
		this.scene = scene;
		this.world = scene.getWorld();
		texture = Game.resourceManager.ropePath;
		halfHeight = texture.getHeight() / 2;
		livesCounter = new ColorBar(Game.resourceManager.healthBarFrame);
		links = new ArrayList(8);
	}

	public final float getLives() {
		return lives;
	}

	public final float getOriginX() {
		return originX;
	}

	public final float getOriginY() {
		return originY;
	}

	/*
	 * Sets up the figure: resets the vitals, places the rope's links and joins them, hangs the
	 * rope on the ground, places or creates the parts, weakens them on a short rope and hooks
	 * the meter to the last link.
	 */
	public final void reset(float x, float y, int linkCount) {
		dead = false;
		released = false;
		// With lives at 1 and fadeRate 0.03, lives reaches 0 after dt adds up to about 33 units,
		// or sooner with hits.
		fadeRate = MathUtils.randomRange(0.025f, 0.035f);

		lives = 1;
		progress = 1;
		livesCounter.setRatio(lives);
		livesCounter.setVisible(true);

		this.linkCount = linkCount;
		originX = x;
		originY = y;

		// The first link's y lies half a texture above y.
		float anchorY = y - halfHeight;

		for(int i = 0; i < this.linkCount; i++) {
			RopeLink newLink = (RopeLink) scene.levelObjects.unitPool.obtain();
			// Each link sits one texture height minus 1 pixel below the previous one. With
			// halfHeight 8, links are at anchorY, +15, +30.
			newLink.placeAt(x, anchorY + 2 * halfHeight * i - i, i, this.linkCount);
			links.add(newLink);
			newLink.body.setActive(true);
		}

		// Join each link with the next one
		int lastLinkIndex = this.linkCount - 1;

		// linkCount must be at least 1, since links.get(0) follows. With 1 link no link joints are
		// made.
		for(int i = 0; i < lastLinkIndex; i++) {
			RopeLink link1 = (RopeLink) links.get(i);
			RopeLink link2 = (RopeLink) links.get(i + 1);

			Body body1 = link1.body;
			Body body2 = link2.body;
			Vector2 vec1 = body1.getPosition();
			Vector2 vec2 = body2.getPosition();

			tmpVector.set((vec1.x + vec2.x) / 2, (vec1.y + vec2.y) / 2);
			linkJointDef.initialize(body1, body2, tmpVector);
			// Every joint between links is stored on the lower link, so each link but the first
			// owns the joint to the link above it.
			link2.joint = world.createJoint(linkJointDef);
		}

		// Hang the first link on the ground
		RopeLink topLink = (RopeLink) links.get(0);
		// Positions are divided by 32 to go from pixels to world units. The ground joint sits one
		// texture height above y.
		tmpVector.set(x / 32f, (anchorY - halfHeight) / 32f);
		anchorJointDef.initialize(scene.groundBody, topLink.body, tmpVector);
		topLink.joint = world.createJoint(anchorJointDef);

		Body lastLinkBody = ((RopeLink) links.get(linkCount - 1)).body;
		Vector2 linkPosition = lastLinkBody.getPosition();

		// The parts are created once and only moved afterwards
		if(anchored) {
			positionParts(linkPosition.x * 32f, linkPosition.y * 32f);
		}
		else {
			anchored = true;
			createParts(linkPosition.x * 32f, linkPosition.y * 32f);
		}

		// A short rope makes the parts heavier
		if(this.linkCount < 5) {
			// Density is 0.6 per missing link: 4 links give 0.6, 3 give 1.2 and 1 gives 2.4.
			// reset() sets 0.3 again.
			for(int i = 0, count = parts.length; i < count; ++i) {
				Fixture f = parts[i].body.getFixtureList().get(0);
				f.setDensity(0.6f * (5 - this.linkCount));
				parts[i].body.resetMassData();
			}
		}

		Object data = getHeadBody().getUserData();

		// The hook joint is kept on the Meter so that reset() can destroy it.
		if(data instanceof Meter) {
			Meter meter = (Meter) data;
			hookJointDef.initialize(getHeadBody(), lastLinkBody, linkPosition);
			meter.joint = world.createJoint(hookJointDef);
		}
	}

	protected abstract void positionParts(float x, float y);

	protected abstract void createParts(float x, float y);

	/**
	 * Undoes reset(x, y, linkCount). That method appends to links without clearing them, so this
	 * must run between two rounds.
	 */
	@Override
	public final void reset() {
		super.reset();
		for(int i = 0, count = links.size(); i < count; ++i) {
			RopeLink link = (RopeLink) links.get(i);

			// The joint is null on a link whose joint was destroyed when the rope was cut.
			if(link.joint != null) {
				world.destroyJoint(link.joint);
				link.joint = null;
			}

			link.body.setActive(false);
		}

		world.destroyJoint(((Meter) getHeadBody().getUserData()).joint);
		links.clear();

		for(int i = 0, count = parts.length; i < count; ++i) {
			Body body = parts[i].body;
			// Restore the density changed in reset(x, y, linkCount)
			Fixture f = body.getFixtureList().get(0);
			f.setDensity(0.3f);
			body.resetMassData();
			body.setActive(false);
			((FrameSprite) body.getUserData()).reset();
		}

		hit = false;
	}

	/**
	 * Until the rope is cut, hitting any link cuts it there. Once it is cut, hits count only on
	 * the figure's parts.
	 */
	public final void onContact(Grabber arrow, Body hitBody) {

		if(!released) {
			List links = this.links;

			int size = links.size();
			int index = -1;

			if(hitBody != null) {
				for(int i = 0; i < size; ++i) {
					if(hitBody.equals(((RopeLink) links.get(i)).body)) {
						index = i;
						break;
					}
				}
			}
			else {
				for(int i = 0; i < size; ++i) {
					if(((RopeLink) links.get(i)).body == null) {
						index = i;
						break;
					}
				}
			}

			// The rope was hit: cut it
			if(index != -1) {
				scene.game.playTapeSound();
				RopeLink hitLink = (RopeLink) hitBody.getUserData();
				// This frees the hit link from the link above it, or from the ground for the top
				// link.
				if(hitLink.joint != null) {
					world.destroyJoint(hitLink.joint);
					hitLink.joint = null;
				}
				livesCounter.setVisible(false);
				released = true;
				scene.onFigureReleased(this);

				for(int i = 0, count = links.size(); i < count; ++i) {
					((RopeLink) links.get(i)).loosen();
				}

				// The hit that cuts the rope never also counts as a hit on a part.
				return;
			}
		}

		FrameSprite[] parts = this.parts;

		int size = parts.length;
		int index = -1;

		if(hitBody != null) {
			for(int i = 0; i < size; ++i) {
				if(hitBody.equals(parts[i].body)) {
					index = i;
					break;
				}
			}
		}
		else {
			for(int i = 0; i < size; ++i) {
				if(parts[i].body == null) {
					index = i;
					break;
				}
			}
		}

		if(index != -1) {
			// Only an arrow's first hit succeeds, and it screams only while the figure is alive.
			if(arrow.tryHit(hitBody, !dead)) {
				// Not clamped here. While the figure still hangs alive, onUpdate sets it to 0 on
				// the next update.
				lives -= 0.15f;
				updateIndicator();
				hit = true;
			}
		}
	}

	private void updateIndicator() {
		Vector2 vector = getHeadBody().getPosition();
		// The head position is scaled by 32 to pixels, then moved 15 right and 11 up.
		livesCounter.setPosition((int) (vector.x * 32f + 15), vector.y * 32f - 11);
		livesCounter.setRatio(lives);

		Meter meter = (Meter) getHeadBody().getUserData();
		if(dead) {
            meter.onFinish();
        }
		else {
            // The meter gets 0 at the start, rising to 1 as progress runs out.
            meter.setProgress(1 - progress);
        }
	}

	public abstract Body getHeadBody();

	/**
	 * Links are drawn first, then the parts, and the bar on top.
	 */
	@Override
	protected final void onDraw(Canvas canvas, Camera camera) {
		super.onDraw(canvas, camera);
		for(int i = 0, count = links.size(); i < count; ++i) {
			((RopeLink) links.get(i)).draw(canvas, camera);
		}
		for(int i = 0, count = parts.length; i < count; ++i) {
			parts[i].draw(canvas, camera);
		}
		livesCounter.draw(canvas, camera);
	}

	@Override
	protected final void onUpdate(float dt) {
		super.onUpdate(dt);

		// Once the rope is cut or the figure is dead, nothing drains any more.
		if(!released) {
			if(!dead) {
				progress -= fadeRate * dt;
				if(progress < 0) {
					progress = 0;
				}
				lives -= fadeRate * dt;

				// The dead flag makes the death sound and callback run only once per round.
				if(lives <= 0) {
					lives = 0;
					scene.game.playDeathSound();
					scene.onFigureDied(this);
					dead = true;
					livesCounter.setVisible(false);
					((Meter) getHeadBody().getUserData()).onFinish();
				}
			}
		}

		// Runs on every update, so after death onFinish is called each frame.
		updateIndicator();
	}
}
