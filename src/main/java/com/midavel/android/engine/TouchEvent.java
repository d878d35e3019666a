/*
 * Reusable touch record kept in a static pool: obtain pops a spare instance or creates one,
 * recycle pushes it back, and set fills all the fields. Both pool operations lock on poolLock, so
 * any thread can call them. Each record carries screen coordinates, world coordinates, an action
 * code and the source MotionEvent.
 */
package com.midavel.android.engine;

import android.view.MotionEvent;

import java.util.Stack;

public final class TouchEvent {
    private static final Stack pool = new Stack();
    private static final Object poolLock = new Object();
    private float x;
    private float y;
    private float worldX;
    private float worldY;
    private int action;
    private MotionEvent event;

    public TouchEvent() {
    }

    public static TouchEvent obtain() {
        synchronized (poolLock){
            TouchEvent touchEvent;
            if(pool.isEmpty()) {
                touchEvent = new TouchEvent();
            }else {
                touchEvent = (TouchEvent) pool.pop();
            }
            return touchEvent;
        }
    }

    /**
     * Fields are not cleared here. An event must not be used after recycling, and recycling it
     * twice lets two obtain calls return the same object.
     */
    public static void recycle(TouchEvent touchEvent) {
        synchronized (poolLock){
            pool.push(touchEvent);
        }
    }
    public final void set(float x, float y, float worldX, float worldY, int action, MotionEvent event) {
        this.x = x;
        this.y = y;
        this.worldX = worldX;
        this.worldY = worldY;
        this.action = action;
        this.event = event;
    }

    public final void setAction(int action) {
        this.action = action;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    public final float getWorldX() {
        return worldX;
    }

    public final float getWorldY() {
        return worldY;
    }

    public final int getAction() {
        return action;
    }
}
