/*
 * Static frame clock: update, called once per frame, computes the time since the previous frame in
 * milliseconds and seconds. It uses wall-clock time minus the total time spent paused. While
 * paused, update leaves the last delta unchanged. During a slow-motion window the delta is
 * multiplied by timeScale until the window's remaining seconds run out.
 */
package com.midavel.android.engine;

/**
 * 游戏时间(支持暂停，时间缩放)
 */
public final class GameTimer {

    private static long lastFrameTime;
    private static long currentTime;
    private static long frameTime;
    private static long pausedTotal;
    private static int deltaMillis;
    private static float deltaSeconds;

    private static long pauseStart;
    private static boolean slowing = false;
    private static boolean paused;

    private static float timeScale = 1.0f;
    private static float slowRemaining = 0.0f;
    private static boolean slowEnabled = false;

    protected static final void update() {
        lastFrameTime = currentTime;
        frameTime = System.currentTimeMillis();
        if (!paused) {
            currentTime = frameTime - pausedTotal;

            // The first frame has no previous time, so no delta is computed for it.
            if (lastFrameTime != 0L) {
                deltaMillis = (int) (currentTime - lastFrameTime);

                if (slowing) {
                    slowRemaining -= deltaMillis / 1000.0f;

                    // slowRemaining drops by real time before scaling, so the window lasts its
                    // length in real seconds; e.g. 16 ms with timeScale 0.5 becomes 8 ms.
                    deltaMillis *= timeScale;

                    if (slowRemaining < 0) {
                        slowing = false;
                    }
                }
                deltaSeconds = deltaMillis / 1000.0f;
            }
        }
    }

    public static float getDelta() {
        return deltaSeconds;
    }

    public static void pause() {
        pauseStart = currentTime;
        paused = true;
    }

    public static void resume() {
        // pauseStart already has earlier pauses subtracted, so now minus pauseStart covers all
        // paused time. E.g. pausedTotal 0, pause at 1000, resume at 1500 gives 500, and a next
        // frame at 1516 maps to 1016.
        pausedTotal = System.currentTimeMillis() - pauseStart;
        paused = false;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static boolean isSlowEnabled() {
        return slowEnabled;
    }
}
