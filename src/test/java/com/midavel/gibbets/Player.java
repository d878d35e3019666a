package com.midavel.gibbets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import com.midavel.android.common.SettingsStore;
import com.midavel.android.engine.ActorGroup;
import com.midavel.android.engine.Scene;
import com.midavel.android.engine.sprite.graphic.BaseSprite;
import com.midavel.android.engine.sprite.graphic.RectSprite;
import com.midavel.android.engine.sprite.graphic.action.Tween;
import com.badlogic.gdx.math.Vector2;
import com.midavel.gibbets.actor.FrameSprite;
import com.midavel.gibbets.actor.Gallows;
import com.midavel.gibbets.actor.NumberCard;
import com.midavel.gibbets.actor.NumberSprite;
import com.midavel.gibbets.actor.RopeLink;
import com.midavel.gibbets.actor.ToggleButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
		return ((List<?>) field(shadowOf(game.engine.getSoundManager().getSoundPool()), ShadowSoundPool.class, "playedSounds")).size();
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

	/**
	 * Taps the button once it has come to rest (menu buttons slide in after a delay): still since
	 * the frame before, with no tween left to run, as seen on the game thread.
	 */
	void tap(Class<?> listener) {
		TextButton button = button(listener);
		float[] last = { Float.NaN };
		h.waitFor(h.watch(() -> {
			float at = button.getX() + button.getY();
			boolean still = at == last[0] && !moving(button);
			last[0] = at;
			return still;
		}), 5000);
		tap(button);
	}

	private static boolean moving(BaseSprite sprite) {
		for (Object action : (List<?>) field(sprite, BaseSprite.class, "actions"))
			if (!((Tween) action).isFinished())
				return true;
		return false;
	}

	void show(Scene expected) {
		assertTrue("scene not shown: " + expected.getClass().getSimpleName(), h.waitForScene(expected, 15000));
		h.pump(300);
	}

	@SuppressWarnings("unchecked")
	NumberCard card(int level) {
		return ((List<NumberCard>) field(game.levelManager, ResultScene.class, "levelCards")).get(level);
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
	 * The angle in degrees (0 up, 90 right) at which an arrow at full pull flies through the world
	 * point (x, y), on its flattest path (high: its steepest), and its time to get there; null if
	 * it cannot.
	 */
	double[] aim(float x, float y, boolean high) {
		ToggleButton bow = scene.bow;
		float cx = bow.getAbsolutePivotX(), cy = bow.getAbsolutePivotY(), lift = lift();
		double[] best = null;
		for (double a = -179.5; a < 180; a += 0.1) {
			double s = Math.sin(Math.toRadians(a)), c = Math.cos(Math.toRadians(a)), t = (x - cx - lift * s) / (V * s);
			if (t > 0 && Math.abs(cy - lift * c - V * c * t + G * t * t / 2 - y) < 1.5 && (best == null || (high ? t > best[1] : t < best[1])))
				best = new double[] { a, t };
		}
		return best;
	}

	private static final float V = 15 * 32, G = 9.80665f * 32;

	private float lift() {
		return scene.bow.getAbsolutePivotY() - (scene.bow.getY() + Game.resourceManager.arrow.getHeight() * 0.5f);
	}

	/** Shoots through the world point (x, y), flat or high, and waits until the arrow strikes. */
	void shootAt(float x, float y, boolean high) {
		double[] aim = aim(x, y, high);
		assertTrue("no aim reaches " + x + "," + y, aim != null);
		shoot(aim[0]);
	}

	/** Presses the bow, drags back from it to aim at the angle at full pull, releases and waits until this shot's arrow strikes. */
	void shoot(double angle) {
		ToggleButton bow = scene.bow;
		assertTrue("bow busy", h.waitFor(() -> bow.isClosed(), 3000));
		float cx = bow.getAbsolutePivotX(), cy = bow.getAbsolutePivotY(), k = GameHarness.SCALE;
		float dx = 51 * (float) Math.sin(Math.toRadians(angle)), dy = 51 * (float) Math.cos(Math.toRadians(angle));
		// judged on the game thread, which closes the bow before it hands out the arrow: the arrow
		// is away once the level holds one more, and has struck something once none is pending
		int arrows = scene.arrowPool.size();
		BooleanSupplier away = h.watch(() -> scene.arrowPool.size() > arrows);
		BooleanSupplier struck = h.watch(() -> away.getAsBoolean() && scene.pendingSettle == 0);
		h.drag(cx * k, cy * k, (cx - dx) * k, (cy + dy) * k, 200);
		h.waitFor(struck, 8000);
		h.pump(300);
	}

	/** Shoots at the middle link of the figure's rope, or with high from above at its top link. */
	void cut(Gallows figure, boolean high) {
		List<?> links = (List<?>) field(figure, Gallows.class, "links");
		Vector2 link = ((RopeLink) links.get(high ? 0 : links.size() / 2)).body.getPosition();
		shootAt(link.x * 32, link.y * 32, high);
	}

	/** Shoots at the figure's body, well below its head and rope. */
	void hit(Gallows figure) {
		shootAt(figure.getHeadBody().getPosition().x * 32, figure.getHeadBody().getPosition().y * 32 + 26, false);
	}

	/**
	 * Cuts every rope still hanging: at each, the path to one of its links, flat or high, that
	 * passes farthest from every figure's parts (the next best where the best one missed).
	 */
	void cutAll() {
		for (int round = 0; round < 4 && scene.stepController.isPhaseRun(); round++)
			for (Gallows figure : figures())
				if (!released(figure) && scene.stepController.isPhaseRun()) {
					List<double[]> paths = new ArrayList<>();
					for (Object link : (List<?>) field(figure, Gallows.class, "links"))
						for (boolean high : new boolean[] { false, true }) {
							Vector2 at = ((RopeLink) link).body.getPosition();
							double[] aim = aim(at.x * 32, at.y * 32, high);
							if (aim != null)
								paths.add(new double[] { clearance(aim), aim[0] });
						}
					paths.sort((a, b) -> Double.compare(b[0], a[0]));
					shoot(paths.get(Math.min(round, paths.size() - 1))[1]);
				}
	}

	/** How near the path of an arrow comes to any part of any figure before it gets where aimed. */
	private double clearance(double[] aim) {
		double s = Math.sin(Math.toRadians(aim[0])), c = Math.cos(Math.toRadians(aim[0])), near = Double.MAX_VALUE;
		float x0 = scene.bow.getAbsolutePivotX() + lift() * (float) s, y0 = scene.bow.getAbsolutePivotY() - lift() * (float) c;
		for (Gallows figure : figures())
			for (FrameSprite part : (FrameSprite[]) field(figure, Gallows.class, "parts"))
				for (double t = 0; t < aim[1] - 0.03; t += 0.01) {
					Vector2 p = part.body.getPosition();
					near = Math.min(near, Math.hypot(x0 + V * s * t - p.x * 32, y0 - V * c * t + G * t * t / 2 - p.y * 32));
				}
		return near;
	}

	static final int DOWN = MotionEvent.ACTION_DOWN, MOVE = MotionEvent.ACTION_MOVE, UP = MotionEvent.ACTION_UP;
}
