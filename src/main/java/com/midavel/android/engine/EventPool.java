/*
 * Fixed-size ring buffer that queues TouchEvents taken from the TouchEvent pool. Both methods are
 * synchronized, so one thread can enqueue while another dequeues.
 */
package com.midavel.android.engine;

import android.view.MotionEvent;

public final class EventPool {
    private TouchEvent[] events;
    private int capacity;
    private int head;
    private int tail;

    public EventPool() {
        head = 0;
        tail = 0;
        // 51 slots with one always left empty to tell a full buffer from an empty one, so at most
        // 50 events wait.
        events = new TouchEvent[51];
        capacity = events.length;
    }

    public final synchronized boolean enqueue(float x, float y, float worldX, float worldY, int action, MotionEvent event) {
        // ring buffer is full
        if(tail + 1 == head || head == 0 && tail + 1 == capacity) {
            return false;
        }

        TouchEvent touchEvent = TouchEvent.obtain();
        if(touchEvent != null) {
            touchEvent.set(x, y, worldX, worldY, action, event);
            events[tail++] = touchEvent;
            if(tail == capacity){
                tail = 0;
            }
            return true;
        }else {
            return false;
        }
    }

    public final synchronized TouchEvent dequeue() {
        TouchEvent touchEvent = null;
        if(head != tail) {
            touchEvent = events[head++];
            if(head == capacity)
                head = 0;
        }
         return touchEvent;
    }
}
