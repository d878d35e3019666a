package com.midavel.gibbets;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.midavel.android.engine.GameView;
import com.midavel.android.engine.Scene;
import com.midavel.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Does the device's part for the tests and the run command, and nothing more: starts Game in
 * Robolectric (the caller's @Config gives 800x480 landscape), fires the GameView's surface callbacks
 * with a holder whose canvas draws into a bitmap, sends touches and keys in screen pixels, lets real
 * time pass while running the main looper's work, and saves the screen as PNG shots under target/.
 * It starts the stand-in servers of stubs/ first.
 * The world is 533x320, so a world point is 1.5 times itself in screen pixels.
 */
public final class GameHarness {
	public static final int WIDTH = 800, HEIGHT = 480;
	public static final float SCALE = HEIGHT / 320f;

	public final Game game;
	private final ActivityController<Game> controller;
	private final GameView view;
	private final BitmapHolder holder = new BitmapHolder();
	private final Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
	private long downTime;

	private GameHarness(Consumer<Game> beforeCreate) {
		StandInServer.start();
		// The device plays any sound file; Robolectric's MediaPlayer needs to be told so.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		controller = Robolectric.buildActivity(Game.class);
		game = controller.get();
		beforeCreate.accept(game);
		controller.create().start().resume().visible();
		ViewGroup content = game.findViewById(android.R.id.content);
		view = (GameView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
		}
	}

	/** Starts Game and its surface; the loading screen is then on. */
	public static GameHarness start() {
		return new GameHarness(game -> { });
	}

	/** Starts Game, handing it to beforeCreate before its onCreate runs. */
	public static GameHarness start(Consumer<Game> beforeCreate) {
		return new GameHarness(beforeCreate);
	}

	/** Starts Game and waits until the main menu is shown. */
	public static GameHarness startAtMenu() {
		GameHarness harness = start();
		if (!harness.waitFor(() -> harness.shownScene() == harness.game.menuScreen, 60000))
			throw new AssertionError("main menu not shown");
		return harness;
	}

	/** The scene on screen, or null while a transition runs. */
	public Scene shownScene() {
		try {
			Object engine = game.engine2;
			Field transition = engine.getClass().getDeclaredField("transition");
			transition.setAccessible(true);
			return transition.get(engine) == null ? game.engine2.getScene() : null;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits until the given scene is shown, false on timeout. */
	public boolean waitForScene(Scene scene, long timeoutMs) {
		return waitFor(() -> scene != null && shownScene() == scene, timeoutMs);
	}

	/** Lets time pass until the condition holds, at most timeoutMs; returns the condition. */
	public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return condition.getAsBoolean();
			pump(20);
		}
		return true;
	}

	/** Lets ms of real time pass, running the main looper's work as it falls due. */
	public void pump(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.interrupted();
			}
		} while (System.currentTimeMillis() < end);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		pump(60);
		touch(MotionEvent.ACTION_UP, x, y);
		pump(60);
	}

	/** Presses at (x1, y1), moves to (x2, y2) over ms and releases there. */
	public void drag(float x1, float y1, float x2, float y2, long ms) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		int steps = (int) Math.max(1, ms / 40);
		for (int i = 1; i <= steps; i++) {
			pump(40);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
		}
		pump(40);
		touch(MotionEvent.ACTION_UP, x2, y2);
		pump(60);
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			downTime = now;
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public void key(int keyCode) {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		pump(60);
	}

	/** A copy of the screen as last drawn. */
	public Bitmap screen() {
		synchronized (holder) {
			return holder.bitmap.copy(Bitmap.Config.ARGB_8888, false);
		}
	}

	/** Saves the screen as target/shots/NAME.png. */
	public File shot(String name) throws IOException {
		File file = new File("target/shots", name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	public void pause() {
		controller.pause();
	}

	public void resume() {
		controller.resume();
		for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(holder);
	}

	/**
	 * Ends the game as the system would, saving what it stores on pause, and gives the JVM back the
	 * exception handler that the game's crash reporter replaced.
	 */
	public void stop() {
		controller.pause().stop().destroy();
		Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
	}

	/** Runs the action with System.exit refused; returns the status it asked for, or null if none. */
	public static Integer expectExit(Runnable action) {
		SecurityManager previous = System.getSecurityManager();
		Integer[] status = { null };
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}

			@Override
			public void checkPermission(java.security.Permission permission) {
			}
		});
		try {
			action.run();
		} catch (SecurityException e) {
			// the refused exit
		} finally {
			System.setSecurityManager(previous);
		}
		return status[0];
	}

	/** The device's surface: its canvas draws into one screen-sized bitmap. */
	private static final class BitmapHolder implements SurfaceHolder {
		final Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);

		@Override
		public Canvas lockCanvas() {
			return new Canvas(bitmap);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, WIDTH, HEIGHT);
		}

		@Override
		public Surface getSurface() {
			return null;
		}

		@Override
		public void addCallback(Callback callback) {
		}

		@Override
		public void removeCallback(Callback callback) {
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}
	}
}
