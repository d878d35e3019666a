/*
 * Connects the GameView's surface and touch callbacks to the Engine. It records the surface size
 * in the engine and camera, hands the SurfaceHolder to the game thread under the engine's
 * syncLock, and forwards touches to Engine.onTouch.
 */
package com.midavel.android.engine;

import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

final class SurfaceCallbacks implements SurfaceHolder.Callback, View.OnTouchListener {
    private Engine engine;

    SurfaceCallbacks(Engine engine) {
        this.engine = engine;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("WOOYY","---> surfaceChanged");
        engine.surfaceWidth = width;
        engine.surfaceHeight = height;
        engine.camera.setViewSize(width,height);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Log.d("WOOYY","---> surfaceCreated");
        // If no loop thread exists yet, the holder is not stored; otherwise notifyAll wakes the
        // thread waiting for a surface.
        if(engine.loopThread != null) {
            GameThread gameThread = engine.loopThread;
            Object objectLockOnEngine = gameThread.engine.syncLock;
            synchronized(objectLockOnEngine) {
                gameThread.engine.surfaceHolder = holder;
                gameThread.engine.syncLock.notifyAll();
            }
        }

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("WOOYY","---> surfaceDestroyed");
        if(engine.loopThread != null) {
            GameThread gameThread = engine.loopThread;
            Object objectLockOnEngine = gameThread.engine.syncLock;
            // Taking syncLock makes this wait for any draw in progress to finish before the holder
            // is cleared.
            synchronized (objectLockOnEngine){
                gameThread.engine.surfaceHolder = null;
            }
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return engine.onTouch(v,event);
    }
}
