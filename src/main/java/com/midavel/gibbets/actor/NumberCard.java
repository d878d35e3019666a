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

	private Bitmap frontBitmap, backBitmap, selectedBitmap, flagBitmap;
	private boolean selected;
	private int count;
	private TileAnimation tensDigit, onesDigit;
	private RectF flagRect;
	private RectF bounds4;
	private boolean highlighted2 = false;

	/**
	 * flagBitmap must be non-null, because its size is read here.
	 */
	public NumberCard(float x, float y, float width, float height, Bitmap front, Bitmap back, Bitmap bitmapOnSelect,
			Bitmap digits, Bitmap flagBitmap, boolean selected, int count, boolean notCompleted) {
		super(x, y, width, height);
		this.frontBitmap = front;
		this.backBitmap = back;
		this.selectedBitmap = bitmapOnSelect;
		this.selected = selected;
		this.count = count;
		this.flagBitmap = flagBitmap;
		this.highlighted2 = notCompleted;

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

		bounds4 = new RectF();
		this.setRenderer(this);
	}

	/**
	 * Sets the selected state of this NumberCard
	 */
	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Returns true if this NumberCard is selected
	 */
	public final boolean isSelected() {
		return selected;
	}

	/**
	 * Returns the count this NumberCard was created with; the number shown is
	 * one more
	 */
	public final int getCount() {
		return count;
	}

	/**
	 * When selected, only the selected bitmap is drawn, with no digits.
	 */
	@Override
	public final void drawOutline(Canvas canvas, Paint paint, float l, float t, float r, float b) {
		bounds4.set(l, t, r, b);
		if (!selected) { // regular button
			canvas.drawBitmap(backBitmap, null, bounds4, paint);
			this.drawDigits(canvas);
		} else {
			canvas.drawBitmap(selectedBitmap, null, bounds4, paint);
		}
	}

	public final void setHighlighted(boolean on) {
		this.highlighted2 = on;
	}

	private void drawDigits(Canvas canvas) {
		// Digits are drawn with a null camera at their fixed card positions.
		onesDigit.draw(canvas, null);
		if (tensDigit != null)
			tensDigit.draw(canvas, null);
	}

	@Override
	public final void drawFill(Canvas canvas, Paint paint, float l, float t, float r, float b) {
		// The flag is drawn only in drawFill, only when highlighted, and only while not selected.
		bounds4.set(l, t, r, b);
		if (!selected) { // regular button
			canvas.drawBitmap(frontBitmap, null, bounds4, paint);
			this.drawDigits(canvas);
			if (highlighted2)
				canvas.drawBitmap(flagBitmap, null, flagRect, paint);
		} else {
			canvas.drawBitmap(selectedBitmap, null, bounds4, paint);
		}
	}
}
