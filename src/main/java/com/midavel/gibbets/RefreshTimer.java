package com.midavel.gibbets;

import com.midavel.android.engine.TimedAction;

/**
 * After a 1.5 delay, re-presses the ammo controller and shows the hint, but only if the controller
 * is closed.
 */
final class RefreshTimer extends TimedAction {

    private GameScene scene;

    RefreshTimer(GameScene scene) {
        super(1.5f);
        this.scene = scene;
    }

    @Override
    public void run() {
        AmmoController ammoController = this.scene.ammoController;

        // If the controller is not closed, the timer does nothing at all.
        if (ammoController.isClosed()) {
            scene.hintSprite.activate();
            ammoController.press();
        }

    }

}
