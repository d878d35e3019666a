package com.midavel.gibbets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.midavel.android.engine.GameView;
import com.midavel.android.engine.Scene;
import com.midavel.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Does the device's part for the tests and the run command, and nothing more: starts Game in
 * Robolectric (the caller's @Config gives 800x480 landscape), fires the GameView's surface callbacks
 * with a holder whose canvas draws into a bitmap, sends touches and keys in screen pixels, lets real
 * time pass while running the main looper's work, and saves the screen as PNG shots under target/.
 * It starts the stand-in servers of stubs/ first. For the run command it also does the rest of the
 * device's part (asDevice): the windows beside the surface, the activities that Game starts, toasts.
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
	private final List<BooleanSupplier> watchers = new CopyOnWriteArrayList<>();
	private long downTime;
	private boolean device;
	private ActivityController<? extends Activity> front;
	private IntentForResult frontRequest;
	private int toasts;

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
		if (!harness.waitForMenu(60000))
			throw new AssertionError("main menu not shown");
		return harness;
	}

	/** Waits until the main menu, which loading builds, is shown; false on timeout. Judged on the game thread. */
	public boolean waitForMenu(long timeoutMs) {
		return waitFor(watch(() -> game.menuScreen != null && shownScene() == game.menuScreen), timeoutMs);
	}

	/** The scene on screen, or null while a transition runs. */
	public Scene shownScene() {
		try {
			Object engine = game.engine;
			Field transition = engine.getClass().getDeclaredField("transition");
			transition.setAccessible(true);
			return transition.get(engine) == null ? game.engine.getScene() : null;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Watches for the condition on the game thread in every frame it draws from now on, and
	 * answers whether it has held at some frame: a state that lasts a frame is seen however late
	 * the test's own thread runs.
	 */
	public BooleanSupplier watch(BooleanSupplier condition) {
		AtomicBoolean held = new AtomicBoolean();
		watchers.add(() -> {
			try {
				held.set(condition.getAsBoolean());
			} catch (RuntimeException e) {
				// a frame whose state can't be read counts as one where it does not hold
			}
			return held.get();
		});
		return held::get;
	}

	/**
	 * From now on also does what a device does beside the game's surface: shows the window's
	 * views, a showing dialog and the activities that Game starts, sends input to the window in
	 * front, and prints toasts and the intents that no app here handles.
	 */
	public GameHarness asDevice() {
		device = true;
		toasts = ShadowToast.shownToastCount();
		return this;
	}

	/**
	 * Waits until the given scene is shown, false on timeout. Judged on the game thread, which ends
	 * a transition in several steps.
	 */
	public boolean waitForScene(Scene scene, long timeoutMs) {
		return waitFor(watch(() -> scene != null && shownScene() == scene), timeoutMs);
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
			if (device)
				serveWindows();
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
		if (device) {
			Window window = windowInFront();
			Rect at = placed(window);
			event.offsetLocation(-at.left, -at.top);
			window.getCallback().dispatchTouchEvent(event);
		} else
			view.dispatchTouchEvent(event);
		event.recycle();
	}

	public void key(int keyCode) {
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
			windowInFront().getCallback().dispatchKeyEvent(new KeyEvent(action, keyCode));
		pump(60);
	}

	/** Types the text into the focused field of the window in front, a key at a time, as a keyboard does. */
	public void type(String text) {
		View field = windowInFront().getDecorView().findFocus();
		if (field == null || !field.onCheckIsTextEditor())
			throw new IllegalStateException("no field has the focus");
		InputConnection keyboard = field.onCreateInputConnection(new EditorInfo());
		for (int i = 0; i < text.length(); i++) {
			keyboard.commitText(text.substring(i, i + 1), 1);
			pump(40);
		}
	}

	/** A copy of the screen as last drawn; as a device, with the windows over the game's surface. */
	public Bitmap screen() {
		Bitmap screen;
		synchronized (holder) {
			screen = holder.bitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		if (!device)
			return screen;
		Canvas canvas = new Canvas(screen);
		if (front != null)
			front.get().getWindow().getDecorView().draw(canvas);
		else
			for (int i = 0, n = ((ViewGroup) view.getParent()).getChildCount(); i < n; i++) {
				View child = ((ViewGroup) view.getParent()).getChildAt(i);
				if (child != view && child.getVisibility() == View.VISIBLE) {
					int[] at = new int[2];
					child.getLocationInWindow(at);
					canvas.save();
					canvas.translate(at[0], at[1]);
					child.draw(canvas);
					canvas.restore();
				}
			}
		Dialog dialog = shownDialog();
		if (dialog != null) {
			WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
			if ((attributes.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0)
				canvas.drawColor(Color.argb((int) (attributes.dimAmount * 255), 0, 0, 0));
			Rect at = placed(dialog.getWindow());
			canvas.translate(at.left, at.top);
			dialog.getWindow().getDecorView().draw(canvas);
		}
		return screen;
	}

	/** The window that takes input: a showing dialog's, else the activity's in front, else Game's. */
	private Window windowInFront() {
		Dialog dialog = shownDialog();
		return dialog != null ? dialog.getWindow() : (front != null ? front.get() : game).getWindow();
	}

	/** The dialog on screen, for the run command. */
	private Dialog shownDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return device && dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Where a device puts the window on the screen: by its gravity, at its laid-out size. */
	private static Rect placed(Window window) {
		WindowManager.LayoutParams attributes = window.getAttributes();
		View decor = window.getDecorView();
		Rect at = new Rect();
		Gravity.apply(attributes.gravity, decor.getWidth(), decor.getHeight(), new Rect(0, 0, WIDTH, HEIGHT),
				attributes.x, attributes.y, at);
		return at;
	}

	/**
	 * Prints new toasts; puts an activity that Game started in front (an intent that no app here
	 * handles is printed), and once it finishes brings Game back with the result it asked for.
	 */
	private void serveWindows() {
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		if (front != null && front.get().isFinishing()) {
			Activity finished = front.get();
			front.pause();
			controller.restart();
			if (frontRequest.requestCode >= 0)
				shadowOf(game).callOnActivityResult(frontRequest.requestCode, shadowOf(finished).getResultCode(),
						shadowOf(finished).getResultIntent());
			show();
			front.stop().destroy();
			front = null;
		}
		IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		if (started == null)
			return;
		ResolveInfo handler = game.getPackageManager().resolveActivity(started.intent, 0);
		if (handler == null) {
			System.out.println("opens: " + started.intent.getAction() + " " + started.intent.getDataString());
			return;
		}
		controller.pause();
		try {
			front = Robolectric.buildActivity(Class.forName(handler.activityInfo.name).asSubclass(Activity.class), started.intent).setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		frontRequest = started;
		hide();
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

	/** The game leaves the screen, as on Home. */
	public void pause() {
		controller.pause();
		hide();
	}

	/** The game comes back to the screen. */
	public void resume() {
		controller.restart();
		show();
	}

	private void hide() {
		for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceDestroyed(holder);
		controller.stop();
	}

	private void show() {
		controller.resume();
		for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
		}
	}

	/**
	 * Ends the game as the system would, saving what it stores on pause, and gives the JVM back the
	 * exception handler that the game's crash reporter replaced.
	 */
	public void stop() {
		if (front != null)
			front.pause().stop().destroy();
		controller.pause().stop().destroy();
		Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
	}

	/** Ends the game as the system does, then starts it again on the same stored files and waits for the main menu. */
	public GameHarness restart() {
		stop();
		GameHarness again = startAtMenu();
		return device ? again.asDevice() : again;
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
	private final class BitmapHolder implements SurfaceHolder {
		final Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);

		/** Called on the game thread for each frame it draws; checks what the tests watch for (see watch). */
		@Override
		public Canvas lockCanvas() {
			watchers.removeIf(BooleanSupplier::getAsBoolean);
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
