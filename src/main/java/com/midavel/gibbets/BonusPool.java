/*
 * A pool built with size 10 whose sprites are SwingingActor instances drawn with the points digits
 * font taken from the controller's resources.
 */
package com.midavel.gibbets;

import com.midavel.android.engine.sprite.graphic.BaseSprite;
import com.midavel.gibbets.actor.SwingingActor;

final class BonusPool extends ObjectPool {

    private ShotController controller;

    BonusPool(ShotController controller) {
        super(10);
        this.controller = controller;
    }

    @Override
    protected BaseSprite create() {
        return new SwingingActor(controller.resources.pointsDigitsFont);
    }

}
