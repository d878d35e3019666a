package com.midavel.gibbets.actor;

import android.graphics.Bitmap;

import com.midavel.android.engine.sprite.graphic.Transformable;
import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.android.engine.sprite.graphic.tween.ScaleTween;
import com.midavel.android.engine.sprite.graphic.action.Tween;
import com.midavel.android.engine.sprite.graphic.tween.TweenListener;
import com.midavel.android.engine.sprite.graphic.action.TweenSequence;

public final class ToggleSprite extends BitmapSprite implements TweenListener {
	
	private Tween toggler;

	public ToggleSprite(Bitmap bitmap) {
		super(0, 0, bitmap);
		// One pulse scales from 1 up to 1.2, then back to 1.
		ScaleTween grow = new ScaleTween(1, 1, 1.2f);
		ScaleTween shrink = new ScaleTween(1, 1.2f, 1);
		toggler = new TweenSequence(this, grow, shrink);
		toggler.setActive(false);
		addAction(toggler);
		// The sprite starts hidden and paused; deactivate does nothing if it is already hidden.
		deactivate();
	}

	@Override
	public final void onFinished(Tween source, Transformable target) {
		// Makes the same restart() call on the finished tween that activate makes on toggler.
		source.restart();		
	}
	
	public final void activate() {
		// The guard stops repeated calls from calling restart() again while the sprite is visible.
		if (!isVisible()) {
			setVisible(true);
			setPaused(false);
			toggler.restart();
		}
	}
	
	public final void deactivate() {
		if (isVisible()) {
			setVisible(false);
			setPaused(true);
		}
	}

}
