/*
 * Serves spawnPointsEffect when points equals 1000. It is a pool built with size 3. Each
 * EasingSprite uses the points1000Ghost bitmap and the value 1000.
 */
package com.midavel.gibbets;

import com.midavel.android.engine.physics.PhysicsWorld;
import com.midavel.android.engine.sprite.graphic.BaseSprite;
import com.midavel.gibbets.actor.EasingSprite;

final class LargeScorePool extends ObjectPool {

    private final BitmapCache bitmaps;
    private final PhysicsWorld world;
    /**
     * Handed to every EasingSprite together with world, so all sprites share the scene's
     * objectSet.
     */
    private final SceneEventListener objectSet;
    private ShotController controller;

    LargeScorePool(ShotController controller, BitmapCache res, PhysicsWorld world, SceneEventListener set) {
        super(3);
        this.controller = controller;
        this.bitmaps = res;
        this.world = world;
        this.objectSet = set;
    }

    @Override
    protected BaseSprite create() {
        return new EasingSprite(bitmaps.points1000Ghost, world, objectSet, 1000);
    }

}
