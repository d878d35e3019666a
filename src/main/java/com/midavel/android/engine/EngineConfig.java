/*
 * Engine settings whose enable methods set a flag and return this, so calls chain, as in new
 * EngineConfig(camera).enableMusic().enableSound(). The title bar flag is fixed at true and
 * orientation at null.
 */
package com.midavel.android.engine;

public final class EngineConfig {
    private final boolean titleBarHidden = true;
    private final Orientation orientation = null;
    private final Camera camera;
    /**
     * Target milliseconds per frame: 20 by default (at most about 50 frames a second) and 30 after
     * useSlowFrames (about 33). GameThread reads it once in its constructor, so changes made later
     * do not reach an existing thread.
     */
    private long frameDelayMs;
    private boolean musicEnabled;
    private boolean soundEnabled;
    private boolean vibrateEnabled;
    private boolean statisticsEnabled;

    public EngineConfig(Camera camera) {
        frameDelayMs = 20L;
        this.camera = camera;
    }

    public final boolean isTitleBarHidden() {
        return titleBarHidden;
    }

    public final Orientation getOrientation() {
        return orientation;
    }

    public final Camera getCamera() {
        return camera;
    }

    public final boolean isMusicEnabled() {
        return musicEnabled;
    }

    public final EngineConfig enableMusic() {
        musicEnabled = true;
        return this;
    }

    public final boolean isSoundEnabled() {
        return soundEnabled;
    }

    public final EngineConfig enableSound(){
        soundEnabled = true;
        return this;
    }

    public final boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public final boolean isStatisticsEnabled() {
        return statisticsEnabled;
    }

    public final EngineConfig enableStatistics(){
        statisticsEnabled = true;
        return this;
    }

    public final EngineConfig useSlowFrames() {
        frameDelayMs = 30L;
        return this;
    }

    public final long getFrameDelay() {
        return frameDelayMs;
    }
}
