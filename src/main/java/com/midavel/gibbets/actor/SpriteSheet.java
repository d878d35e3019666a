/*
 * Cuts a one-row sprite sheet into frame rectangles of equal width, numbered left to right, and
 * hands them out by index together with the bitmap and the frame size.
 */
package com.midavel.gibbets.actor;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Represents a sprite sheet image. All sprite must have the same width and
 * height in a sprite sheet
 */
public final class SpriteSheet {

	private int frameWidth, frameHeight;
	private Rect[] frames;
	private Bitmap bitmap;
	private int frameCount;

	public SpriteSheet(Bitmap spriteSheet, int columns) {
		int rows = 1;
		// rows is fixed at 1, so only the width is really checked: a width of 100 with 3 columns
		// throws, while 96 gives frames 32 wide.
		if (spriteSheet.getWidth() % columns != 0 || spriteSheet.getHeight() % rows != 0) {
			throw new IllegalArgumentException("rows or columns wrong.");
		}

		this.frameCount = rows * columns;

		int frameWidth = spriteSheet.getWidth() / columns;
		int frameHeight = spriteSheet.getHeight() / rows;

		this.bitmap = spriteSheet;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;

		frames = new Rect[frameCount];

		int frameNumber = 0;
		for (int j = 0; j <= (rows - 1); j++) {
			for (int i = 0; i < columns; i++) {
				frames[frameNumber] = new Rect(frameWidth * i, frameHeight * j, frameWidth * (i + 1), frameHeight
						* (j + 1));
				frameNumber++;
			}
		}

	}

	public final int getFrameWidth() {
		return frameWidth;
	}

	public final int getFrameHeight() {
		return frameHeight;
	}

	public final Rect getFrame(int frameIndex) {
		// An index at or past the frame count returns null; a negative index is not caught and
		// throws.
		return frameIndex < this.frameCount ? frames[frameIndex] : null;
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

}
