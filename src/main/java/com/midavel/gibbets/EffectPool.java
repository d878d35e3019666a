/*
 * Pool of three SwayingSprites, each drawing the owner's tutorialArrow bitmap. ObjectPool builds
 * them on the first obtain().
 */
package com.midavel.gibbets;

import com.midavel.android.engine.sprite.graphic.BaseSprite;
import com.midavel.gibbets.actor.SwayingSprite;

final class EffectPool extends ObjectPool {

    private ShotController owner;

    EffectPool(ShotController owner) {
        super(3, (byte) 0);
        this.owner = owner;
    }

    @Override
    protected final BaseSprite create() {
        return new SwayingSprite(owner.resources.tutorialArrow);
    }

}
