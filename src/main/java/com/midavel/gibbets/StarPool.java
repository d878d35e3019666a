package com.midavel.gibbets;

import com.midavel.android.engine.physics.PhysicsWorld;
import com.midavel.android.engine.sprite.graphic.BaseSprite;
import com.midavel.gibbets.actor.BodySprite;

/**
 * Pool built with size 5 that serves spawnAmmoBonus. Each created sprite uses the ammo ghost bitmap.
 */
final class StarPool extends ObjectPool {

    /**
     * Holds the bitmaps passed in; create reads ammoGhost from it.
     */
    private final BitmapCache bitmaps;
    private final PhysicsWorld world;
    private final SceneEventListener objectSet;
    private ShotController controller;

    /**
     * world and set go to every BodySprite this pool creates, so all of them share the physics
     * world and the scene's objectSet.
     */
    StarPool(ShotController controller, BitmapCache res, PhysicsWorld world, SceneEventListener set) {
        super(5);
        this.controller = controller;
        this.bitmaps = res;
        this.world = world;
        this.objectSet = set;
    }

    @Override
    protected BaseSprite create() {
        // spawnAmmoBonus moves each sprite obtained from here to its point and adds it to layer 0.
        return new BodySprite(bitmaps.ammoGhost, world, objectSet);
    }

}
