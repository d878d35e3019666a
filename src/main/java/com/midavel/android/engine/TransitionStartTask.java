/*
 * Queued task that starts a transition to a scene. It records the next scene and the transition
 * and calls the next scene's onShow. It does nothing while another transition is still running, so
 * the later request is dropped.
 */
package com.midavel.android.engine;

import com.midavel.android.engine.transition.Transition;

final class TransitionStartTask implements Runnable {

    private final Scene scene;
    private final Transition transition;
    private Engine engine;

    TransitionStartTask(Engine engine, Scene scene, Transition transition) {
        this.engine = engine;
        this.scene = scene;
        this.transition = transition;
    }


    @Override
    public final void run() {
        if (engine.transition == null) {
            engine.nextScene = scene;
            engine.transition = transition;
            engine.nextScene.onShow();
        }
    }
}
