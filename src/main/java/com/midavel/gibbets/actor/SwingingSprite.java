/*
 * Sways an image sideways while it rises, until its tween group finishes. start makes it visible
 * and unpaused, restarts the group, and sets a velocity up and to the right with a leftward pull.
 * Each update points the sideways acceleration back toward the reference x, so the sprite
 * oscillates around it. onFinished pauses and hides it until the next start.
 */
package com.midavel.gibbets.actor;

import android.graphics.Bitmap;

import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.android.engine.sprite.graphic.Transformable;
import com.midavel.android.engine.sprite.graphic.tween.TweenListener;
import com.midavel.android.engine.sprite.graphic.action.PendulumTween;
import com.midavel.android.engine.sprite.graphic.action.PositionTween;
import com.midavel.android.engine.sprite.graphic.action.Tween;
import com.midavel.android.engine.sprite.graphic.action.TweenGroup;
import com.midavel.android.engine.easing.DefaultEasing;

/**
 * SwingingSprite is a bitmap sprite that swings
 */
public final class SwingingSprite extends BitmapSprite implements TweenListener {

	private Tween controller;
	private float centerX;

	public SwingingSprite(Bitmap image) {
		super(0, 0, image);
		Tween positionTween = new PositionTween(this, DefaultEasing.getInstance());
		Tween pendulumTween = new PendulumTween(2, 1, 1.7f);
		controller = new TweenGroup(this, new Tween[] { positionTween, pendulumTween }, (byte) 0);
		// start() sets the velocity again, since a pool reset zeroes it.
		this.setVelocityY(-40);
		// The group stays idle until start calls restart.
		controller.setActive(false);
		this.addAction(controller);
	}

	/**
	 * Undoes the pause and hide from onFinished, so a collided sprite can be reused.
	 */
	public final void start(float posX, float posY) {
		this.setVisible(true);
		this.setPaused(false);
		this.controller.restart();
		this.setAlpha(1);
		this.setScale(1, 1);
		this.setCenter(posX, posY);
		this.setVelocity(40, -40);
		this.setAccelerationX(-80);
		// This is the starting left edge, because setCenter puts the center at posX. With vx 40
		// and ax -80, the sprite is 10 units right of it at 0.5 s and back at it at 1 s.
		this.centerX = posX - this.width * .5f;
	}

	@Override
	protected final void onUpdate(float elapsedTime) {
		super.onUpdate(elapsedTime);
		// The acceleration changes only once the sprite has passed the reference x while still
		// moving away from it, which keeps the swing centered on that x.
		if (this.getVelocityX() > 0 && this.getX() > centerX) {
			this.setAccelerationX(-80);
		} else if (this.getVelocityX() < 0 && this.getX() < centerX) {
			this.setAccelerationX(80);
		}
	}

	@Override
	public final void onFinished(Tween caller, Transformable other) {
		this.setPaused(true);
		this.setVisible(false);
	}
}
