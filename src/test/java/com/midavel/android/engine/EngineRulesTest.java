/*
 * Robolectric tests that drive the engine through whole frames. Each test builds sprites, scenes
 * or an Engine, calls update, render or the touch entry points as a frame would, then checks
 * sprite positions, show and hide counts, screen pixels or listener counts. engineShowing supplies
 * an engine already showing a scene with an 800 by 480 view.
 */
package com.midavel.android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.android.engine.sprite.graphic.action.Delay;
import com.midavel.android.engine.sprite.graphic.action.PositionTween;
import com.midavel.android.engine.sprite.graphic.action.TweenSequence;
import com.midavel.android.engine.transition.FadeTransition;
import com.midavel.android.engine.transition.PushTransition;
import com.midavel.gibbets.TextButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The engine rules the screens rest on: tween sequences, scene transitions, HUD touches, sprites
 * that change image or are recycled, and the audio groups the options ask for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class EngineRulesTest {

	/**
	 * A 4 by 4 bitmap of one solid colour, so any drawn pixel can be compared with it exactly.
	 */
	private static Bitmap filled(int color) {
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	/** A scene that counts how often it is shown and hidden. */
	private static final class CountingScene extends Scene {
		int shown, hidden;

		CountingScene(int color) {
			super(1);
			addBackground(new Background(filled(color)));
		}

		@Override
		public void onShow() {
			shown++;
		}

		@Override
		public void onHide() {
			hidden++;
		}
	}

	private static Engine engineShowing(Scene scene) {
		// 320 * 800 / 480 is about 533.3, which keeps the 800 by 480 view's 5:3 ratio.
		Camera camera = new Camera(320f * 800 / 480);
		camera.setViewSize(800, 480);
		Engine engine = new Engine(new EngineConfig(camera));
		engine.setScene(scene);
		// The action queue is flushed with zero time after each scene change, as the tests here
		// do, before anything is checked.
		engine.actionQueue.update(0);
		return engine;
	}

	@Test
	public void sequenceRunsItsPartsInTurnAndReportsOnce() {
		BitmapSprite sprite = new BitmapSprite(0, 0, filled(Color.RED));
		int[] finished = { 0 };
		sprite.addAction(new TweenSequence((tween, target) -> finished[0]++,
				new PositionTween(1, 0, 10, 0, 0), new Delay(1), new PositionTween(1, 10, 10, 0, 20)));

		// Half of the first move puts x at 5.
		sprite.update(0.5f);
		assertEquals(5, sprite.getX(), 0.01f);
		// This ends the first move at x 10 with no time left over, so the Delay starts at 0; the
		// next 0.9 s stays inside the Delay.
		sprite.update(0.5f);
		sprite.update(0.9f);
		assertEquals(10, sprite.getX(), 0.01f);
		assertEquals(0, sprite.getY(), 0.01f);
		// The Delay takes 0.1 s and passes 0.5 s on to the last move, so y is halfway to 20. The
		// listener has not fired yet.
		sprite.update(0.6f);
		assertEquals(10, sprite.getY(), 0.01f);
		assertEquals(0, finished[0]);
		// The last move ends here and the listener fires. The extra second reaches a finished
		// sequence, which does nothing, so the count stays 1.
		sprite.update(0.6f);
		sprite.update(1f);
		assertEquals(20, sprite.getY(), 0.01f);
		assertEquals(1, finished[0]);
	}

	@Test
	public void transitionHandsOverToTheNextScene() {
		CountingScene first = new CountingScene(Color.RED);
		CountingScene next = new CountingScene(Color.BLUE);
		Engine engine = engineShowing(first);
		engine.setSceneWithTransition(next, new FadeTransition((byte) 0));
		engine.actionQueue.update(0);
		assertEquals(1, next.shown);
		// Six frames are 0.18 s, and the outgoing scene still counts as current.
		for (int frame = 0; frame < 6; frame++)
			engine.update(0.03f);
		assertSame(first, engine.getScene());
		// After 1.08 s in all the incoming scene is current, the outgoing one has been hidden once
		// and the incoming one never.
		for (int frame = 0; frame < 30; frame++)
			engine.update(0.03f);
		assertSame(next, engine.getScene());
		assertEquals(1, first.hidden);
		assertEquals(0, next.hidden);
	}

	@Test
	public void pushShowsTheOldSceneAboveTheIncomingOne() {
		Engine engine = engineShowing(new CountingScene(Color.RED));
		// 533 by 320 keeps the same 5:3 ratio as the camera.
		Bitmap buffer = Bitmap.createBitmap(533, 320, Bitmap.Config.ARGB_8888);
		engine.setSceneWithTransition(new CountingScene(Color.BLUE), new PushTransition(buffer, engine.camera));
		engine.actionQueue.update(0);
		engine.update(0.3f);
		Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		Engine.render(engine, new Canvas(screen));
		// At 0.3 s the old red scene still fills the upper part of the screen while the new blue
		// one shows below it.
		assertEquals(Color.RED, screen.getPixel(400, 100));
		assertEquals(Color.BLUE, screen.getPixel(400, 380));
	}

	@Test
	public void touchOnAHudButtonReachesItsListener() {
		Scene scene = new Scene(1);
		ActorGroup hud = new ActorGroup();
		TextButton button = new TextButton(5, 5, 40, 30);
		int[] pressed = { 0 };
		button.setListener(b -> pressed[0]++);
		hud.addActor(button);
		hud.addObserver(button);
		scene.setOverlay(hud);
		Engine engine = engineShowing(scene);
		GameView view = new GameView(RuntimeEnvironment.getApplication());
		engine.attachView(view);

		// (300, 300) is well outside the 40 by 30 button at (5, 5); (37, 30) lands on it.
		tap(engine, view, 300, 300);
		assertEquals(0, pressed[0]);
		tap(engine, view, 37, 30);
		assertEquals(1, pressed[0]);
	}

	@Test
	public void aSpriteTakesANewImageWholeAndShowsOpaqueWhenRecycled() {
		BitmapSprite sprite = new BitmapSprite(0, 0, filled(Color.RED));
		Bitmap wide = Bitmap.createBitmap(8, 2, Bitmap.Config.ARGB_8888);
		wide.eraseColor(Color.BLUE);
		sprite.setImage(wide);
		sprite.setAlpha(0.5f);
		sprite.reset();
		Bitmap screen = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		sprite.draw(new Canvas(screen), new Camera(320f));
		// Pixel (7, 1) is solid blue: all 8 columns of the new image are drawn, and reset brought
		// alpha back from 0.5 to opaque. Pixel (1, 3) lies below the 2-pixel-tall image and stays
		// transparent.
		assertEquals(Color.BLUE, screen.getPixel(7, 1));
		assertEquals(0, screen.getPixel(1, 3));
	}

	@Test
	public void engineMakesOnlyTheAudioGroupItsOptionsEnable() {
		// Only sound is enabled, so the sound manager exists and asking for the music manager
		// throws.
		Engine engine = new Engine(new EngineConfig(new Camera(320f)).enableSound());
		assertNotNull(engine.getSoundManager());
		assertThrows(IllegalStateException.class, engine::getMusicManager);
	}

	private static void tap(Engine engine, GameView view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down and up share one timestamp; each event is recycled once onTouch has taken it.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			engine.onTouch(view, event);
			event.recycle();
		}
		// processInput runs after both events, so the tap has been handled before the caller
		// checks its count.
		Engine.processInput(engine);
	}
}
