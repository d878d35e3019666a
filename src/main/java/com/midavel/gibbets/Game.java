/*
 * Runs the game's Android activity. It sizes a camera to the screen, builds the engine, returns a
 * loading scene and starts a background thread, and initResources later loads bitmaps, scenes,
 * music and sound effects. Scenes call back into it to play sounds, switch between the game-music
 * and menu-music faders, show or hide the bottom ad banner, and record progress. Progress lives in
 * preferences: the best level, thirty best-score keys, and a thirty-character string of '1' and
 * '0' flags for perfect levels, parsed on load and written back on pause. Sound and music fields
 * stay null until loading succeeds, so the play and music helpers check each effect or track for
 * null first.
 */
package com.midavel.gibbets;

import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.audio.music.MusicTrack;
import app.engine.core.audio.music.MusicTrackLoader;
import app.audio.sound.SoundEffect;
import app.engine.core.audio.sound.SoundEffectLoader;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;
import com.midavel.android.engine.BaseActivity;
import com.midavel.android.engine.Camera;
import com.midavel.android.engine.Engine;
import com.midavel.android.engine.EngineConfig;
import com.midavel.android.engine.Scene;
import com.midavel.android.engine.timing.FpsCounter;
import com.midavel.android.engine.transition.FadeTransition;
import com.midavel.android.engine.util.MathUtils;
import com.midavel.android.moregames.MoreGamesDialog;

import java.io.IOException;

public class Game extends BaseActivity {

	/**
	 * Holds one preference key per level, KEY_BEST_SCORE_0 through KEY_BEST_SCORE_29, filled by
	 * the static block; resetProgress zeroes each of them.
	 */
	public static final String[] bestScoreKeys = new String[30];

	public static BitmapCache resourceManager;

	static {
		for (int i = 0; i < bestScoreKeys.length; i++) {
			bestScoreKeys[i] = "KEY_BEST_SCORE_" + i;
		}
		// The native library must be loaded before jniInitEngine can be called.
		System.loadLibrary("gibbets");
		resourceManager = new BitmapCache();
	}

	final native Engine jniInitEngine(Game game, Engine engine);

	/**
	 * Set to true when the object is created and never changed here.
	 */
	boolean ready = true;
	private float viewWidth, viewHeight;

	LoadingScreen loadingScreen;

	PlayScreen menuScreen;
	ResultScene levelManager;
	GameScene gameScene;
	DropScreen levelLostScreen;
	MainMenuScene levelWonScreen;
	OptionsScene gameCompleteScreen;
	OptionsScreen settingsScreen;
	MenuScreen resetConfirmScreen;

	private MusicTrack gameMusicSound;
	private MusicTrack menuMusicSound;
	private SoundEffect buttonSound;
	private SoundEffect shootSound;
	private SoundEffect deathSound;
	private SoundEffect winSound;
	private SoundEffect loseSound;

	private SoundEffect[] tapeSounds;
	private SoundEffect[] crySounds;

	private VolumeFader gameMusic;
	private VolumeFader menuMusic;

	public boolean soundEnabled;
	public boolean musicEnabled;

	private Runnable showAdsTask = new OverlayShowTask(this);
	private Runnable hideAdsTask = new OverlayHideTask(this);

	AdView adView;

	Camera camera;

	Engine engine;

	private int bestLevel;

	/**
	 * Holds one flag per level, indexed from 0; it is null until loadPerfectLevels runs, which is
	 * why onPause checks it.
	 */
	boolean[] perfectLevels;
	private Dialog dialog;

	@Override
	public final void startGame() {
		adView = new AdView(this);
		adView.setVisibility(View.VISIBLE);
		adView.setEnabled(true);

		// Marks the emulator and a fixed list of device IDs as test devices for the ad library.
		AdManager.setTestDevices(new String[] { "emulator",
				"34B287660109463630096944B7544D14",
				"CE40B30A1164D44EF3B17D7B1572686A",
				"85CAD476C7338131BD602FE347F09C78",
				"7B6B8DF64B59DBDC4FC10230302AB16A"
		});

		if (adView != null) {
			// The banner spans the full width, is only as tall as its content, and is pinned to
			// the bottom of the layout. It is added through the UI thread.
			RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			addViewOnUiThread(adView, layoutParam);
		}
	}

	@Override
	public final Engine createEngine() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);

		// Camera width keeps a fixed height of 320 at the screen's aspect ratio
		float width = 320f * dm.widthPixels / dm.heightPixels;
		// For an 800x480 screen the width is 320*800/480, about 533.3. viewWidth and viewHeight
		// then take the size the camera reports.
		camera = new Camera(width);

		viewWidth = camera.getWidth();
		viewHeight = camera.getHeight();

		EngineConfig engineConfig = new EngineConfig(camera);
		engineConfig.useSlowFrames();
		engineConfig.enableSound();
		engineConfig.enableMusic();
		// Statistics are enabled only outside debug mode, and the FPS counter is added only inside
		// it.
		if (!isDebugMode())
			engineConfig.enableStatistics();
		engine = new Engine(engineConfig);
		if (isDebugMode())
			engine.addUpdatable(new FpsCounter());
		return engine;
	}

	@Override
	public final void setupGame() {
		// Reads the stored best level so that setBestLevel has a baseline to compare against.
		bestLevel = getIntSetting("KEY_BEST_LEVEL");
	}

	final int getBestLevel() {
		return bestLevel;
	}

	final void setBestLevel(int i) {
		// The best level only ever grows. With a best of 5, a call with 3 changes nothing, while a
		// call with 7 stores and flushes 7.
		if (i > bestLevel) {
			this.bestLevel = i;
			putSetting("KEY_BEST_LEVEL", i);
			flushPreferences();
		}
	}

	@Override
	public final Scene createScene() {
		FadeTransition transition = new FadeTransition((byte) 0);
		setDefaultTransition(transition);

		loadingScreen = new LoadingScreen(this);
		soundEnabled = getBooleanSetting("KEY_SOUND_ENABLED", true);
		musicEnabled = getBooleanSetting("KEY_MUSIC_ENABLED", true);

		dialog = new MoreGamesDialog(this);

		// The loading scene is returned at once while this thread runs, so the other scenes and
		// the sounds are still null at that point.
		Thread loadingThread = new EngineThread(this, "InitResourceThread");

		loadingThread.start();

		return loadingScreen;
	}

	@Override
	protected void onPause() {
		if (perfectLevels != null) {
			StringBuilder s = new StringBuilder(30);
			// Writes one character per level. For example, flags true, false, true for levels 0 to
			// 2 give "101" followed by '0's.
			for (int i = 0; i < perfectLevels.length; i++) {
				s.append(perfectLevels[i] ? '1' : '0');
			}
			putSetting("KEY_PERFECT_LEVELS", s.toString());
		}

		super.onPause();
		if (gameMusicSound != null && gameMusicSound.isPlaying())
			gameMusic.pause();
		if (menuMusicSound != null && menuMusicSound.isPlaying())
			menuMusic.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Chooses the music by the current scene: game music in the game scene, menu music in any
		// other scene. Each is resumed only when music is enabled and its track has loaded.
		if (engine.getScene() == gameScene) {
			if (musicEnabled && gameMusicSound != null)
				gameMusic.resume();
		} else {
			if (musicEnabled && menuMusicSound != null)
				menuMusic.resume();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The same More Games dialog is returned for every id.
		return dialog;
	}

	private void loadPerfectLevels() {
		String s = getStringSetting("KEY_PERFECT_LEVELS", "");
		int i;

		perfectLevels = new boolean[30];
		// Parses the stored flag string: only '1' marks a level perfect. A shorter or empty string
		// leaves the remaining levels false, so "101" sets levels 0 and 2 only.
		for (i = 0; i < s.length() && i < 30; i++) {
			char c = s.charAt(i);
			if (c == '1') {
				perfectLevels[i] = true;
			} else {
				perfectLevels[i] = false;
			}
		}
		for (; i < 30; i++)
			perfectLevels[i] = false;
	}

	final void markPerfectLevel(int i) {
		// Indexes past the 30 levels are ignored, and no card is highlighted for them.
		if (i >= perfectLevels.length)
			return;
		perfectLevels[i] = true;
		levelManager.highlightCard(i);
	}

	final void exitGame() {
		// Calls onPause directly so the perfect-level string is stored and the music paused before
		// the process ends.
		onPause();
		finish();
		System.exit(0);
	}

	public final void initResources() {
		resourceManager.loadAssets(this);
		// Progress is set to 80 after the bitmap assets load and to 90 after the scenes are built.
		loadingScreen.setProgress(80);

		loadPerfectLevels();

		menuScreen = new PlayScreen(this);
		levelManager = new ResultScene(this);
		gameScene = new GameScene(this);
		levelLostScreen = new DropScreen(this);
		levelWonScreen = new MainMenuScene(this);
		gameCompleteScreen = new OptionsScene(this);
		settingsScreen = new OptionsScreen(this);
		resetConfirmScreen = new MenuScreen(this);
		loadingScreen.setProgress(90);

		// Both tracks loop at 0.7 volume, and each is wrapped in a fader registered with the
		// engine as an updatable. Any exception is logged, leaving the tracks that failed to load
		// null.
		try {
			// music
			gameMusicSound = MusicTrackLoader.load(engine.getMusicManager(),
					this, "sound/music.ogg");
			gameMusicSound.setLooping();
			gameMusicSound.setVolume(0.7f, 0.7f);
			gameMusic = new VolumeFader(this, gameMusicSound);
			engine.addUpdatable(gameMusic);

			menuMusicSound = MusicTrackLoader.load(engine.getMusicManager(),
					this, "sound/menu_music.ogg");
			menuMusicSound.setLooping();
			menuMusicSound.setVolume(0.7f, 0.7f);
			menuMusic = new VolumeFader(this, menuMusicSound);
			engine.addUpdatable(menuMusic);
		} catch (Exception e) {
			Log.d("WOOYY", "-----> Exception on music initialization. "
					+ e.getMessage());
		}

		// Only an IOException is caught here. An effect that fails to load leaves it and every
		// later effect null, and playSound then skips them.
		try {
			// sound
			buttonSound = SoundEffectLoader.load(engine.getSoundManager(),
					this, "sound/button.ogg");
			shootSound = SoundEffectLoader.load(engine.getSoundManager(), this,
					"sound/shoot.ogg");
			deathSound = SoundEffectLoader.load(engine.getSoundManager(), this,
					"sound/death.ogg");
			winSound = SoundEffectLoader.load(engine.getSoundManager(), this,
					"sound/win.ogg");
			loseSound = SoundEffectLoader.load(engine.getSoundManager(), this,
					"sound/lose.ogg");

			tapeSounds = new SoundEffect[3];
			tapeSounds[0] = SoundEffectLoader.load(engine.getSoundManager(),
					this, "sound/tape_0.ogg");
			tapeSounds[1] = SoundEffectLoader.load(engine.getSoundManager(),
					this, "sound/tape_1.ogg");
			tapeSounds[2] = SoundEffectLoader.load(engine.getSoundManager(),
					this, "sound/tape_2.ogg");

			crySounds = new SoundEffect[8];
			crySounds[0] = SoundEffectLoader.load(engine.getSoundManager(),
					this, "sound/cry_0.ogg");
			crySounds[1] = SoundEffectLoader.load(engine.getSoundManager(),
					this, "sound/cry_1.ogg");
			crySounds[2] = SoundEffectLoader.load(engine.getSoundManager(),
					this, "sound/cry_2.ogg");
			crySounds[3] = SoundEffectLoader.load(engine.getSoundManager(),
					this, "sound/cry_3.ogg");
			crySounds[4] = SoundEffectLoader.load(engine.getSoundManager(),
					this, "sound/cry_4.ogg");
			crySounds[5] = SoundEffectLoader.load(engine.getSoundManager(),
					this, "sound/cry_5.ogg");
			crySounds[6] = SoundEffectLoader.load(engine.getSoundManager(),
					this, "sound/cry_6.ogg");
			crySounds[7] = SoundEffectLoader.load(engine.getSoundManager(),
					this, "sound/cry_7.ogg");
		} catch (IOException e) {
			Log.d("WOOYY", "-----> Exception on sound initialization. "
					+ e.getMessage());
		}
	}

	private GameScene getOrientationMap() {
		return gameScene;
	}

	public final void showAds() {
		// Both tasks go through runOnUiThread, so scenes running on the engine thread can show or
		// hide the ad banner.
		runOnUiThread(showAdsTask);
	}

	public final void hideAds() {
		runOnUiThread(hideAdsTask);
	}

	public final void setSoundEnabled(boolean enabled) {
		if (soundEnabled != enabled) {
			soundEnabled = enabled;
			putSetting("KEY_SOUND_ENABLED", enabled);
		}
	}

	public final void setMusicEnabled(boolean enabled) {
		if (musicEnabled != enabled) {
			musicEnabled = enabled;
			putSetting("KEY_MUSIC_ENABLED", enabled);

			// Only the game scene and settingsScreen switch music at once. Other scenes pick up the
			// new setting on their next resume call.
			Scene scene = engine.getScene();
			if (scene == gameScene) {
				if (enabled) {
					resumeGameMusic();
				} else {
					pauseGameMusic();
				}
			}
			if (scene == settingsScreen) {
				if (enabled) {
					resumeMenuMusic();
				} else {
					pauseMenuMusic();
				}
			}
		}
	}

	private void playSound(SoundEffect soundEffect) {
		if (soundEffect != null && soundEnabled)
			soundEffect.play();
	}

	public final void playButtonSound() {
		playSound(buttonSound);
	}

	public final void playShootSound() {
		playSound(shootSound);
	}

	public final void playDeathSound() {
		playSound(deathSound);
	}

	final void playWinSound() {
		playSound(winSound);
	}

	final void playLoseSound() {
		playSound(loseSound);
	}

	public final void playTapeSound() {
		// Picks one of the three tape effects with equal chance through nextInt(length).
		playSound(tapeSounds[MathUtils.random.nextInt(tapeSounds.length)]);
	}

	public final void playCrySound() {
		playSound(crySounds[MathUtils.random.nextInt(crySounds.length)]);
	}

	final void resumeGameMusic() {
		if (musicEnabled && gameMusicSound != null) {
			// The two tracks are kept exclusive: this one hands the menu fader to start and the
			// game fader to reset, and resumeMenuMusic does the reverse.
			pauseMenuMusic();
			gameMusic.reset();
		}
	}

	final void resumeMenuMusic() {
		if (musicEnabled && menuMusicSound != null) {
			pauseGameMusic();
			menuMusic.reset();
		}
	}

	final void pauseGameMusic() {
		// The fader is started only while its track is actually playing, so calling this when the
		// music is already stopped does nothing.
		if (gameMusicSound != null && gameMusicSound.isPlaying()) {
			gameMusic.start();
		}
	}

	final void pauseMenuMusic() {
		if (menuMusicSound != null && menuMusicSound.isPlaying()) {
			menuMusic.start();
		}
	}

	public final void resetProgress() {
		// Disables Post score first: it stores the posted flag, which the reset below clears.
		levelManager.markScorePosted();
		// Clears every stored progress key and flushes them before resetting the in-memory copies
		// to match.
		putSetting("KEY_TOTAL_SCORE", 0);
		putSetting("KEY_BEST_LEVEL", 0);
		putSetting("KEY_PERFECT_LEVELS", "");
		putSetting("KEY_SCORE_POSTED", false);

		for (int i = 0; i < bestScoreKeys.length; i++) {
			putSetting(bestScoreKeys[i], 0);
		}

		flushPreferences();
		gameScene.totalScore = 0;
		bestLevel = 0;
		// Reloading from the now-empty string sets all 30 perfect flags to false.
		loadPerfectLevels();
		levelManager.resetBalls();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result with request code 55555 and result code 100 marks the score as posted.
		// Other request codes go to the superclass.
		if (requestCode == 55555) {
			if (resultCode == 100) {
				if (levelManager != null) {
					levelManager.markScorePosted();
				}
			}
		} else
			super.onActivityResult(requestCode, resultCode, data);
	}
}
