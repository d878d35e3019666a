package com.midavel.android.engine.sprite.graphic;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.midavel.android.engine.Camera;
import com.midavel.android.engine.collision.RectCollision;

/** {@link BaseSprite} implementation with width/height */
public class RectSprite extends BaseSprite {

	/** Whether or not the sprite is to be outlined. */
	private boolean outlined = false;
	/** The color to use for outlining this tile. */
	private int outlineColor = 0xFFFF0000;

	/** The size of the RectSprite */
	protected float width;
	protected float height;
	/**
	 * getHitBounds reuses this rect, so each call overwrites the previously returned value.
	 */
	private final RectF bounds;

	/** Hitbox members; note: hitbox is in local coordinates always */
	private float hitLeft;
	private float hitTop;
	private float hitRight;
	private float hitBottom;

	public RectSprite(final float startX, final float startY,
			final float width, final float height) {
		super(startX, startY);
		this.bounds = new RectF();
		this.width = width;
		this.height = height;

		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);

		// Rotation and scaling default to the center. For example, a 40x20 sprite gets pivot (20,
		// 10) relative to its position.
		this.pivotX = width * 0.5F;
		this.pivotY = height * 0.5F;

		this.scalePivotX = this.pivotX;
		this.scalePivotY = this.pivotY;

		// Initialize hitbox to the full size
		this.hitLeft = this.width * 0.0F;
		this.hitTop = this.height * 0.0F;
		this.hitRight = this.width * 1.0F;
		this.hitBottom = this.height * 1.0F;
	}

	@Override
	protected void onDraw(final Canvas canvas, final Camera camera) {
		final float x = posX;
		final float y = posY;

		float left, right, top, bottom;
		// Negative sizes are normalized so that left <= right. For example, x 10 with width -4
		// gives left 6 and right 10.
		if (width < 0) {
			left = x + width;
			right = x;
		} else {
			left = x;
			right = x + width;
		}

		if (height < 0) {
			top = y + height;
			bottom = y;
		} else {
			top = y;
			bottom = y + height;
		}

		// When nothing is transformed, the canvas save/restore is skipped.
		if (rotation == 0 && scaleX == 1 && scaleY == 1) {
			canvas.drawRect(left, top, right, bottom, paint);
			drawOutline(canvas);

		} else {
			canvas.save();

			if (rotation != 0) {
				// Pivots are local, so the position is added to place them in canvas coordinates.
				canvas.rotate(rotation, pivotX + x, pivotY + y);
			}
			if (scaleX != 1 || scaleY != 1) {
				canvas.scale(scaleX, scaleY, x + scalePivotX, y + scalePivotY);
			}

			// The outline is drawn inside the same transform, so it rotates and scales with the
			// fill.
			canvas.drawRect(left, top, right, bottom, paint);
			// Draw outline; if any
			drawOutline(canvas);

			canvas.restore();
		}
	}

	@Override
	public void reset() {
		super.reset();

		// Reset members to default state
		final float w = this.width;
		final float h = this.height;
		// Recomputed from the current size, which discards any custom pivot set with setPivot or
		// setScalePivot.
		this.pivotX = w * 0.5F;
		this.pivotY = h * 0.5F;

		this.scalePivotX = this.pivotX;
		this.scalePivotY = this.pivotY;
	}

	@Override
	public final float getBaseHeight() {
		return height;
	}

	@Override
	public final float getBaseWidth() {
		return width;
	}

	@Override
	public final float getHeight() {
		return height;
	}

	@Override
	public final float getWidth() {
		return width;
	}

	/** Returns the center x with respect to the world */
	public final float getCenterX() {
		return posX + width * 0.5F;
	}

	public final float getCenterY() {
		return posY + height * 0.5F;
	}

	/** Sets the logical center (x,y) with respect to the world */
	public final void setCenter(final float x, final float y) {
		this.posX = x - width * 0.5F;
		this.posY = y - height * 0.5F;
		onTransformChanged();
	}

	/**
	 * Draws the outline of this tile. This method is called each time the tile
	 * is drawn, but only opens a single <code>if</code> clause if
	 * {@link #outlined} is false.
	 * 
	 * @param g
	 *            the canvas to draw this tile to
	 */
	protected final void drawOutline(final Canvas g) {
		if (outlined) {
			// The fill color is saved and restored so later draws keep it.
			final int color = paint.getColor();
			paint.setColor(outlineColor);
			g.drawRect(getHitBounds(), paint);
			paint.setColor(color);
		}
	}

	/** Returns the globalized bounds */
	public final RectF getHitBounds() {
		final float left = posX + hitLeft;
		final float top = posY + hitTop;
		final float right = posX + hitRight;
		final float bottom = posY + hitBottom;

		this.bounds.set(left, top, right, bottom);
		return bounds;
	}

	@Override
	public boolean contains(float x, float y) {
		return RectCollision.hitTest(this, x, y);
	}

	@Override
	public boolean intersects(final Camera camera) {
		final float left = camera.getLeft();
		final float top = camera.getTop();
		final float right = camera.getRight();
		final float bottom = camera.getBottom();

		final float width = this.width;
		final float height = this.height;

		final float x = posX;
		final float y = posY;
		// Uses the unscaled size and includes touching edges, so a sprite flush with the camera
		// border counts as visible.
		return !(x > right) && !(x + width < left) && !(y > bottom)
				&& !(y + height < top);
	}

}
