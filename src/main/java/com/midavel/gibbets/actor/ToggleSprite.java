package com.midavel.gibbets.actor;

import android.graphics.Bitmap;

import com.midavel.android.engine.sprite.graphic.Transformable;
import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.android.engine.sprite.graphic.tween.ScaleTween;
import com.midavel.android.engine.sprite.graphic.tween.Tween;
import com.midavel.android.engine.sprite.graphic.tween.TweenListener;
import com.midavel.android.engine.sprite.graphic.tween.TweenSequence;

public final class ToggleSprite extends BitmapSprite implements TweenListener {
	
	private Tween toggler;

	public ToggleSprite(Bitmap bitmap) {
		super(0, 0, bitmap);
		// One pulse scales from 1 up to 1.2, then back to 1.
		ScaleTween grow = new ScaleTween(1, 1, 1.2f);
		ScaleTween shrink = new ScaleTween(1, 1.2f, 1);
		toggler = new TweenSequence(this, grow, shrink);
		toggler.a(false);
		addAction(toggler);
		// The sprite starts hidden and paused; deactivate does nothing if it is already hidden.
		deactivate();
	}

	@Override
	public final void onEvent(Tween source, Transformable target) {
		// Makes the same b() call on the finished tween that activate makes on toggler.
		source.b();		
	}
	
	public final void activate() {
		// The guard stops repeated calls from calling b() again while the sprite is visible.
		if (!isVisible()) {
			setVisible(true);
			setPaused(false);
			toggler.b();
		}
	}
	
	public final void deactivate() {
		if (isVisible()) {
			setVisible(false);
			setPaused(true);
		}
	}

}
