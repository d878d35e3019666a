package com.midavel.gibbets;

import com.midavel.android.engine.physics.PhysicsWorld;
import com.midavel.android.engine.sprite.graphic.BaseSprite;
import com.midavel.gibbets.actor.OverlaySprite;

/**
 * Pool built with size 10 that serves spawnArrowBonus. Each created sprite uses the arrow ghost
 * bitmap and its shadow.
 */
final class TenPointPool extends ObjectPool {

    private final BitmapCache bitmaps;
    private final PhysicsWorld world;
    private final SceneEventListener objectSet;
    private ShotController controller;

    TenPointPool(ShotController controller, BitmapCache res, PhysicsWorld world, SceneEventListener set) {
        super(10);
        this.controller = controller;
        this.bitmaps = res;
        this.world = world;
        this.objectSet = set;
    }

    @Override
    protected BaseSprite create() {
        // Each sprite takes the physics world and the scene listener set.
        return new OverlaySprite(bitmaps.arrowGhost, bitmaps.arrowGhostShadow, world, objectSet);
    }

}
