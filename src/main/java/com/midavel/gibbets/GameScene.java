/*
 * Runs one level of the bow game. onShow turns the level's JSON items into sprites, Box2D bodies
 * and ShotController objects and sets ammo, labels and the figure count; reset, called from
 * restartLevel and onHide, destroys those joints and bodies and clears the layers. onSceneUpdate
 * drains bodyToObject each frame to pin fast arrows with revolute joints and pass contacts to each
 * Gallows on layer 2. The PhaseController moves through run, finish and exit: a figure's death
 * leads to finish and its lose timer, and releasing the last figure leads to exit, which stores an
 * improved best score and times the next screen.
 */
package com.midavel.gibbets;

import android.graphics.Bitmap;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;

import com.midavel.android.engine.ActorGroup;
import com.midavel.android.engine.ErrorLogger;
import com.midavel.android.engine.PhaseController;
import com.midavel.android.engine.PhaseListener;
import com.midavel.android.engine.TimedAction;
import com.midavel.android.engine.TouchEvent;
import com.midavel.android.engine.physics.BodyBinding;
import com.midavel.android.engine.physics.BodyFactory;
import com.midavel.android.engine.physics.PhysicsWorld;
import com.midavel.android.engine.sprite.graphic.AnimationListener;
import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.android.engine.transition.SlideTransition;
import com.midavel.android.engine.transition.Transition;
import com.midavel.android.engine.util.MathUtils;
import com.midavel.gibbets.actor.Anchor;
import com.midavel.gibbets.actor.BouncingSprite;
import com.midavel.gibbets.actor.DriftingSprite;
import com.midavel.gibbets.actor.Gallows;
import com.midavel.gibbets.actor.GhostSprite;
import com.midavel.gibbets.actor.Grabber;
import com.midavel.gibbets.actor.NumberSprite;
import com.midavel.gibbets.actor.PlainSprite;
import com.midavel.gibbets.actor.RopeLink;
import com.midavel.gibbets.actor.StaticSprite;
import com.midavel.gibbets.actor.SwingingActor;
import com.midavel.gibbets.actor.ToggleButton;
import com.midavel.gibbets.actor.ToggleSprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameScene extends BaseScreen implements PhaseListener {
	/**
	 * Native call whose boolean result updateHit stores in touchHit on each bow press and drag; it
	 * takes the touch action code as a float.
	 */
	private native boolean compute(float states, float x, float y);
	
	/**
	 * Snapshot transition: restartLevel renders the current frame into it before reset, then shows
	 * this scene through it.
	 */
	final ScrollingBackground restartTransition;
	
	// 弹弓的监听器
	private AnimationListener bowShotListener;
	
	// 重置清空用的集合
	private List sceneBodies;
	/**
	 * Reused target for toArray in onSceneUpdate. It starts at 20 and grows when more bodies arrive in
	 * one frame.
	 */
	private Body[] bodyBuffer;
	
	// 碰撞时创建的 joint
	private RevoluteJointDef jointDef;
	/**
	 * Joints here already exist in physicsWorld, created by onSceneUpdate; the list only lets
	 * reset destroy each one.
	 */
	private List jointsToAdd;
	private Vector2 anchor;

	Transition levelEndTransition;
	/**
	 * Each timer is reset before addEffect, so one instance serves every round: levelLostTimer
	 * after a death, outOfArrowsTimer once arrows settle, and levelWonTimer or gameCompleteTimer
	 * at exit.
	 */
	private TimedAction levelLostTimer;
	private TimedAction outOfArrowsTimer;
	private TimedAction levelWonTimer;
	private TimedAction gameCompleteTimer;
	/**
	 * Built with this scene as its PhaseListener and registered as an updatable; isPhaseRun gates
	 * onRun, both figure callbacks and the sensor anchors in onSceneUpdate.
	 */
	PhaseController stepController;
	
	private final PhysicsWorld physicsWorld;
	public final Body groundBody;
	HashMap bodyToObject;
	private ActorGroup uiStage;
	public SceneEventListener objectSet;
	private NumberSprite scoreLabel;
	public int totalScore;
	NumberSprite ammoLabel;
	private NumberSprite levelLabel;
	ToggleSprite hintSprite;
	final AmmoController ammoController;
	public ShotController levelObjects;
	ObjectPool arrowPool;
	ObjectPool scorePopupPool;
	ToggleButton bow;
	private GhostSprite powerBar;
	/**
	 * Set by aimAt: the drag distance from the bow pivot capped at 50, and the bow rotation in
	 * degrees within 0..360.
	 */
	float aimDistance;
	float aimAngle;
	int ammo;
	private int levelIndex;
	/**
	 * reset sets it to 0 and onSceneUpdate lowers it once per grabber it holds for the first time;
	 * onRun waits for exactly 0.
	 */
	int pendingSettle;
	boolean shootingEnabled;
	private int figuresLeft;
	private int shotsFired;
	private int currentScore;
	private boolean perfect;
	/**
	 * Set when onRun starts outOfArrowsTimer so the timer is added once; clearOutOfArrows and
	 * reset clear it.
	 */
	boolean settling;
	/**
	 * Fixed five-point polygon for every gibbet_ground body, given in body-local physics units
	 * rather than pixels.
	 */
	private static final Vector2[] GIBBET_GROUND_VERTICES;
	private boolean touchHit;

	static {
		GIBBET_GROUND_VERTICES = (new Vector2[] {
			new Vector2(-1.40625F, -0.625F), new Vector2(1.40625F, -0.625F), new Vector2(0.90625F, 0.125F), new Vector2(-0.0625F, 0.71875F), new Vector2(-0.9375F, 0.125F)
		});
	}

	public GameScene(Game pgame) {
		super(4, pgame);
		shootingEnabled = true;
		perfect = true;
		settling = false;
		restartTransition = new ScrollingBackground(Game.resourceManager.screenBuffer, game.camera);
		bowShotListener = new ProjectileHitListener(this);
		sceneBodies = new ArrayList();
		bodyBuffer = new Body[20];
		jointDef = new RevoluteJointDef();
		jointsToAdd = new ArrayList();
		anchor = new Vector2();
		levelEndTransition = new SlideTransition(Game.resourceManager.screenBuffer, game.camera);
		levelLostTimer = new DelayedStateTimer(this);
		outOfArrowsTimer = new RefreshTimer(this);
		ammoController = new AmmoController(this);
		levelWonTimer = new DelayedSoundTimer(this);
		gameCompleteTimer = new PeriodicTask(this);
		stepController = new PhaseController(this);
		addUpdatable(stepController);
		// Positive y gravity pulls bodies down the screen, since body positions are screen pixels
		// divided by 32, as the gibbet_ground case shows.
		physicsWorld = new PhysicsWorld(new Vector2(0.0F, 9.80665F), (byte)0);
		physicsWorld.clearForces();
		physicsWorld.setContactListener(new BodyContactListener(this));
		addUpdatable(physicsWorld);
		groundBody = physicsWorld.createBody(new BodyDef());
		// Maps Body to Grabber. onSceneUpdate reads it and clears it every frame.
		bodyToObject = new HashMap(32);
		uiStage = new ActorGroup();
		setOverlay(uiStage);
		objectSet = new SceneEventListener(this);
		BitmapCache lResourceManager = Game.resourceManager;
		Bitmap upBitmap = lResourceManager.buttonMenu1;
		Bitmap downBitmap = lResourceManager.buttonMenu2;
		TextButton menuButton = new TextButton(5.0F, 5.0F, upBitmap.getWidth(), upBitmap.getHeight());
		menuButton.hide();
		menuButton.setRenderer(new ButtonDrawable(upBitmap, downBitmap));
		menuButton.setListener(new GameBackListener(this));
		uiStage.addActor(menuButton);
		uiStage.addObserver(menuButton);
		upBitmap = lResourceManager.buttonReplay1;
		downBitmap = lResourceManager.buttonReplay2;
		// Right-aligned with the same 5 px margin as the menu button: on a 480 px screen a 40 px
		// wide bitmap puts it at x 435.
		TextButton replayButton = new TextButton((screenWidth - upBitmap.getWidth()) - 5F, 5F, upBitmap.getWidth(), upBitmap.getHeight());
		replayButton.hide();
		replayButton.setRenderer(new ButtonDrawable(upBitmap, downBitmap));
		replayButton.setListener(new ResetClickListener(this));
		uiStage.addActor(replayButton);
		uiStage.addObserver(replayButton);
		
		Bitmap digitsBitmap = lResourceManager.digitsFont;
		Bitmap scoreSignBitmap = lResourceManager.scoreSign;
		float lScore = menuButton.getX();
		// The score sign starts 10 px right of the menu button's right edge, and its digits follow
		// the sign 1 px lower.
		lScore = menuButton.getWidth() + lScore + 10F;
		BitmapSprite scoreSign = new BitmapSprite(lScore, 14F, scoreSignBitmap);
		lScore = scoreSign.getX() + scoreSign.getWidth();
		scoreLabel = new NumberSprite(lScore, scoreSign.getY() + 1.0F, digitsBitmap, 12);
		uiStage.addActor(scoreSign);
		uiStage.addActor(scoreLabel);
		// Stored total across levels. onPhaseExit adds to it only when a level's best score improves.
		totalScore = game.getIntSetting("KEY_TOTAL_SCORE");
		scoreLabel.setValue(currentScore);
		Bitmap ammoIconBitmap = lResourceManager.arrowsLeftIcon;
		// The ammo icon starts 7 px left of the screen's horizontal middle; its digits share
		// scoreLabel's y so both rows line up.
		lScore = (screenWidth * 0.5F) - 7F;
		BitmapSprite sLevelImageSprite = new BitmapSprite(lScore, 7F, ammoIconBitmap);
		lScore = sLevelImageSprite.getX() + sLevelImageSprite.getWidth();
		ammoLabel = new NumberSprite(lScore, scoreLabel.getY(), digitsBitmap, 12);
		uiStage.addActor(sLevelImageSprite);
		uiStage.addActor(ammoLabel);
		Bitmap levelIconBitmap = lResourceManager.levelSign;
		lScore = replayButton.getX();
		lScore = lScore - levelIconBitmap.getWidth() - 30F;
		BitmapSprite pointsLabel = new BitmapSprite(lScore, 14F, levelIconBitmap);
		lScore = pointsLabel.getX() + pointsLabel.getWidth();
		levelLabel = new NumberSprite(lScore, pointsLabel.getY() + 1.0F, digitsBitmap, 12);
		uiStage.addActor(pointsLabel);
		uiStage.addActor(levelLabel);
		Bitmap lResourceAQ = lResourceManager.outOfArrows;
		hintSprite = new ToggleSprite(lResourceAQ);
		hintSprite.setCenter(screenWidth * 0.5F, screenHeight * 0.5F);
		uiStage.addActor(hintSprite);
		levelObjects = new ShotController(this);
		arrowPool = levelObjects.arrowPool;
		scorePopupPool = levelObjects.bonusPool;
	}

	// 重新开始本关
	final void restartLevel() {
		// Capture happens before reset() so the transition keeps the current frame and not the
		// cleared scene.
		restartTransition.renderTo(this);
		reset();
		game.showScene(this, restartTransition);
	}

	@Override
	protected final void onTouch(TouchEvent pevent) {
		int eventCode = pevent.getAction();
		
		// 按下弹弓的时候
		if(shootingEnabled && bow.isClosed() && eventCode == MotionEvent.ACTION_DOWN && bow.contains(pevent.getX(), pevent.getY())) {
			// Only a DOWN inside a closed bow while shooting is enabled presses it; updateHit then
			// records the native result for this touch.
			bow.press();
			updateHit(pevent);
		}
		
		// 松开弹弓
		if (bow.isOpen()) {
			// While the bow reports open, UP fires an arrow when any remain and MOVE refreshes
			// touchHit; other actions change nothing.
			if (eventCode == MotionEvent.ACTION_UP) {
				if (ammo > 0) {
					ammo--;
					shotsFired++;
					ammoLabel.setValue(ammo);
					bow.open(bowShotListener);
					game.playShootSound();
					// Spending the last arrow turns shooting off, which lets onRun start watching
					// for the arrows to settle.
					if (ammo == 0) {
						shootingEnabled = false;
						return;
					}
				}
			} else if (eventCode == MotionEvent.ACTION_MOVE) {
				updateHit(pevent);
				return;
			}
		}
	}

	// Takes an arrow from the pool and adds it to layer 1.
	final Grabber obtainArrow() {
		Grabber arrow = (Grabber)arrowPool.obtain();
		if (arrow != null) {
			addToLayer(1, arrow);
		}
		return arrow;
	}

	private void updateHit(TouchEvent pevent) {
		touchHit = compute(pevent.getAction(), pevent.getX(), pevent.getY());
	}

	/**
	 * Ends the out-of-arrows state: the hint goes, and the settle check may run again.
	 */
	final void clearOutOfArrows() {
		settling = false;
		hintSprite.deactivate();
		ammoController.release();
	}

	/**
	 * Lets the bow shoot again, after the last shot had turned shooting off.
	 */
	final void enableShooting() {
		shootingEnabled = true;
	}

	final void setLevel(int pindex) {
		levelIndex = pindex;
	}

	private void aimAt(float px, float py) {
		if (bow != null) {
			// Offset from the bow pivot to the touch: 30 px right and 40 px down gives a distance
			// of 50.
			float x = px - bow.getAbsolutePivotX();
			float y = py - bow.getAbsolutePivotY();
			float aimDistance = FloatMath.sqrt(x * x + y * y);
			float aimAngle = 0.0F;
			if (aimDistance > 0.0F) {
				// Degrees from angleOf, turned half a circle by subtracting 180 and folded back
				// once into range: an angle of 90 becomes 270.
				aimAngle = (float)Math.toDegrees(MathUtil.angleOf(x, y)) - 180F;
				if (aimAngle < 0.0F)
					aimAngle += 360F;
				else if (aimAngle > 360F)
					aimAngle -= 360F;
			}
			
			bow.setRotation(aimAngle);
			GhostSprite ghostSprite = powerBar;
			// The power bar's height scale is distance/50 capped at 1, mapped onto 0.1..0.6: a 25
			// px drag gives 0.1 + 0.5 * 0.5 = 0.35.
			float yScale = aimDistance / 50F;
			if (yScale > 1)
				yScale = 1;
			ghostSprite.setScaleY(0.1F + yScale * 0.5F);
			this.aimDistance = Math.min(50F, aimDistance);
			this.aimAngle = aimAngle;
		}
	}

	private void addSprite(float x, float y, String drawable) {
		BitmapSprite sprite = new BitmapSprite(x, y, Game.resourceManager.getBitmap(drawable));
		// The bitmap is looked up by name, and setCenter replaces the constructor position so x
		// and y mark the sprite's center.
		sprite.setCenter(x, y);
		addToLayer(0, sprite);
	}

	public final PhysicsWorld getWorld() {
		return physicsWorld;
	}

	@Override
	public final void onShow() {
		super.onShow();
		int lLevel = levelIndex;
		try {
			// Levels are cached by LevelLoader; if loading failed, sceneJson is null and the
			// length call throws, which the catch below logs.
			JSONArray sceneJson = LevelLoader.loadLevel(game, lLevel);
			int itemCount = sceneJson.length();

			for (int i = 0; i < itemCount; ++i) {
				if (sceneJson.isNull(i)) {
					continue;
				}
				JSONObject item = sceneJson.getJSONObject(i);

				String type = item.getString("type");
				// Missing x or y default to -100. Level y counts up from the screen bottom: y 100
				// on an 800 px high screen gives 700.
				float oriX = MathUtil.optInt(item, "x", -100);
				float oriY = screenHeight - MathUtil.optInt(item, "y",-100);

				// Level x assumes a 480 px wide field centered on screen: on an 800 px wide screen
				// every x shifts by 400 - 240 = 160.
				float x = oriX + ((screenWidth / 2.0F) - 240.0F);
				float y = oriY;
				
				// Defaults when keys are absent: rotation 0, 300 points, rope length 5; drawable
				// stays null and flip false.
				int rotation = MathUtil.optInt(item, "rotation", 0);
				int points = MathUtil.optInt(item, "points", 300);
				MathUtil.optInt(item, "power", 0);
				int ropeLength = MathUtil.optInt(item, "rope_len", 5);

				String drawable = null;
				if (item.has("drawable")) {
					drawable = item.getString("drawable");
				}

				boolean flipX = false;
				if (item.has("flip")) {
					flipX = item.getBoolean("flip");
				}

				if ("ground".equals(type)) {
					levelObjects.showGround();
				} else if ("bow".equals(type)) {
					levelObjects.placeBow(x, y);
					bow = levelObjects.launcher;
					powerBar = levelObjects.aimer;
				} else if ("hanger".equals(type)) {
					levelObjects.spawnHanger(x, y, ropeLength);
				} else if ("rings".equals(type)) {
					addSprite(x, y, "rope_rings");
				} else if ("static_body".equals(type)) {
					BitmapSprite sprite = new BitmapSprite(x, y, Game.resourceManager.getBitmap(drawable));
					sprite.setRotation(rotation);
					sprite.setCenter(x, y);
					// A static body with no user data: in onSceneUpdate a fast arrow can pin to
					// it, unlike a brick, whose StaticSprite user data blocks pinning.
					Body body = BodyFactory.createPolygonBody(physicsWorld, sprite, BodyDef.BodyType.StaticBody, ShotController.defaultMaterial);
					addToLayer(0, sprite);
					sprite.setFlipX(flipX);
					sceneBodies.add(body);
				} else if ("brick".equals(type)) {
					StaticSprite sprite = new StaticSprite(x, y, Game.resourceManager.getBitmap(drawable));
					sprite.setRotation(rotation);
					sprite.setCenter(x, y);
					Body body = BodyFactory.createPolygonBody(physicsWorld, sprite, BodyDef.BodyType.StaticBody, ShotController.defaultMaterial);
					body.setUserData(sprite);
					addToLayer(0, sprite);
					sceneBodies.add(body);
				} else if ("box".equals(type)) {
					PlainSprite sprite = new PlainSprite(x, y, Game.resourceManager.box);
					sprite.setRotation(rotation);
					sprite.setCenter(x, y);
					// Dynamic body bound to its sprite in physicsWorld; its PlainSprite user data
					// keeps a pinned arrow's density unchanged in onSceneUpdate.
					Body body = BodyFactory.createPolygonBody(physicsWorld, sprite, BodyDef.BodyType.DynamicBody, ShotController.ballMaterial);
					body.setUserData(sprite);
					physicsWorld.addBinding(new BodyBinding(sprite, body));
					addToLayer(0, sprite);
					sceneBodies.add(body);
				} else if ("gibbet_ground".equals(type)) {
					BitmapSprite sprite = new BitmapSprite(x, y, Game.resourceManager.gibbetGround);
					sprite.setCenter(x, y);
					PhysicsWorld physWorld = physicsWorld;
					Vector2[] vertices = GIBBET_GROUND_VERTICES;
					BodyDef.BodyType bodyType = BodyDef.BodyType.StaticBody;
					FixtureDef material = ShotController.heavyMaterial;
					BodyDef bodyDef = new BodyDef();
					bodyDef.type = bodyType;
					float[] coords = sprite.getCenter();
					// Body position is the sprite center divided by 32: a center at (320, 640)
					// puts the body at (10, 20).
					bodyDef.position.x = coords[0] / 32F;
					bodyDef.position.y = coords[1] / 32F;
					float velocityX = sprite.getVelocityX();
					float velocityY = sprite.getVelocityY();
					bodyDef.linearVelocity.set(velocityX, velocityY);
					float angularVelocity = sprite.getAngularVelocity();
					bodyDef.angularVelocity = angularVelocity;
					Body body = physWorld.createBody(bodyDef);
					PolygonShape shape = new PolygonShape();
					shape.set(vertices);
					// The shared heavyMaterial gets this shape just before createFixture; Box2D
					// copies the shape into the fixture, so disposing it right after is allowed.
					material.shape = shape;
					body.createFixture(material);
					shape.dispose();
					addToLayer(0, sprite);
					sceneBodies.add(body);
				} else if ("cloud".equals(type)) {
					DriftingSprite sprite = new DriftingSprite(x, y, Game.resourceManager.getBitmap(drawable), screenWidth);
					sprite.setCenter(x, y);
					addToLayer(0, sprite);
				} else if ("sun".equals(type)) {
					levelObjects.placeSun(x, y);
				} else if ("flower".equals(type)) {
					BouncingSprite flower = new BouncingSprite(x, y, Game.resourceManager.getBitmap(drawable));
					flower.setFlipX(flipX);
					addToLayer(0, flower);
				} else if ("sprite".equals(type)) {
					addSprite(x, y, drawable);
				} else if ("points_bonus".equals(type)) {
					levelObjects.spawnPointsEffect(x, y, points);
				} else if ("arrow_bonus".equals(type)) {
					levelObjects.spawnArrowBonus(x, y, rotation);
				} else if ("ammo_bonus".equals(type)) {
					levelObjects.spawnAmmoBonus(x, y);
				} else if ("tutorial_arrow".equals(type)) {
					levelObjects.spawnTutorialArrow(x, y, rotation);
				}
			}
		} catch (Exception ex) {
			ErrorLogger.logError(ex);
		}

		// Ammo is capped at 30 minus one per arrow bubble and three per ammo bubble. With 2 arrow and
		// 3 ammo bubbles the cap is 19, so a level ammo of 25 becomes 19.
		int lObjectsCount = levelObjects.tenPointPool.size();
		int objectsCount = levelObjects.starPool.size();
		// If the bubbles use up the budget, ammo can be zero or below. onTouch then never fires.
		ammo = Math.min(LevelLoader.getAmmo(lLevel), (30 - lObjectsCount) - (objectsCount * 3));
		ammoLabel.setValue(ammo);
		if (game.isDebugMode()) {
			 Log.d("WOOYY", (new StringBuilder()).append("---> body and joint count: ").append(physicsWorld.getBodyCount()).append(":").append(physicsWorld.getJointCount()).toString());
		}
		levelLabel.setValue(levelIndex + 1);
		// Layer 2 holds the Gallows. onFigureReleased counts this down to zero.
		figuresLeft = getLayer(2).getChildren().size();
		// Starting the run phase enables onRun, the figure callbacks and sensor anchors; music
		// switches from menu to game and ads are hidden.
		stepController.setPhaseRun();
		game.pauseMenuMusic();
		game.resumeGameMusic();
		game.hideAds();
		scoreLabel.setValue(currentScore);
	}

	@Override
	public final void reset() {
		super.reset();
		shootingEnabled = true;
		perfect = true;
		settling = false;
		pendingSettle = 0;
		bodyToObject.clear();
		levelObjects.resetPools();
		getLayer(0).clearChildren();
		getLayer(2).clearChildren();
		getLayer(1).clearChildren();
		// Joints are destroyed before bodies: Box2D destroys a body's joints along with it, so
		// destroying them afterwards would reach freed joints.
		List lJointsToAdd = jointsToAdd;
		int lJointsToAdds = lJointsToAdd.size();
		for (int j2 = 0; j2 < lJointsToAdds; j2++)
			physicsWorld.destroyJoint((Joint)lJointsToAdd.get(j2));

		lJointsToAdd.clear();
		int lSceneBodiesCount = sceneBodies.size();
		for (int j = 0; j < lSceneBodiesCount; j++)
			physicsWorld.destroyBody((Body)sceneBodies.get(j));
		sceneBodies.clear();
		stepController.reset();
		hintSprite.deactivate();
		ammoController.release();
		// Level score and shot count restart at 0, while levelIndex and totalScore are kept, so a
		// restart replays the same level.
		currentScore = 0;
		shotsFired = 0;
	}

	@Override
	public final void onHide() {
		super.onHide();
		reset();
		game.pauseGameMusic();
		game.resumeMenuMusic();
		game.showAds();
	}

	// A figure's life ran out.
	public final void onFigureDied(Gallows pgallows) {
		// Only the first death during the run phase moves the controller to the finish phase.
		if(stepController.isPhaseRun()) {
			levelObjects.spawnSoul(pgallows.getOriginX(), pgallows.getOriginY());
			stepController.setPhaseFinish();
		}
	}
	
	// A figure's rope was cut.
	public final void onFigureReleased(Gallows pgallows) {
		if(stepController.isPhaseRun()) {
			figuresLeft--;
			// The last gallows released moves the controller to the exit phase.
			if(figuresLeft == 0) // 如果剩余数为0，则直接触发
				stepController.setPhaseExit();
			
			// 算分
			int sScore = (int)(pgallows.getLives() * 1000);
			if(sScore < 0)
				sScore = 0;
			addScore(pgallows.getOriginX(), pgallows.getOriginY(), sScore);
			// Once any hit gallows has hit set, the level no longer counts as perfect in onPhaseExit.
			if(pgallows.hit)
				perfect = false;
		}
	}

	final void addScore(float px, float py, int points) {
		// Points count only when scorePopupPool yields a sprite to show them.
		SwingingActor swingingSprite = (SwingingActor)scorePopupPool.obtain();
		if(swingingSprite != null) {
			swingingSprite.start(px, py, points);
			addToLayer(1, swingingSprite);
			currentScore += points;
			scoreLabel.setValue(currentScore);
		}
	}

	@Override
	public final void onPhaseFinish() {
		game.playLoseSound();
		levelLostTimer.reset();
		addEffect(levelLostTimer);
	}

	@Override
	public final void onReset() {
		shootingEnabled = false;
		powerBar.resetLayout();
		game.showAds();
	}

	// 处理刚体 以及 joint
	@Override
	public final void onSceneUpdate(float pfloat) {
		// The keys are copied into bodyBuffer before iterating because the map is cleared at the
		// end; the buffer is grown first so toArray fills it instead of allocating.
		HashMap lBodyToObject = bodyToObject;
		Set set = lBodyToObject.keySet();
		int setCount = set.size();
		if(setCount > bodyBuffer.length)
			bodyBuffer = new Body[setCount];
		Body bodies[] = (Body[])set.toArray(bodyBuffer);
		for(int i = 0; i < setCount; i++) {
			Body body = bodies[i];
			Grabber grabber = (Grabber)lBodyToObject.get(body);
			// A body whose first fixture is a sensor only fires its Anchor during the run phase;
			// it never pins, lowers pendingSettle or reaches the Gallows.
			if(body.getFixtureList().get(0).isSensor()) {
				// 传感器刚体：阶段运行中时触发
				if(stepController.isPhaseRun()) {
					Object lBodyObject = body.getUserData();
					if(lBodyObject != null && lBodyObject instanceof Anchor)
						((Anchor)lBodyObject).fire();
				}
				continue;
			}
			// hold marks the grabber so pinning and the pendingSettle decrement happen once; later
			// contacts of a held grabber still reach every Gallows.
			if(!grabber.isHeld()) {
				grabber.hold();
				if(!grabber.armed) {
					// 碰撞速度足够快时在刚体之间创建 joint
					Object lBodyObject = body.getUserData();
					if(lBodyObject != null && ((lBodyObject instanceof RopeLink) || (lBodyObject instanceof Grabber) || (lBodyObject instanceof StaticSprite))) {
						// 碰撞的刚体是 RopeLink、Grabber 或 StaticSprite 时不创建 joint
					} else {
						Vector2 lVelocity = grabber.body.getLinearVelocity();
						// Squared speed is compared with 100, so velocity (8, 7) gives 113 and
						// pins, while (6, 7) gives 85 and does not.
						float lVelocityL = lVelocity.x * lVelocity.x + lVelocity.y * lVelocity.y;
						if(lVelocityL > 100F) { // 碰撞速度大于10，就创建 joint
							grabber.armed = true;
							// Except against a PlainSprite box, the arrow's first fixture drops to
							// density 0.3 and resetMassData applies the new mass.
							if(!(body.getUserData() instanceof PlainSprite)) {
								grabber.body.getFixtureList().get(0).setDensity(0.3F);
								grabber.body.resetMassData();
							}
							if(body.getType() == BodyDef.BodyType.StaticBody)
								grabber.stopMotion();
							// Joint limits are random per joint: lower between -22.5 and -15
							// degrees, upper between 15 and 22.5 degrees, given in radians.
							jointDef.lowerAngle = MathUtils.randomRange(-0.3926991F, -0.2617994F);
							jointDef.upperAngle = MathUtils.randomRange(0.2617994F, 0.3926991F);
							jointDef.enableLimit = true;
							float lRotationR = (float)Math.toRadians(grabber.getRotation());
							float lHalfWidth = grabber.getBodyWidth() * 0.5F;
							anchor.set(grabber.body.getPosition());
							// The anchor is half the arrow's body width from its center, turned by
							// its rotation: at 0 degrees it is (0, -half), at 90 degrees (half,
							// 0).
							anchor.add(lHalfWidth * (float)Math.sin(lRotationR), -lHalfWidth * (float)Math.cos(lRotationR));
							jointDef.initialize(grabber.body, body, anchor);
							jointsToAdd.add(physicsWorld.createJoint(jointDef));
						}
					}
				}
				pendingSettle--;
			}
			// Every Gallows on layer 2 sees each non-sensor contact, whether or not the grabber
			// was already held.
			List contacts = getLayer(2).getChildren();
			int contactsCount = contacts.size();
			for(int j = 0; j < contactsCount; j++)
				((Gallows)contacts.get(j)).onContact(grabber, body);
		}
		lBodyToObject.clear();
	}

	@Override
	public final void onRun() {
		if(!stepController.isPhaseRun())
			return;
		
		// The check runs only after the last shot, with no grabber awaiting its first hold, the
		// bow closed and no timer started yet.
		if(!shootingEnabled && pendingSettle == 0 && bow.isClosed() && !settling) {
			// Fires as soon as one arrow is nearly at rest.
			boolean arrowAtRest = false;
			int arrowCount = arrowPool.size();
			for(int i = 0; i < arrowCount; i++) {
				Grabber arrow = (Grabber)arrowPool.get(i);
				Vector2 velocities = arrow.body.getLinearVelocity();
				// An arrow counts as at rest when both velocity components are under 3 in
				// magnitude.
				if(Math.abs(velocities.x) < 3F && Math.abs(velocities.y) < 3F) {
					arrowAtRest = true;
					break;
				}
			}
			
			if(arrowAtRest) {
				settling = true;
				outOfArrowsTimer.reset();
				addEffect(outOfArrowsTimer);
			}
		}
	}

	@Override
	public final void onPhaseExit() {
		game.levelManager.unlockCard(levelIndex + 1);
		game.playWinSound();
		
		// 记录最好关卡分数
		String totalKey = Game.bestScoreKeys[levelIndex];
		int bestScore = game.getIntSetting(totalKey);
		if(bestScore < currentScore) {
			// 总分只加上超出原最好成绩的部分
			totalScore += currentScore - bestScore;
			game.putSetting(totalKey, currentScore);
			game.putSetting("KEY_TOTAL_SCORE", totalScore);
			game.levelManager.markScoreNotPosted();
		}
		
		if(perfect) game.markPerfectLevel(levelIndex);
		
		TimedAction screenTimer = levelWonTimer;
		// Index 29 is the last entry of LevelLoader's 30-level table: the game-complete screen
		// gets the flag, and levelIndex is not advanced.
		if(levelIndex == 29) {
			game.gameCompleteScreen.setPerfect(perfect);// 游戏关卡通关
			screenTimer = gameCompleteTimer;
		}
		else {
			game.levelWonScreen.setResults(shotsFired, currentScore, totalScore, perfect);
			// Advancing levelIndex here makes the next onShow load the following level;
			// setBestLevel records the new index.
			levelIndex++;
			game.setBestLevel(levelIndex);
		}
		
		screenTimer.reset();
		addEffect(screenTimer);
	}
}
