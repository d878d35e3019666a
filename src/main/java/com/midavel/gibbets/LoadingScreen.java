/*
 * Builds the scene shown while the game loads: a background plus one layer holding a bar back, a
 * fill, a frame, a caption and a numeric percentage. setProgress resizes the shared barRect, which
 * LoadingBarFill draws its image into, and updates the number, so the bar grows from its left edge
 * as loading steps report in. The back key exits the game from this screen.
 */
package com.midavel.gibbets;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.KeyEvent;

import com.midavel.android.engine.Background;
import com.midavel.android.engine.BitmapLoader;
import com.midavel.android.engine.Scene;
import com.midavel.android.engine.sprite.Renderable;
import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.gibbets.actor.NumberSprite;

public final class LoadingScreen extends Scene {
	
	private Game game;
	
	private float screenWidth;
	private float screenHeight;
	
	private NumberSprite progressText;
	
	private int barWidth;
	private int barHeight;
	private float barX;
	private int barY;
	
	/**
	 * Destination rectangle for LoadingBarFill.onDraw. Its left, top and bottom stay fixed; only
	 * the right edge follows the percentage.
	 */
	protected RectF barRect;
	
	public LoadingScreen(Game game) {
		super(1);
		
		this.game = game;
		
		screenWidth = game.camera.getWidth();
		screenHeight = game.camera.getHeight();
		
		AssetManager assets = game.getAssets();
		
		Bitmap loadingBack = BitmapLoader.loadBitmapFromAssets(assets, "loading_back");
		Bitmap loadingBarBack = BitmapLoader.loadBitmapFromAssets(assets, "loading_bar_back");
		Bitmap loadingBarFill = BitmapLoader.loadBitmapFromAssets(assets, "loading_bar_front");
		Bitmap loadingBarFrame = BitmapLoader.loadBitmapFromAssets(assets, "loading_bar_frame");
		Bitmap loadingCaption = BitmapLoader.loadBitmapFromAssets(assets, "loading_caption");
		Bitmap loadingFont = BitmapLoader.loadBitmapFromAssets(assets, "loading_font");
		
		barWidth = loadingBarFill.getWidth();
		barHeight = loadingBarFill.getHeight();
		// Centers the back image on the screen; the fill and barRect share this left edge.
		barX = screenWidth * 0.5F - loadingBarBack.getWidth() * 0.5F;
		barY = 50;
		
		
		addBackground(new Background(loadingBack));
		
		
		BitmapSprite barBackSprite = new BitmapSprite(barX, barY, loadingBarBack);
		
		LoadingBarFill barFillSprite = new LoadingBarFill(this, barX, barY, loadingBarFill);
		
		// Starts zero wide, since both its left and right edges are barX.
		barRect = new RectF(barX, barY, barX, barY + barHeight);
		
		
		// The frame is centered on its own width and drawn 2 pixels above the bar.
		BitmapSprite barFrameSprite = new BitmapSprite(screenWidth * 0.5F - loadingBarFrame.getWidth() * 0.5F, barY - 2, loadingBarFrame);
		
		
		// The caption's right edge lands on the screen center, and the number starts 5 pixels to
		// its right.
		BitmapSprite progressSignSprite = new BitmapSprite(
				screenWidth * 0.5F - loadingCaption.getWidth(),
				barY + 4,
				loadingCaption);
		
		progressText = new NumberSprite(
				progressSignSprite.getX() + loadingCaption.getWidth() + 5.0F,
				progressSignSprite.getY(),
				loadingFont,
				11,
				true,
				true);
		
		addAllToLayer(0, new Renderable[]{barBackSprite, barFillSprite, barFrameSprite, progressSignSprite, progressText});
		
		// Starts at 1 percent, so a sliver of the fill and the digit 1 show before loading begins.
		setProgress(1);
	}
	
	public final void setProgress(int percent) {
		// The right edge is barX + barWidth * percent / 100, with no clamp. For example, a
		// 300-pixel fill at 40 percent draws 120 pixels; values above 100 draw past the fill
		// image's width.
		barRect.set(barX, barY, barX + barWidth * percent / 100.0F, barY + barHeight);
		progressText.setValue(percent);
	}
	
	@Override
	public final boolean onKey(int keyCode, KeyEvent keyEvent) {
		
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back consumes the key and exits the game; every other key goes to Scene's own
				// handling.
				game.exitGame();
				return true;
			default:
				return super.onKey(keyCode, keyEvent);
		}
	}
}
