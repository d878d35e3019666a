/*
 * Activity base that builds a subclass-supplied Engine, sets up the window, a full-screen
 * GameView, the volume stream, vibration and crash reporting, and then hands control to the
 * subclass. onCreate calls createEngine, setupGame, createScene and startGame in that order,
 * setting the first scene between the last two. Lifecycle callbacks are forwarded to the engine,
 * settings are saved on pause, and the audio managers are released on destroy. Key presses go to
 * the current scene before the default handling.
 */
package com.midavel.android.engine;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.midavel.android.common.CrashReporter;
import com.midavel.android.common.SettingsStore;
import com.midavel.android.engine.transition.Transition;

public abstract class BaseActivity extends Activity {
    private Engine engine;
    private Camera viewport;
    private Transition defaultTransition;
    protected RelativeLayout layout;
    private Handler handler = new Handler();
    private boolean debugMode = false;
    /**
     * Created in onCreate; until then the setting accessors return their defaults and saves are
     * skipped.
     */
    private SettingsStore preferences;
    private Vibrator vibrator;

    /**
     * Uses the transition registered through setDefaultTransition if there is one; otherwise it
     * switches scenes directly.
     */
    public final void showScene(Scene scene) {
        if(defaultTransition == null)
            engine.setScene(scene);
        else
            engine.setSceneWithTransition(scene, defaultTransition);
    }

    public final void showScene(Scene scene, Transition transition) {
        engine.setSceneWithTransition(scene, transition);
    }
    /**
     * Later showScene(Scene) calls use this transition; passing null restores direct scene
     * switches.
     */
    public final void setDefaultTransition(Transition transition) {
        defaultTransition = transition;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("WOOYY","---> BaseActivity onCreate");
        try {
            // The debug flag comes from the manifest meta-data key "midavel_debug" and defaults to
            // false.
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            debugMode = metaData != null && metaData.getBoolean("midavel_debug",false);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("WOOYY", "Warning", e);
        }
        preferences = new SettingsStore(this);

        engine = createEngine();
        viewport = engine.camera;

        EngineConfig options = engine.getOptions();
        // The window flags and requestFeature run before setContentView below, which Android
        // requires for requestFeature.
        if(options.isTitleBarHidden()){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        if(options.isSoundEnabled() || options.isMusicEnabled()){
            // Routes the hardware volume keys to the music stream while this activity is in front,
            // so they adjust game audio.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
       }

        if(options.isVibrateEnabled()){
            // The vibrator is fetched only when the config enables vibration; otherwise this field
            // stays null.
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }

        if(options.isStatisticsEnabled()){
            CrashReporter reporter = new CrashReporter();
            reporter.install(this);
        }
        Orientation orientation = options .getOrientation();
        // A null orientation leaves the orientation from the manifest or system in effect.
        if(orientation != null){
            switch(orientation){
            case PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        layout = new RelativeLayout(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        GameView gameView = new GameView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addView(gameView, layoutParams);
        setContentView(layout);
        engine.attachView(gameView);

        // Subclass hooks run in this order: setupGame before the first scene exists, and startGame
        // only after that scene is set on the engine.
        setupGame();
        Scene scene = createScene();
        engine.setScene(scene);
        startGame();
    }

    public abstract Engine createEngine();
    public abstract void setupGame();
    public abstract Scene createScene();
    public abstract void startGame();

    public final boolean isDebugMode() {
        return debugMode;
    }
    @Override
    protected void onResume() {
        super.onResume();
        engine.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Settings are written before the engine pauses, so stored values survive if the process
        // is stopped after pausing.
        if (preferences != null)
            preferences.save();
        engine.onPause();
    }
    public final void flushPreferences() {
        if (preferences != null)
            preferences.save();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each audio manager is released only if the config enabled that feature.
        if (engine.getOptions().isMusicEnabled())
            engine.getMusicManager().stopAndRelease();
        if (engine.getOptions().isSoundEnabled())
            engine.getSoundManager().stopAndRelease();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        Scene scene = engine.getScene();
        // The scene sees the key first; the Activity default runs only when the scene returns
        // false.
        if (scene != null) {
            handled = scene.onKey(keyCode, event);
        }

        if (handled) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return super.onTrackballEvent(event);
    }
    /**
     * Returns 0 when preferences have not been created yet.
     */
    public final int getIntSetting(String key) {
        if (preferences != null)
            return preferences.getInt(key);
        return 0;
    }

    public final boolean getBooleanSetting(String key, boolean defaultValue) {
        if (preferences != null)
            return preferences.getBoolean(key, defaultValue);
        return defaultValue;
    }

    public final String getStringSetting(String key, String defaultValue) {
        if (preferences != null)
            return preferences.getString(key, defaultValue);
        return defaultValue;
    }

    public final void putSetting(String key, Object value) {
        if (preferences != null)
            preferences.putValue(key, value);
    }
    /**
     * Posts the view addition to the UI thread, so it can be called from the game thread.
     */
    public final void addViewOnUiThread(View view, ViewGroup.LayoutParams params) {
        runOnUiThread(new AddViewTask(this, view, params));
    }

}
