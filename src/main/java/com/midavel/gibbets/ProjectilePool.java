/*
 * Builds the hanging figures for spawnHanger. It is a pool built with size 6. The constructor's
 * type argument picks which figure class every created sprite uses, and each figure is given the
 * scene.
 */
package com.midavel.gibbets;

import com.midavel.android.engine.sprite.graphic.BaseSprite;
import com.midavel.gibbets.actor.Gallows;
import com.midavel.gibbets.actor.Hangman;
import com.midavel.gibbets.actor.Pendulum;
import com.midavel.gibbets.actor.RagdollActor;

final class ProjectilePool extends ObjectPool {

    private ShotController controller;
    private final GameScene scene;

    private final int variant;

    ProjectilePool(ShotController controller, int type, GameScene scene) {
        super(6);
        this.controller = controller;
        // ShotController passes its device-based maxCacheSize here, so 2, 6 or 12 arrives as the
        // variant.
        this.variant = type;

        this.scene = scene;
    }

    @Override
    protected BaseSprite create() {
        Gallows sprite;

        // 2 gives Pendulum, 6 gives RagdollActor and 12 gives Hangman. Any other value falls back
        // to RagdollActor, so a variant of 4 yields a RagdollActor.
        switch (variant) {
            case 2:
                sprite = new Pendulum(scene);
                break;

            case 6:
                sprite = new RagdollActor(scene);
                break;

            case 12:
                sprite = new Hangman(scene);
                break;

            default:
                // using default one
                sprite = new RagdollActor(scene);
                break;
        }

        return sprite;
    }

}
