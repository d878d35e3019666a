package com.midavel.gibbets.actor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.midavel.android.engine.sprite.graphic.TileAnimation;
import com.midavel.gibbets.ButtonRenderer;
import com.midavel.gibbets.TextButton;

/**
 * NumberCard is a button that shows a number and an optional flag
 */
public final class NumberCard extends TextButton implements ButtonRenderer {

	private Bitmap frontBitmap, backBitmap, lockedBitmap, flagBitmap;
	private boolean locked;
	private int count;
	private TileAnimation tensDigit, onesDigit;
	private RectF flagRect;
	private RectF bounds;
	private boolean highlighted = false;

	/**
	 * flagBitmap must be non-null, because its size is read here.
	 */
	public NumberCard(float x, float y, float width, float height, Bitmap front, Bitmap back, Bitmap lockedBitmap,
			Bitmap digits, Bitmap flagBitmap, boolean locked, int count, boolean highlighted) {
		super(x, y, width, height);
		this.frontBitmap = front;
		this.backBitmap = back;
		this.lockedBitmap = lockedBitmap;
		this.locked = locked;
		this.count = count;
		this.flagBitmap = flagBitmap;
		this.highlighted = highlighted;

		{
			// The flag sits 19 in from the right edge and 4 above the top.
			float x1 = x + width - 19;
			float y1 = y - 4;
			flagRect = new RectF(x1, y1, x1 + flagBitmap.getWidth(), y1 + flagBitmap.getHeight());
		}

		// The card shows count + 1. For example, count 11 shows 12, with tens tile 1 and ones tile
		// 2.
		int value = count + 1;
		// A single digit is shifted 6.3 left to centre it; with two digits the ones digit moves to
		// 2 left and the tens digit to 11 left.
		onesDigit = new TileAnimation(getCenterX() - (value < 10 ? 6.3f : 2), getCenterY() - 8, digits, 1, 12, (byte) 0);
		onesDigit.setTile(value % 10);

		// tensDigit stays null below 10, and drawDigits checks for that.
		if (value > 9) {
			tensDigit = new TileAnimation(getCenterX() - 11, getCenterY() - 8, digits, 1, 12, (byte) 0);
			tensDigit.setTile(value / 10);
		}

		bounds = new RectF();
		this.setRenderer(this);
	}

	/**
	 * Sets the locked state of this NumberCard
	 */
	public final void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * Returns true if this NumberCard is locked
	 */
	public final boolean isLocked() {
		return locked;
	}

	/**
	 * Returns the count this NumberCard was created with; the number shown is
	 * one more
	 */
	public final int getCount() {
		return count;
	}

	/**
	 * When locked, only the locked bitmap is drawn, with no digits.
	 */
	@Override
	public final void drawPressed(Canvas canvas, Paint paint, float l, float t, float r, float b) {
		bounds.set(l, t, r, b);
		if (!locked) { // regular button
			canvas.drawBitmap(backBitmap, null, bounds, paint);
			this.drawDigits(canvas);
		} else {
			canvas.drawBitmap(lockedBitmap, null, bounds, paint);
		}
	}

	public final void setHighlighted(boolean on) {
		this.highlighted = on;
	}

	private void drawDigits(Canvas canvas) {
		// Digits are drawn with a null camera at their fixed card positions.
		onesDigit.draw(canvas, null);
		if (tensDigit != null)
			tensDigit.draw(canvas, null);
	}

	@Override
	public final void drawNormal(Canvas canvas, Paint paint, float l, float t, float r, float b) {
		// The flag is drawn only in drawNormal, only when highlighted, and only while not locked.
		bounds.set(l, t, r, b);
		if (!locked) { // regular button
			canvas.drawBitmap(frontBitmap, null, bounds, paint);
			this.drawDigits(canvas);
			if (highlighted)
				canvas.drawBitmap(flagBitmap, null, flagRect, paint);
		} else {
			canvas.drawBitmap(lockedBitmap, null, bounds, paint);
		}
	}
}
