package com.midavel.gibbets.actor;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.midavel.android.engine.sprite.graphic.AnimationListener;
import com.midavel.android.engine.sprite.graphic.TileAnimation;

/**
 * ToggleButton
 */
public final class ToggleButton extends TileAnimation {

	/**
	 * 0 means closed and 1 means open; press opens it, release and onAnimationFinished close it.
	 */
	int state = 0;
	private ForwardingListener shotListener;
	private RectF hitArea;

	public ToggleButton(Bitmap bitmap) {
		// Starts off screen at -100,-100 until positioned.
		super(-100, -100, bitmap, 1, 17, (byte) 0);
		setPivot(23, 23);
		shotListener = new ForwardingListener(this);
		// The hit area is padded by 20 on every side of the bitmap.
		hitArea = new RectF(-120, -120, -100 + width + 20, -100 + height + 20);
	}

	@Override
	protected final void onTransformChanged() {
		// offsetTo moves the padded area without resizing it.
		this.hitArea.offsetTo(posX - 20, posY - 20);
	}

	@Override
	public final boolean contains(float x, float y) {
		return hitArea.contains(x, y);
	}

	public final void press() {
		play(9, 16, 50, 0, null);
		state = 1;
	}

	/**
	 * The listener is passed through the forwarding shotListener; state is left unchanged.
	 */
	public final void open(AnimationListener listener) {
		shotListener.delegate = listener;
		play(1, 2, 50, 0, shotListener);
	}

	public final void release() {
		stop();
		state = 0;
	}

	/**
	 * Closes the bow once its shot has played, leaving the recoil playing.
	 */
	final void onAnimationFinished() {
		state = 0;
	}

	public final boolean isClosed() {
		return state == 0;
	}

	public final boolean isOpen() {
		return state == 1;
	}

	public final float getAbsolutePivotX() {
		return posX + 23;
	}

	public final float getAbsolutePivotY() {
		return posY + 23;
	}
}
