/*
 * Draws an integer as a row of glyphs cut from a sprite sheet: frames 0 to 9 for digits, and frame
 * 10 for positive or 11 for negative values when a sign is shown. setValue splits the magnitude
 * into digits, stored least significant first, and recomputes width and the scale pivot; onDraw
 * places each glyph one digit width apart starting at posX.
 */
package com.midavel.gibbets.actor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.midavel.android.engine.Camera;
import com.midavel.android.engine.sprite.graphic.RectSprite;

public class NumberSprite extends RectSprite {
	
	private int value;
	private int[] digits = new int[10];
	private int digitCount;
	private float digitWidth;
	
	private SpriteSheet atlas;
	private RectF glyphRect;
	
	private boolean withSign;
	private boolean signAtStart;

	public NumberSprite(float x, float y, Bitmap bitmap, int chars, boolean sign, boolean signFirst) {
		super(x, y, 1, 1);
		atlas = new SpriteSheet(bitmap, chars);
		int frameWidth = atlas.getFrameWidth();
		int frameHeight = atlas.getFrameHeight();
		glyphRect = new RectF(0, 0, frameWidth, frameHeight);
		float f = 0.7f;
		// Glyphs step by 70% of the frame width, truncated to whole pixels, so neighbouring frames
		// overlap; a 20-pixel frame gives a 14-pixel step.
		digitWidth = (int) (glyphRect.width() * f);
		width = digitWidth;
		height = glyphRect.height();
		withSign = sign;
		signAtStart = signFirst;
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);
	}
	
	public NumberSprite(Bitmap bitmap) {
		this(0, 0, bitmap, 11, true, false);
	}
	
	public NumberSprite(float x, float y, Bitmap bitmap, int chars) {
		this(x, y, bitmap, chars, false, false);
	}

	public final void setValue(int value) {
		this.value = value;
		// Digits come from the magnitude; the signed value stays in the field for onDraw to pick
		// the sign frame.
		value = value > 0 ? value : -value;
		int[] digits = this.digits;
		if (value == 0) {
			digits[0] = 0;
			digitCount = 1;
		}
		else {
			int count = 0;
			// At most 10 digits, the size of the array; 305 yields digits 5, 0, 3 and a count of
			// 3.
			while(count < 10 && value > 0) {
				digits[count] = value % 10;
				value /= 10;
				count++;
			}
			digitCount = count;
		}
		
		width = digitWidth * digitCount;
		// The sign slot is reserved even for value 0, where onDraw draws no sign.
		if (withSign)
			width += digitWidth;
		
		scalePivotX = width * 0.5f;
		scalePivotY = height * 0.5f;
	}
	
	@Override
	protected final void onDraw(Canvas canvas, Camera camera) {
		// save and restore confine the optional scale to this sprite's drawing.
		canvas.save();
		if (scaleX != 1 || scaleY != 1) {
			canvas.scale(scaleX, scaleY, posX + scalePivotX, posY + scalePivotY);
		}
		float dw = digitWidth;
		float y = posY;
		float x = posX;
		int i;
		if (withSign && value != 0) {
			// With signAtStart true the sign goes in slot digitCount, after the digits; otherwise
			// in slot 0, and the digits shift right by one.
			i = signAtStart ? digitCount : 0;
			glyphRect.offsetTo(i * dw + x, y);
			Rect src = atlas.getFrame(value > 0 ? 10 : 11);
			canvas.drawBitmap(atlas.getBitmap(), src, glyphRect, paint);
		}
		i = withSign && !signAtStart ? 1 : 0;
		for (int d = 0; d < digitCount; d++) {
			glyphRect.offsetTo((i + d) * dw + x, y);
			// Reads the digits from the most significant end so they run left to right.
			Rect src = atlas.getFrame(digits[digitCount - 1 - d]);
			canvas.drawBitmap(atlas.getBitmap(), src, glyphRect, paint);
		}
		
		canvas.restore();
	}


}
