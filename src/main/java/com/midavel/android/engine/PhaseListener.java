package com.midavel.android.engine;

/**
 * onPhaseFinish and onPhaseExit are each followed by onReset; onRun is called on every update
 * while running.
 */
public interface PhaseListener {

    void onPhaseFinish();

    void onReset();

    void onRun();

    void onPhaseExit();
}
