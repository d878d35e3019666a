package com.midavel.gibbets;

import com.midavel.android.engine.sprite.graphic.AnimationListener;
import com.midavel.android.engine.sprite.graphic.TileAnimation;
import com.midavel.gibbets.actor.Grabber;

/**
 * When a tile animation finishes, fires one pooled arrow from the bow.
 */
final class ProjectileHitListener implements AnimationListener {

    private GameScene scene;

    ProjectileHitListener(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public void onFinished(TileAnimation animation) {
        // obtainArrow can return null, and then no arrow is launched.
        Grabber grabber = scene.obtainArrow();

        if (grabber != null) {
            // Speed scales with aim distance, so an aimDistance of 100 gives 100 / 50 * 15 = 30.
            grabber.launch(scene.bow, scene.aimAngle, scene.aimDistance / 50f * 15f);
            // This is counted only when an arrow actually launched.
            scene.pendingSettle += 1;
        }
    }

}
