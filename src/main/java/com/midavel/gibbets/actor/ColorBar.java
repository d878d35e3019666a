package com.midavel.gibbets.actor;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.midavel.android.engine.Camera;
import com.midavel.android.engine.sprite.graphic.BitmapSprite;

/**
 * A bar drawn red with a green part whose length follows a ratio
 */
public final class ColorBar extends BitmapSprite {

	private float ratio;

	/**
	 * Starts off screen with the bar full.
	 */
	public ColorBar(Bitmap bitmap) {
		super(-100, -100, bitmap);
		ratio = 1;
	}

	@Override
	protected final void onDraw(Canvas canvas, Camera camera) {
		super.onDraw(canvas, camera);
		paint.setColor(0xffff0000);
		// Red fills the bitmap inset by 1, then green is drawn over it from the left.
		canvas.drawRect(posX + 1, posY + 1, posX + width - 1, posY + height - 1, paint);

		paint.setColor(0xff00ff00);
		// For example, width 102 and ratio 0.5 end the green part at posX + 51.
		canvas.drawRect(posX + 1, posY + 1, posX + 1 + (width - 2) * ratio, posY + height - 1, paint);
	}

	public final void setRatio(float ratio) {
		this.ratio = ratio;
	}

}
