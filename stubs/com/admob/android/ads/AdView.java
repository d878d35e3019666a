// Stand-in for the AdMob SDK's banner view (com.admob.android.ads.AdView), which is not available here.
// It draws a banner-sized placeholder box with the word "Ad"; the game shows and hides it itself.
package com.admob.android.ads;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class AdView extends View {
	private final Paint paint = new Paint();
	private final int height;

	public AdView(Activity activity) {
		super(activity);
		this.height = (int) (48 * activity.getResources().getDisplayMetrics().density);
		this.paint.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				resolveSize(this.height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(Color.LTGRAY);
		canvas.drawRect(0, 0, w, h, this.paint);
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setColor(Color.DKGRAY);
		canvas.drawRect(1, 1, w - 1, h - 1, this.paint);
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setTextAlign(Paint.Align.CENTER);
		this.paint.setTextSize(h / 2f);
		canvas.drawText("Ad", w / 2f, h * 0.68f, this.paint);
	}
}
