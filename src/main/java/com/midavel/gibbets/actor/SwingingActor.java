/*
 * Shows a number that rises and sways sideways until its tween group finishes. start makes the
 * sprite visible and unpaused, restarts the group, and sets a velocity up and to the right with a
 * leftward pull. Each update points the sideways acceleration back toward the reference x, so the
 * sprite oscillates around it. intersects returns true for every camera, so the sprite is never
 * treated as off screen. onFinished pauses and hides it until the next start.
 */
package com.midavel.gibbets.actor;

import android.graphics.Bitmap;

import com.midavel.android.engine.Camera;
import com.midavel.android.engine.sprite.graphic.Transformable;
import com.midavel.android.engine.sprite.graphic.tween.TweenListener;
import com.midavel.android.engine.sprite.graphic.action.PendulumTween;
import com.midavel.android.engine.sprite.graphic.action.PositionTween;
import com.midavel.android.engine.sprite.graphic.action.Tween;
import com.midavel.android.engine.sprite.graphic.action.TweenGroup;
import com.midavel.android.engine.easing.DefaultEasing;

/**
 * SwingingActor is a number sprite that swings
 */
public final class SwingingActor extends NumberSprite implements TweenListener {

	private Tween controller;
	private float centerX;

	public SwingingActor(Bitmap bitmap) {
		super(bitmap);
		Tween positionTween = new PositionTween(this, DefaultEasing.getInstance());
		Tween pendulumTween = new PendulumTween(2, 1, 1.7f);
		controller = new TweenGroup(this, new Tween[] { positionTween, pendulumTween }, (byte) 0);
		// The group stays idle until start calls restart.
		controller.setActive(false);
		this.addAction(controller);
	}

	/**
	 * Undoes the pause and hide from onFinished, so a collided actor can be reused.
	 */
	public final void start(float posX, float posY, int value) {
		this.setVisible(true);
		this.setPaused(false);
		this.controller.restart();
		this.setValue(value);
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
		if (this.getVelocityX() > 0 && this.getX() > centerX) {
			this.setAccelerationX(-80);
		} else if (this.getVelocityX() < 0 && this.getX() < centerX) {
			this.setAccelerationX(80);
		}
	}

	@Override
	public final boolean intersects(Camera camera) {
		return true;
	}

	@Override
	public final void onFinished(Tween caller, Transformable other) {
		this.setPaused(true);
		this.setVisible(false);
	}
}
