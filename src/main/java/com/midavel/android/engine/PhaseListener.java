package com.midavel.android.engine;

/**
 * onShow2 and onHide2 are each followed by onReset; onRun is called on every update while running.
 */
public interface PhaseListener {

    void onShow2();

    void onReset();

    void onRun();

    void onHide2();
}
