/*
 * Pool of capacity CompanionSprites built off-screen at (-100, -100) from the owner's soul and
 * soulWings bitmaps. ObjectPool creates them on the first obtain(), after owner is set.
 */
package com.midavel.gibbets;

import com.midavel.android.engine.sprite.graphic.BaseSprite;
import com.midavel.gibbets.actor.CompanionSprite;

final class ParticlePool extends ObjectPool {

    ParticlePool(ShotController owner, int capacity) {
        super(capacity, (byte) 0);
        this.owner = owner;
    }

    private ShotController owner;

    @Override
    protected final BaseSprite create() {
        return new CompanionSprite(-100, -100, owner.resources.soul, owner.resources.soulWings);
    }

}
