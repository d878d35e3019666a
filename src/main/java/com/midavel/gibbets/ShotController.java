/*
 * Sets up the gameplay objects that share one physics world. These are a static ground body with
 * its road sprite, the bow and its aiming sprite, and twelve sprite pools built from the scene's
 * world, resources and objectSet. Each spawn method obtains a sprite from one pool, places it and
 * adds it to a scene layer. All spawn methods except spawnHanger return without effect when the
 * pool yields null. resetPools recycles every pool and returns the ground body to its hidden
 * height. The constructor needs the scene's world, its objectSet and Game.resourceManager ready,
 * because the pools capture them.
 */
package com.midavel.gibbets;

import com.midavel.android.common.DeviceUtils;
import com.midavel.android.engine.physics.PhysicsWorld;
import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.gibbets.actor.GhostSprite;
import com.midavel.gibbets.actor.TiledBackdrop;
import com.midavel.gibbets.actor.ToggleButton;
import com.midavel.gibbets.actor.EasingSprite;
import com.midavel.gibbets.actor.OverlaySprite;
import com.midavel.gibbets.actor.BodySprite;
import com.midavel.gibbets.actor.SwayingSprite;
import com.midavel.gibbets.actor.SwingingSprite;
import com.midavel.gibbets.actor.Gallows;
import com.midavel.gibbets.actor.CompanionSprite;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

public final class ShotController {

    /**
     * Shared with the pools: ArrowPool reads world, scene and resources straight from these
     * package fields.
     */
    PhysicsWorld world;

    GameScene scene;
    BitmapCache resources;

    private float sceneHeight;
    private Body groundBody;
    private TiledBackdrop groundSprite;

    public ToggleButton launcher;
    public GhostSprite aimer;

    private ObjectPool projectilePool, heavyBallPool, lightBallPool, largeScorePool;
    ObjectPool tenPointPool;
    private ObjectPool addScorePool;
    ObjectPool starPool;

    public ObjectPool unitPool, arrowPool, bonusPool;

    private BitmapSprite sunSprite;
    /**
     * These are shared fixture settings. defaultMaterial keeps the FixtureDef defaults, and
     * heavyMaterial changes only its friction.
     */
    public static final FixtureDef defaultMaterial = new FixtureDef();
    public static final FixtureDef ballMaterial = new FixtureDef();
    public static final FixtureDef heavyMaterial = new FixtureDef();

    static {
        // The ball is dense, grips fairly well and barely bounces: a restitution of 0.1 keeps
        // about a tenth of the impact speed.
        ballMaterial.density = 3.0f;
        ballMaterial.friction = 0.4f;
        ballMaterial.restitution = 0.1f;

        heavyMaterial.friction = 0.8f;
    }

    private ObjectPool particlePool, effectPool;

    public ShotController(GameScene scene) {

        this.scene = scene;

        this.world = scene.getWorld();

        BitmapCache res = Game.resourceManager;

        this.resources = res;

        sceneHeight = scene.screenHeight;

        groundSprite = new TiledBackdrop(res.road, sceneHeight);

        BodyDef bodyDef = new BodyDef();

        bodyDef.type = BodyDef.BodyType.StaticBody;

        // The body starts at the hidden height, which is twice the shown one. With sceneHeight
        // 480, y is 30 here and 15 after showGround.
        bodyDef.position.set(0, sceneHeight * 2 / 32f);

        groundBody = world.createBody(bodyDef);

        PolygonShape groundShape = new PolygonShape();

        float w, h;

        // setAsBox takes half extents, so the ground is 625 by 1.5625 units, centred on the body
        // position.
        w = 312.5f;

        h = 0.78125f;

        groundShape.setAsBox(w, h);

        groundBody.createFixture(groundShape);

        groundBody.getFixtureList().get(0).refilter();

        groundBody.resetMassData();

        // Box2D copies the shape into the fixture, so the native PolygonShape is released once the
        // fixture exists.
        groundShape.dispose();

        // The ground starts hidden until showGround is called.
        hideGround();

        launcher = new ToggleButton(res.bow);

        // The aimer is built around the launcher and takes the game's debug flag.
        aimer = new GhostSprite(res.aimingArrow, launcher, scene.game.isDebugMode());

        scene.addAllToLayer(3, launcher, aimer);

        // Device probes choose maxCacheSize. A negative memory reading gives 6, or 2 on a legacy
        // release. Below 204800 gives 2, and below 409600 gives 6. Above that, a CPU frequency
        // over 1048576 gives 12, otherwise 6.
        int maxCpuFreq = DeviceUtils.getMaxCpuFreq();
        int totalMemory = DeviceUtils.getTotalMemory();
        boolean legacyRelease = DeviceUtils.isLegacyRelease();

        int maxCacheSize = 6;

        if (totalMemory < 0) {
            if (legacyRelease) {
                maxCacheSize = 2;
            }

        } else if (totalMemory < 100 * 2048) {
            // less than 200M, use 2 item
            maxCacheSize = 2;

        } else if (totalMemory < 200 * 2048) {
            // less than 400M, use 6 items
            maxCacheSize = 6;

        } else if (maxCpuFreq > 1024 * 1024) {
            // enough memory and a fast CPU
            maxCacheSize = 12;

        } else {
            maxCacheSize = 6;
        }

        // maxCacheSize becomes ProjectilePool's variant, which picks the figure class: 2 gives
        // Pendulum, 6 gives RagdollActor and 12 gives Hangman. The pool's own size stays 6.
        projectilePool = new ProjectilePool(this, maxCacheSize, this.scene);

        // The sun starts off screen at (-100, -100). placeSun moves it and adds it to layer 0.
        sunSprite = new BitmapSprite(-100, -100, res.sun);

        lightBallPool = new LightBallPool(this, res, this.world, this.scene.objectSet);

        heavyBallPool = new HeavyBallPool(this, res, this.world, this.scene.objectSet);

        largeScorePool = new LargeScorePool(this, res, this.world, this.scene.objectSet);

        tenPointPool = new TenPointPool(this, res, this.world, this.scene.objectSet);

        addScorePool = new AddScorePool(this, res);

        starPool = new StarPool(this, res, this.world, this.scene.objectSet);

        unitPool = new UnitPool(this);

        arrowPool = new ArrowPool(this);

        bonusPool = new BonusPool(this);

        // One soul for each of the 6 figures projectilePool can hold.
        particlePool = new ParticlePool(this, 6);

        effectPool = new EffectPool(this);
    }

    /**
     * Adds the road sprite to layer 0, shows it, and moves the body to sceneHeight / 32, half its
     * hidden y, keeping x and setting the angle to 0.
     */
    public void showGround() {
        scene.addToLayer(0, groundSprite);

        groundSprite.setVisible(true);

        // The position vector is edited and passed back through setTransform. Changing the vector
        // alone does not move the body.
        Vector2 pos = groundBody.getPosition();

        pos.y = sceneHeight / 32f;

        groundBody.setTransform(pos, 0);
    }

    /**
     * Moves the ground body back to twice the shown height and hides its sprite. The constructor
     * and resetPools both rely on this.
     */
    private void hideGround() {
        groundSprite.setVisible(false);

        Vector2 pos = groundBody.getPosition();

        pos.y = sceneHeight * 2 / 32f;

        groundBody.setTransform(pos, 0);
    }

    public void placeBow(float x, float y) {

        // resetLayout runs last, after the launcher it was built around has its new centre and
        // zero rotation.
        launcher.reset();

        launcher.setCenter(x, y);

        launcher.setRotation(0);

        aimer.resetLayout();
    }

    public void spawnHanger(float x, float y, int linkCount) {
        Gallows proj = (Gallows) projectilePool.obtain();

        // The figure is reset to (x, y) with linkCount before it joins layer 2.
        proj.reset(x, y, linkCount);

        scene.addToLayer(2, proj);
    }

    public void placeSun(float x, float y) {

        sunSprite.setCenter(x, y);

        scene.addToLayer(0, sunSprite);
    }

    public void spawnPointsEffect(float x, float y, int points) {

        // Only 300, 500 and 1000 map to a pool: light ball, heavy ball and large score. Points of
        // 100 leave pool null, so nothing is drawn.
        ObjectPool pool = null;

        if (points == 300) {
            pool = lightBallPool;
        } else if (points == 500) {
            pool = heavyBallPool;
        } else if (points == 1000) {

            pool = largeScorePool;
        }

        if (pool == null) { return; }

        EasingSprite shatteredBall = (EasingSprite) pool.obtain();

        if (shatteredBall == null) { return; }

        shatteredBall.moveTo(x, y);

        scene.addToLayer(0, shatteredBall);
    }

    public void spawnArrowBonus(float x, float y, float angle) {

        OverlaySprite sprite = (OverlaySprite) tenPointPool.obtain();

        if (sprite == null) { return; }

        // placeAt sets position and angle in one call.
        sprite.placeAt(x, y, angle);

        scene.addToLayer(0, sprite);
    }

    public void spawnAmmoBonus(float x, float y) {

        BodySprite bubble = (BodySprite) starPool.obtain();

        if (bubble == null) return;

        // The bubble is moved to (x, y) and then drawn on layer 0.
        bubble.moveTo(x, y);

        scene.addToLayer(0, bubble);
    }

    public void spawnTutorialArrow(float x, float y, int rotation) {

        SwayingSprite effect = (SwayingSprite) effectPool.obtain();

        if (effect == null) return;

        // The arrow is centred and turned by the given rotation before it joins layer 0.
        effect.setCenter(x, y);

        effect.setRotation(rotation);

        scene.addToLayer(0, effect);
    }

    public void spawnAddArrowsSign(float x, float y) {

        SwingingSprite sign = (SwingingSprite) addScorePool.obtain();

        if (sign == null) return;

        // start takes the position; the sign then joins layer 0.
        sign.start(x, y);

        scene.addToLayer(0, sign);
    }

    public void spawnSoul(float x, float y) {

        CompanionSprite soul = (CompanionSprite) particlePool.obtain();

        if (soul == null) return;

        soul.setCenter(x, y);

        // A negative Y velocity makes the soul rise on screen.
        soul.setVelocityY(-50);

        // Layer 2 holds only the figures; the soul goes with the arrows on layer 1.
        scene.addToLayer(1, soul);
    }

    /**
     * Recycles all twelve pools built in the constructor, then hides the ground. The next level
     * therefore starts without leftover sprites and with the ground body at its hidden height.
     */
    public void resetPools() {
        projectilePool.recycleAll();

        unitPool.recycleAll();

        arrowPool.recycleAll();

        bonusPool.recycleAll();

        addScorePool.recycleAll();

        starPool.recycleAll();

        tenPointPool.recycleAll();

        lightBallPool.recycleAll();

        heavyBallPool.recycleAll();

        largeScorePool.recycleAll();

        particlePool.recycleAll();

        effectPool.recycleAll();

        hideGround();
    }

}
