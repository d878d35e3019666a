package com.midavel.gibbets;

/**
 * The out-of-arrows signal of a level. It is closed while the scene can shoot no arrow and the
 * signal has not been given; press gives it, and release takes it back when arrows come again.
 */
final class AmmoController {

    private final GameScene scene;
    private boolean pressed;

    AmmoController(GameScene scene) {
        this.scene = scene;
    }

    final boolean isClosed() {
        return !pressed && !scene.shootingEnabled;
    }

    final void press() {
        pressed = true;
    }

    final void release() {
        pressed = false;
    }
}
