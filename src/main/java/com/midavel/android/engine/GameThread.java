/*
 * Runs the game loop on its own thread. Each pass advances GameTimer, calls Engine.processInput
 * and the engine's action queue, and updates the scene unless the timer is paused. It then draws
 * onto the surface and sleeps to hold the configured frame delay. It shares syncLock and
 * surfaceHolder with SurfaceCallbacks, which store the holder and wake the loop when a surface
 * appears, and clear it when the surface goes away.
 */
package com.midavel.android.engine;

import android.graphics.Canvas;
import android.util.Log;

final class GameThread extends Thread {
    final Engine engine;
    /**
     * Cleared by another thread to stop the loop; volatile, so the change is seen at the next
     * check.
     */
    volatile boolean running = false;
    private long lastFrameTime = 0L;
    private long frameDelay;

    GameThread(Engine engine, EngineConfig config) {
        super("GameEngineThread");
        this.engine = engine;
        setPriority(Thread.MAX_PRIORITY);
        frameDelay = config.getFrameDelay();
    }

    @Override
    public final void run() {

        Log.d("WOOYY","---> GameThread run");
        while (running) {
            GameTimer.update();
            float delta = GameTimer.getDelta();

            Engine.processInput(engine);
            engine.actionQueue.update(delta);

            // Wait if scene isn't set yet
            if (engine.scene == null) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException ignored) {}
                continue;
            }

            // Update (skip if paused)
            if (!GameTimer.isPaused()) {
                engine.update(delta);
            }

            // Wait for surface
            synchronized (engine.syncLock) {
                // Blocks until surfaceCreated stores a holder and calls notifyAll; the loop also
                // leaves when running turns false and the thread is woken.
                while (engine.surfaceHolder == null && running) {
                    try {
                        engine.syncLock.wait();
                    } catch (InterruptedException ignored) {}
                }
            }

            if (!running) break;

            // Draw
            synchronized (engine.syncLock) {
                if (engine.surfaceHolder != null) {
                    Canvas canvas = null;
                    try {
                        canvas = engine.surfaceHolder.lockCanvas(null);
                        synchronized (engine.surfaceHolder) {
                            Engine.render(engine, canvas);
                        }
                    } finally {
                        if (canvas != null) {
                            engine.surfaceHolder.unlockCanvasAndPost(canvas);
                        }
                    }
                }
            }

            // Frame rate limiting
            long sleepMillis = frameDelay - (System.currentTimeMillis() - lastFrameTime);
            if (sleepMillis > 0) {
                try {
                    Thread.sleep(sleepMillis);
                } catch (InterruptedException ignored) {}
            }
            lastFrameTime = System.currentTimeMillis();
        }
        Log.d("WOOYY","---> GameThread stop");
    }
}
