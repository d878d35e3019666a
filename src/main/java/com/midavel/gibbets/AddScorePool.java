package com.midavel.gibbets;

import com.midavel.android.engine.sprite.graphic.BaseSprite;
import com.midavel.gibbets.actor.SwingingSprite;

/**
 * Pool built with size 5 that serves spawnAddArrowsSign. Each created sprite shows the add-arrows sign.
 */
final class AddScorePool extends ObjectPool {

    private final BitmapCache bitmaps;
    private ShotController controller;

    AddScorePool(ShotController controller, BitmapCache res) {
        super(5);
        this.controller = controller;
        this.bitmaps = res;
    }

    @Override
    protected BaseSprite create() {
        SwingingSprite score = new SwingingSprite(bitmaps.addArrowsSign);
        return score;
    }

}
