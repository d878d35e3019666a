package com.midavel.gibbets;

import com.midavel.android.engine.sprite.graphic.BaseSprite;
import com.midavel.gibbets.actor.RopeLink;

/**
 * Pool of 36 RopeLink sprites, all built by the first obtain().
 */
final class UnitPool extends ObjectPool {

    private ShotController owner;

    UnitPool(ShotController owner) {
        super(36, (byte) 0);
        this.owner = owner;
    }

    @Override
    protected final BaseSprite create() {
        return new RopeLink(owner.scene);
    }

}
