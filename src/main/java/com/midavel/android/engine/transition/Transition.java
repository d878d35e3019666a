package com.midavel.android.engine.transition;

import android.graphics.Canvas;

import com.midavel.android.engine.Camera;
import com.midavel.android.engine.Scene;

/**
 * Transition instances are responsible for performing transitions between
 * {@link Scene}s.
 *
 * <pre class="prettyprint">
 * public final class ExampleTransition implements Transition {
 * 
 * 	public void reset() {
 * 		// reset your transition
 * 	}
 * 
 * 	public void draw(Canvas g, Camera camera, Scene previousScene, Scene nextScene) {
 * 		// draws the transition
 * 	}
 * 
 * 	public boolean update(float delta) {
 * 		// updates the transition
 * 	}
 * 
 * }
 * </pre>
 * 
 */
public interface Transition {

	/**
	 * Resets the {@link Transition} to it's default setup.
	 */
	void reset();

	/**
	 * Draws the {@link Transition} onto the screen.
	 * 
	 * @param g
	 *            The {@link Canvas} to use.
	 * @param camera
	 *            The current {@link Camera}.
	 * @param previousScene
	 *            The current {@link Scene}.
	 * @param nextScene
	 *            The next {@link Scene}.
	 */
	void draw(Canvas g, Camera camera, Scene previousScene, Scene nextScene);

	/**
	 * Updates the {@link Transition}.
	 * 
	 * @return Returns true as long as the {@link Transition} is running. Once
	 *         false is returned, this {@link Transition} is no longer updated.
	 */
	boolean update(float delta);

}
