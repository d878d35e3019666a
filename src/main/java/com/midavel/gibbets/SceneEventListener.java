/*
 * Handles sprite touches in the game scene by branching on the touched sprite's runtime type;
 * types matching no branch are ignored.
 */
package com.midavel.gibbets;

import com.midavel.gibbets.actor.Anchor;
import com.midavel.gibbets.actor.BodySprite;
import com.midavel.gibbets.actor.EasingSprite;
import com.midavel.gibbets.actor.Grabber;
import com.midavel.gibbets.actor.OverlaySprite;
import com.midavel.gibbets.actor.SpriteCallback;

final class SceneEventListener implements SpriteCallback {

    private GameScene scene;

    SceneEventListener(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onSpriteTouched(Anchor sprite) {
        // Adds the sprite's points to the score at its top centre.
        if (sprite instanceof EasingSprite) {
            int pointValue = ((EasingSprite) sprite).points;

            scene.addScore(sprite.getCenterX(), sprite.getY(), pointValue);
        } else if (sprite instanceof BodySprite) {
            scene.clearOutOfArrows();
            scene.enableShooting();
            scene.ammo += 3;
            scene.ammoLabel.setValue(scene.ammo);
            scene.levelObjects.spawnAddArrowsSign(sprite.getCenterX(), sprite.getCenterY());
        } else if (sprite instanceof OverlaySprite) {
            Grabber arrow = scene.obtainArrow();

            if (arrow != null) {
                arrow.launch((OverlaySprite) sprite);
                scene.pendingSettle++;
            }
        }

    }

}
