package com.midavel.gibbets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import com.midavel.android.common.SettingsStore;
import com.midavel.android.engine.ActorGroup;
import com.midavel.android.engine.Scene;
import com.midavel.android.engine.sprite.graphic.RectSprite;
import com.midavel.gibbets.actor.Gallows;
import com.midavel.gibbets.actor.NumberCard;
import com.midavel.gibbets.actor.NumberSprite;
import com.midavel.gibbets.actor.ToggleButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Plays Game through GameHarness as a player does: taps buttons and cards where they are drawn, and
 * shoots by pressing the bow and dragging back from it. Positions come from the game's own sprites
 * (world units, GameHarness.SCALE screen pixels each).
 */
final class Player {
	final GameHarness h;
	final Game game;
	final GameScene scene;

	private Player(GameHarness h) {
		this.h = h;
		game = h.game;
		scene = game.gameScene;
	}

	/** Starts with stored settings, given as key and value pairs, as a player who has played before. */
	static Player atMenu(Object... stored) {
		SettingsStore file = new SettingsStore(RuntimeEnvironment.getApplication());
		for (int i = 0; i < stored.length; i += 2)
			file.putValue((String) stored[i], stored[i + 1]);
		file.save();
		return new Player(GameHarness.startAtMenu());
	}

	static Object field(Object owner, Class<?> type, String name) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static int value(NumberSprite label) {
		return (Integer) field(label, NumberSprite.class, "value");
	}

	/** The number a label of the level's HUD shows: scoreLabel, ammoLabel or levelLabel. */
	int hud(String label) {
		return value((NumberSprite) field(scene, GameScene.class, label));
	}

	static boolean released(Gallows figure) {
		return (Boolean) field(figure, Gallows.class, "released");
	}

	/** How many sound effects have played so far. */
	int sounds() {
		return ((List<?>) field(shadowOf(game.engine2.getSoundManager().getSoundPool()), ShadowSoundPool.class, "playedSounds")).size();
	}

	void tap(RectSprite sprite) {
		h.tap(sprite.getCenterX() * GameHarness.SCALE, sprite.getCenterY() * GameHarness.SCALE);
	}

	/** The button of the shown scene (or of the level's HUD) whose listener has the given class. */
	TextButton button(Class<?> listener) {
		List<Object> touchables = new ArrayList<>((List<?>) field(h.shownScene(), Scene.class, "listeners"));
		touchables.addAll((List<?>) field(field(scene, GameScene.class, "uiStage"), ActorGroup.class, "observers"));
		for (Object t : touchables)
			if (t instanceof TextButton && listener.isInstance(field(t, TextButton.class, "listener")))
				return (TextButton) t;
		throw new AssertionError("no button " + listener.getSimpleName());
	}

	void tap(Class<?> listener) {
		tap(button(listener));
	}

	void show(Scene expected) {
		assertTrue("scene not shown: " + expected.getClass().getSimpleName(), h.waitForScene(expected, 15000));
		h.pump(300);
	}

	@SuppressWarnings("unchecked")
	NumberCard card(int level) {
		return ((List<NumberCard>) field(game.levelManager, ResultScene.class, "scoreBalls")).get(level);
	}

	/** From the main menu or the level choice, the card of the level; waits until the level is on. */
	void playLevel(int level) {
		if (h.shownScene() == game.menuScreen) {
			tap(MenuClickListener.class);
			show(game.levelManager);
		}
		tap(card(level));
		show(scene);
	}

	@SuppressWarnings("unchecked")
	List<Gallows> figures() {
		return new ArrayList<>(scene.getLayer(2).getChildren());
	}

	/** A touch at a world point. */
	void touch(int action, float x, float y) {
		h.touch(action, x * GameHarness.SCALE, y * GameHarness.SCALE);
	}

	/**
	 * Presses the bow and drags back from it so that an arrow at full pull flies through the world
	 * point (x, y) on its flattest path (high: its steepest), then releases and lets the arrow fly.
	 */
	void shootAt(float x, float y, boolean high) {
		ToggleButton bow = scene.bow;
		assertTrue("bow busy", h.waitFor(() -> bow.isClosed(), 3000));
		float cx = bow.getCenterX2(), cy = bow.getCenterY2();
		float lift = cy - (bow.getY() + Game.resourceManager.arrow.getHeight() * 0.5f), v = 15 * 32, g = 9.80665f * 32;
		double best = high ? 0 : Double.MAX_VALUE, angle = Double.NaN;
		for (double a = -179.5; a < 180; a += 0.1) {
			double s = Math.sin(Math.toRadians(a)), c = Math.cos(Math.toRadians(a)), t = (x - cx - lift * s) / (v * s);
			if (t > 0 && Math.abs(cy - lift * c - v * c * t + g * t * t / 2 - y) < 1.5 && (high ? t > best : t < best)) {
				best = t;
				angle = a;
			}
		}
		assertTrue("no aim reaches " + x + "," + y, !Double.isNaN(angle));
		float k = GameHarness.SCALE, dx = 51 * (float) Math.sin(Math.toRadians(angle)), dy = 51 * (float) Math.cos(Math.toRadians(angle));
		h.drag(cx * k, cy * k, (cx - dx) * k, (cy + dy) * k, 200);
		h.pump(400 + (long) (best * 1000));
	}

	/** Shoots at the top rope link of the figure. */
	void cut(Gallows figure) {
		shootAt(figure.getOriginX(), figure.getOriginY() - Game.resourceManager.ropePath.getHeight() / 2, false);
	}

	/** Shoots at the figure's body, a little below its head. */
	void hit(Gallows figure) {
		shootAt(figure.getHeadBody().getPosition().x * 32, figure.getHeadBody().getPosition().y * 32 + 16, false);
	}

	/** Cuts every rope still hanging, trying the steep path where the flat one missed. */
	void cutAll() {
		for (int attempt = 0; attempt < 3; attempt++)
			for (Gallows figure : figures())
				if (!released(figure) && scene.stepController.isPhaseRun())
					for (int i = 0; i < 2 && !released(figure); i++) {
						shootAt(figure.getOriginX(), figure.getOriginY() - Game.resourceManager.ropePath.getHeight() / 2, i == 1);
						h.pump(300);
					}
	}

	static final int DOWN = MotionEvent.ACTION_DOWN, MOVE = MotionEvent.ACTION_MOVE, UP = MotionEvent.ACTION_UP;
}
