/*
 * Routes single-pointer touches to a list of Touchable targets and remembers which one holds the
 * touch. A cancel or outside event releases the holder with a cancel. A holder the point has left
 * gets an outside event and is released. The first target in list order that contains the point
 * and accepts the event takes it, and a different previous holder gets a cancel. The handler reads
 * the list passed in on each event.
 */
package com.midavel.android.engine;

import android.view.MotionEvent;

import java.util.List;

/**
 * 触摸处理器（单点触摸）
 */
public final class TouchHandler {

    private List targets;
    private Touchable currentTouch; // 当前正在操作的控件

    public TouchHandler(List targets) {
        this.targets = targets;
    }

    /**
     * @param touchEvent 单点触摸事件
     * @return 是否处理了该事件
     */
    public final boolean handleTouch(float x, float y, TouchEvent touchEvent) {

        final int action = touchEvent.getAction();

        // 1. 处理取消事件
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            // Reports the event as handled even when no target holds the touch.
            releaseTouch(touchEvent, action, MotionEvent.ACTION_CANCEL);
            return true;
        }

        // 2. 当前持有的控件不再包含触摸点时，以 OUTSIDE 通知并释放它
        if (currentTouch != null && !currentTouch.contains(x, y)) {
            // After this release the same event can still reach a new target in the search below.
            releaseTouch(touchEvent, action, MotionEvent.ACTION_OUTSIDE);
        }

        // 3. 寻找新的触摸目标
        final List targets = this.targets;
        for (int i = 0, len = targets.size(); i < len; i++) {
            Touchable target = (Touchable) targets.get(i);

            // 必须先检测点是否在控件内
            if (target.contains(x, y) && target.onTouch(touchEvent)) {

                // An UP on the holder ends the hold; an UP on any other target is delivered but
                // never makes it the holder.
                if (target == currentTouch && action == MotionEvent.ACTION_UP) {
                    currentTouch = null;
                } else {
                    if (currentTouch != null && currentTouch != target) {
                        // The shared event's action is switched to CANCEL for the old holder and
                        // then set back before the search continues.
                        touchEvent.setAction(MotionEvent.ACTION_CANCEL);
                        currentTouch.onTouch(touchEvent);
                        touchEvent.setAction(action);
                        currentTouch = null;
                    }
                    if (action != MotionEvent.ACTION_UP) {
                        currentTouch = target;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The original action is put back after notifying, so the caller still sees the real action.
     */
    private final void releaseTouch(TouchEvent event, int oAction, int nAction) {
        if (currentTouch != null) {
            event.setAction(nAction);
            currentTouch.onTouch(event);
            event.setAction(oAction);
            currentTouch = null;
        }
    }
}
