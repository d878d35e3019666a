/*
 * State machine stepped by update: a phase value chosen by the setters decides which PhaseListener
 * callbacks fire each frame. The run phase calls onRun on every update. Exit and finish each fire
 * their own callback and then onReset once, guarded by flags that only reset clears. Idle and
 * start send nothing to the listener. The phase constants are distinct bit values, but only one
 * phase is held at a time and each is compared by equality.
 */
package com.midavel.android.engine;

/**
 * 阶段控制
 */
public final class PhaseController implements Updatable {

    private static final int PHASE_IDLE = 0x0;
    private static final int PHASE_START = 0x1;
    private static final int PHASE_RUN = 0x2;
    private static final int PHASE_EXIT = 0x8;
    private static final int PHASE_FINISH = 0x10;

    private PhaseListener listener;
    private int phase = PHASE_IDLE;
    private boolean enterFired;
    private boolean exitFired;
    private boolean finishFired;

    public PhaseController() {
        this(null);
    }

    public PhaseController(PhaseListener listener) {
        this.listener = listener;
        // Starts idle with every fired flag clear.
        reset();
    }

    /**
     * Changing phase does not clear the fired flags, so entering exit again without reset fires
     * nothing.
     */
    public final void setPhaseExit() {
        phase = PHASE_EXIT;
    }

    public final void setPhaseFinish() {
        phase = PHASE_FINISH;
    }

    public final void setPhaseRun() {
        phase = PHASE_RUN;
    }

    public final boolean isPhaseRun() {
        return phase == PHASE_RUN;
    }

    /**
     * Nothing happens without a listener. While running, onRun fires on every update. Exit and
     * finish call onPhaseExit or onPhaseFinish, then onReset, only once until reset clears the flags.
     */
    @Override
    public final void update(float deltaTime) {
        if (listener != null) {
            switch (phase) {
                case PHASE_START: {
                    if (!enterFired) {
                        enterFired = true;
                    }
                }
                break;

                case PHASE_RUN: {
                    listener.onRun();
                }
                break;

                case PHASE_EXIT: {
                    if (!exitFired) {
                        exitFired = true;
                        listener.onPhaseExit();
                        listener.onReset();
                    }
                }
                break;

                case PHASE_FINISH: {
                    if (!finishFired) {
                        finishFired = true;
                        listener.onPhaseFinish();
                        listener.onReset();
                    }
                }
                break;
            }
        }
    }

    /**
     * Returns to idle and re-arms the one-shot callbacks; the listener is kept.
     */
    public final void reset() {
        phase = PHASE_IDLE;
        enterFired = false;
        exitFired = false;
        finishFired = false;
    }
}
