package com.midavel.android.engine.sprite.graphic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.midavel.android.engine.Camera;

/**
 * Tile animator which extends {@link RectSprite}; data structure for the tile
 * animator resides here.
 */
public class TileAnimation extends RectSprite {

	private final Bitmap bitmap;
	private final Rect[] tiles;
	private final RectF destRect;
	/** The index of the tile currently being displayed */
	private int currentTile;
	/** The index of the first tile in the animation */
	private int firstTile;
	/** Frame times specified in nanoseconds */
	private long[] frameTimes;
	/** The total number of frames in the current animation */
	private int frameCount;
	private boolean playing;
	private long elapsed;
	/** The duration of the animation measured in nanoseconds */
	private long cycleDuration;
	private AnimationListener listener;
	private int loopCount;
	private int remainingLoops;
	private int tileCount;

	public TileAnimation(float x, float y, Bitmap bitmap, int rows, int cols,
			byte marker) {
		this(x, y, bitmap, rows, cols);
	}

	private TileAnimation(final float x, final float y, final Bitmap bitmap,
			final int rows, final int cols) {
		// Tile size is the sheet size divided by the grid. For example, 256x128 with 4 cols and 2
		// rows gives 64x64 tiles. Zero rows or cols throw ArithmeticException here.
		super(x, y, bitmap.getWidth() / cols, bitmap.getHeight() / rows);

		// Sheets that do not divide evenly are rejected, so every tile has exactly the same size.
		if (bitmap.getWidth() % cols != 0 || bitmap.getHeight() % rows != 0) {
			throw new IllegalArgumentException("rows or columns wrong.");
		}

		tileCount = cols * rows;

		int width = bitmap.getWidth() / cols;
		int height = bitmap.getHeight() / rows;

		// assemble overlay
		this.bitmap = bitmap;
		this.width = width;
		this.height = height;

		// The tiles to use as sub images of the tile image
		tiles = new Rect[rows * cols];
		int tile = 0;
		// Tiles are numbered row by row from the top left. For example, with 4 cols, tile 5 is row
		// 1, col 1.
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				tiles[tile++] = new Rect(col * width, row * height,
						(col + 1) * width, (row + 1) * height);
			}
		}

		destRect = new RectF(0, 0, width, height);
		currentTile = 0;

		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		paint.setDither(true);
	}

	/**
	 * Stops this animation and restores the initial tile before the
	 * animation-run
	 */
	public final void stop() {
		playing = false;
		setTile(0);
	}

	/**
	 * Sets the index of the tile instantly. Note that any playing animations
	 * will be overriden once they perform a tile update. Also, this is NOT a
	 * startup call as your tile image is arranged from the upper left position
	 * and counted from 0 from left to right on the first line.
	 */
	public final void setTile(final int tile) {
		// Indices of tiles.length or more are ignored, and the current tile stays as it was.
		if (tile < tiles.length) {
			this.currentTile = tile;
		}
	}

	@Override
	protected final void onUpdate(final float dt) {
		super.onUpdate(dt);

		if (playing) {
			// dt is in seconds and is converted to nanoseconds to match frameTimes. For example,
			// 0.016 adds about 16,000,000.
			elapsed += (long) (dt * 1e9f);
			// Modulo keeps the leftover time, but a dt spanning several cycles still counts as one
			// loop.
			if (elapsed > cycleDuration) {
				elapsed %= cycleDuration;
				// -1 loops forever. Otherwise loops + 1 cycles play, since playback continues
				// while remainingLoops is 0.
				if (loopCount != -1) {
					remainingLoops--;
				}
			}
			if (loopCount == -1 || remainingLoops >= 0) {
				final long elapsed = this.elapsed;
				final long[] times = frameTimes;
				final int frameCount = this.frameCount;

				// this implementation means that most tiles spend the same
				// amount of time on the screen, which isn't always so
				int frame = 0;
				for (; frame < frameCount; frame++) {
					// Picks the first frame whose cumulative end time is past elapsed. For
					// example, with 100 ms frames, 250 ms gives frame 2.
					if (times[frame] > elapsed) {
						break;
					}
				}
				// An elapsed time exactly equal to cycleDuration matches no frame, so it is
				// clamped to the last one.
				if (frame == frameCount) {
					frame = frameCount - 1;
				}

				this.currentTile = frame + firstTile;
			} else {
				// The last tile shown stays displayed. Because playing is cleared here, the
				// listener fires once per play call.
				playing = false;

				if (listener != null) {
					listener.onFinished(this);
				}
			}
		}
	}

	@Override
	protected final void onDraw(final Canvas canvas, final Camera camera) {
		final float x = posX;
		final float y = posY;

		destRect.offsetTo(x, y);
		if (rotation == 0 && scaleX == 1 && scaleY == 1) {
			canvas.drawBitmap(bitmap, tiles[currentTile], destRect, paint);

			// Draw outline; if any
			drawOutline(canvas);

		} else {
			canvas.save();
			// apply transformations
			if (rotation != 0) {
				canvas.rotate(rotation, pivotX + x, pivotY + y);
			}
			if (scaleX != 1 || scaleY != 1) {
				canvas.scale(scaleX, scaleY, x + scalePivotX, y + scalePivotY);
			}
			// render
			canvas.drawBitmap(bitmap, tiles[currentTile], destRect, paint);

			// Draw outline; if any
			drawOutline(canvas);

			canvas.restore();
		}
	}

	/**
	 * Plays the animation between the specified first and last tiles of this
	 * tile sheet
	 */
	public final TileAnimation play(final int firstTile, final int lastTile,
			final long frameTime, final int loops,
			final AnimationListener listener) {
		// At least two frames are required. For example, firstTile 3 with lastTile 3 throws.
		if (lastTile - firstTile <= 0) {
			throw new IllegalArgumentException(
					"An animation needs at least two tiles to animate between.");
		}

		final int frames = lastTile - firstTile + 1;

		// Set a few attributes
		this.frameCount = frames;
		this.listener = listener;
		this.loopCount = loops;
		this.remainingLoops = loops;
		this.firstTile = firstTile;

		// Create the frame time array if necessary
		if (frameTimes == null || frameCount > frameTimes.length) {
			frameTimes = new long[frameCount];
		}

		// Cumulative end time of each frame, in nanoseconds
		final long[] times = frameTimes;
		// frameTime is in milliseconds. For example, 100 with three frames gives end times of 100,
		// 200 and 300 ms, stored in nanoseconds.
		final long frameTimeNanos = frameTime * 1000000L;
		for (int i = 0; i < frames; i++) {
			times[i] = (i + 1) * frameTimeNanos;
		}

		this.cycleDuration = times[frames - 1];
		// Calling play again restarts from the first frame. currentTile changes only on the next
		// update.
		this.elapsed = 0;
		this.playing = true;

		return this;
	}

}
