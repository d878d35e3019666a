package com.midavel.android.highscore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HighScoreActivity$RankListView extends View {
	JSONObject data;
	private Paint paint;

	public HighScoreActivity$RankListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initPaint(attrs);
	}

	public HighScoreActivity$RankListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initPaint(attrs);
	}

	private void initPaint(AttributeSet attrs) {
		this.paint = new Paint();
		this.paint.setTextSize(16.0F);
		int color = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android",
				"textColor", -1);
		this.paint.setColor(color);
	}

	private void drawRow(Canvas canvas, float y, String rank, String name,
			String score) {
		float width = getWidth();
		Paint fp = paint;
		fp.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(rank, 0.0F, y, fp);
		canvas.drawText(name, 70.0F, y, fp);
		fp.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(score, width, y, fp);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawRow(canvas, 12.0F, "Rank", "Name", "Score");
		JSONObject data = this.data;
		try {
			if (data != null) {
				int rank = this.data.getInt("rank");
				JSONArray scores = this.data.getJSONArray("scores");
				for (int i = 0; i < scores.length() && i < 5; ++i) {
					JSONObject score = scores.getJSONObject(i);
					String name = score.getString("name");
					if (name != null && name.length() > 15) {
						name = name.substring(0, 15);
					}
					int s = score.getInt("score");
					drawRow(canvas, 35.0F + ((float) i) *23.0F, "" + (rank + i)
							+ ".", name, String.valueOf(s));
				}
			}
		} catch (JSONException e) {
			HighScoreActivity.log(e.getMessage());
		}
	}
}
