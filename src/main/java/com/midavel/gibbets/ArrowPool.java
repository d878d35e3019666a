/*
 * Holds the arrows the player fires. It is a pool built with size 30. Each Grabber is built from
 * the controller's arrow bitmap, its physics world and its scene's game.
 */
package com.midavel.gibbets;

import com.midavel.android.engine.sprite.graphic.BaseSprite;
import com.midavel.gibbets.actor.Grabber;

final class ArrowPool extends ObjectPool {

    private ShotController controller;

    ArrowPool(ShotController controller) {
        super(30);
        this.controller = controller;
    }

    @Override
    protected BaseSprite create() {
        // This reads the controller's package fields directly, so the ShotController must have set
        // world, resources and scene first.
        return new Grabber(controller.resources.arrow, controller.world, controller.scene.game);
    }

}
