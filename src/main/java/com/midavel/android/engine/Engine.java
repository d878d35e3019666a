/*
 * Holds the game's running state: the camera, the current and next scene, any transition, the
 * input and task queues, and the optional sound and music groups. A GameView is attached once, and
 * its touch callbacks feed events into inputQueue after converting them to world coordinates.
 * onResume starts a new GameThread; onPause pauses GameTimer and stops and joins that thread.
 * Scene changes are posted to actionQueue as tasks instead of being applied at once. Each update
 * steps the registered updatables, the scenes, any transition and then the camera; processInput
 * and render are static helpers that read the engine's package fields.
 */
package com.midavel.android.engine;

import app.audio.music.MusicGroup;
import app.engine.core.audio.music.MusicTrackLoader;
import app.audio.sound.SoundEffectGroup;
import app.engine.core.audio.sound.SoundEffectLoader;
import com.midavel.android.engine.transition.Transition;

import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.ArrayList;

/**
 * 游戏引擎
 */
public final class Engine {

    /*流程控制*/
    GameThread loopThread;
    SurfaceHolder surfaceHolder;

    /*显示控制相关*/
    private GameView gameView;
    protected int surfaceWidth = 1;
    protected int surfaceHeight = 1;

    /*输入队列查询*/
    EventPool inputQueue;
    protected TaskQueue actionQueue;
    /**
     * Zero-length array used as a monitor; onPause notifies on it to wake the loop thread.
     */
    byte[] syncLock;

    /*资源管理器*/
    private SoundEffectGroup soundManager;
    private MusicGroup musicManager;
    private final EngineConfig options;

    /*更新计划*/
    private ArrayList updatables;

    /* 主摄像机*/
    protected Camera camera;

    /* 场景控制相关*/
    Scene scene;
    Scene nextScene;
    Transition transition;


    /**
     * 构造函数
     *
     * @param pEngineOptions
     */
    public Engine(EngineConfig pEngineOptions) {
        this.syncLock = new byte[0];
        this.inputQueue = new EventPool();
        this.actionQueue = new TaskQueue();
        this.updatables = new ArrayList();

        this.options = pEngineOptions;
        // The engine uses the config's camera instead of creating its own.
        this.camera = this.options.getCamera();

        // 初始化资源管理器需要提供相关的路径
        SoundEffectLoader.init("");
        MusicTrackLoader.init("");

        // Each group exists only if its flag was on at construction; the getters below throw
        // otherwise.
        if (this.options.isSoundEnabled()) {
            this.soundManager = new SoundEffectGroup((byte) 0);
        }
        if (this.options.isMusicEnabled()) {
            this.musicManager = new MusicGroup();
        }
    }

    public final EngineConfig getOptions() {
        return this.options;
    }

    public final SoundEffectGroup getSoundManager() {
        if (this.soundManager == null) {
            throw new IllegalStateException(
                    "To enable the SoundManager, check the EngineOptions!");
        } else {
            return this.soundManager;
        }
    }

    public final MusicGroup getMusicManager() {
        if (this.musicManager == null) {
            throw new IllegalStateException(
                    "To enable the MusicManager, check the EngineOptions!");
        } else {
            return this.musicManager;
        }
    }


    /**
     * May be called only once; a second call throws. One SurfaceCallbacks instance is both the
     * holder callback and the touch listener, so both routes reach this engine.
     */
    protected final void attachView(GameView pSurface) {
        if (this.gameView != null) {
            throw new IllegalArgumentException(
                    "GameView of the Engine has been set.");
        } else {
            this.gameView = pSurface;
            pSurface.setFocusable(true);
            pSurface.setKeepScreenOn(true); // 保持画面常亮
            SurfaceCallbacks surfaceCallbacks = new SurfaceCallbacks(this);
            pSurface.getHolder().addCallback(surfaceCallbacks);
            pSurface.setOnTouchListener(surfaceCallbacks);
        }
    }

    public final Scene getScene() {
        return this.scene;
    }

    /**
     * The switch is queued and happens when actionQueue runs its tasks. Passing the current scene
     * again (same reference) posts nothing.
     */
    public final void setScene(Scene newScene) {
        if (newScene != this.scene) {
            this.actionQueue.post(new SceneSwitchTask(this, newScene));
        }
    }

    /**
     * 设置新场景
     *
     * @param pScene      场景
     * @param pTransition 场景过度者
     */
    public final void setSceneWithTransition(Scene pScene,
                                             Transition pTransition) {
        // With no transition or no current scene there is nothing to blend from, so this falls
        // back to a plain switch.
        if (pTransition == null || this.scene == null) {
            this.setScene(pScene);
        } else {
            this.actionQueue.post(new TransitionStartTask(this, pScene,
                    pTransition));
        }
    }

    public final void onPause() {
        Log.d("WOOYY", "---> engine onPause");
        if (!GameTimer.isPaused()) {
            GameTimer.pause();
        }

        // Clearing running and waking anything waiting on syncLock lets the loop end. The join
        // then blocks the caller until it does, and loopThread is cleared in finally whether the
        // join finished or was interrupted.
        if (this.loopThread != null) {
            GameThread pThread = this.loopThread;
            pThread.running = false;
            synchronized (this.syncLock) {
                this.syncLock.notifyAll();
            }

            while (true) {
                try {
                    pThread.join();
                    return;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    this.loopThread = null;
                }
            }
        }
    }

    public final void onResume() {
        Log.d("WOOYY", "---> engine onResume");
        // The timer resumes only if it is paused and slow motion is not enabled. A fresh
        // GameThread is made each time, since onPause drops the old one.
        if (GameTimer.isPaused() && !GameTimer.isSlowEnabled()) {
            GameTimer.resume();
        }
        this.loopThread = new GameThread(this, this.options);
        this.loopThread.running = true;
        this.loopThread.start();
    }

    /**
     * 转发出去触摸事件
     *
     * @param view
     * @param pTouchEvent
     */
    public final boolean onTouch(View view, MotionEvent pTouchEvent) {
        boolean proceed = false;
        // Only touches on the attached view are queued and reported as handled; others return
        // false.
        if (view.equals(this.gameView)) {
            proceed = true;
            float wx = camera.toWorldX(pTouchEvent.getX());
            float wy = camera.toWorldY(pTouchEvent.getY());
            float x = wx + camera.getLeft();
            float y = wy + camera.getTop();
            inputQueue.enqueue(wx, wy, x, y, pTouchEvent.getAction(), pTouchEvent);

            try {
                // Holds the thread delivering touches for 10 ms after each queued event; an
                // interrupt just ends the wait early.
                Thread.sleep(10);
            } catch (InterruptedException pThreadException) {
            }
        }
        return proceed;
    }

    public final void update(float deltaTime) {
        ArrayList updatables = this.updatables;
        for (int i = 0, len = updatables.size(); i < len; i++) {
            Updatable updatable = (Updatable) updatables.get(i);
            updatable.update(deltaTime);
        }
        // During a transition the current scene keeps updating, and the incoming scene is updated
        // too unless it is the same object.
        if (this.scene != null) {
            this.scene.update(deltaTime);
        }
        if (transition != null) {
            if (nextScene != null && nextScene != scene) {
                nextScene.update(deltaTime);
            }
            // A false return means the transition has ended: it is reset and dropped, the old
            // scene is hidden unless it is also the next one, and the next scene becomes current.
            if (!transition.update(deltaTime)) {
                transition.reset();
                transition = null;
                if (scene != null && scene != nextScene) {
                    scene.onHide();
                }
                scene = nextScene;
                nextScene = null;
            }
        }
        this.camera.update(deltaTime);
    }

    public final void addUpdatable(Updatable updatable) {
        this.updatables.add(updatable);
    }

    /**
     * 取出输入队列中的全部触摸事件，转发给当前场景（场景过渡期间不转发）并回收
     */
    static void processInput(Engine engine) {
        // Drains the queue fully on each call. Events that arrive during a transition or with no
        // scene are dropped, and every dequeued event is recycled whether or not it was
        // dispatched.
        while (true) {
            TouchEvent touchEvent = engine.inputQueue.dequeue();
            if (touchEvent == null) {
                return;
            }
            if (engine.transition == null && engine.scene != null) {
                engine.scene.dispatchTouch(touchEvent);
            }
            TouchEvent.recycle(touchEvent);
        }
    }

    /**
     * 绘制当前场景，过渡期间由过渡效果绘制新旧两个场景
     */
    static void render(Engine engine, Canvas canvas) {
        // Does nothing for a null canvas. save/restore wraps the camera transform so it does not
        // build up across frames.
        if (canvas != null) {
            canvas.save();
            engine.camera.applyTo(canvas);
            if (engine.transition != null) {
                // During a transition nothing is drawn unless both the old and the new scene
                // exist.
                if (engine.scene != null && engine.nextScene != null) {
                    engine.transition.draw(canvas, engine.camera, engine.scene, engine.nextScene);
                }
            } else if (engine.scene != null) {
                engine.scene.draw(canvas, engine.camera);
            }
            canvas.restore();
        }
    }
}
