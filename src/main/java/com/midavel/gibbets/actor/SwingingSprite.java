package com.midavel.gibbets.actor;

import android.graphics.Bitmap;

import com.midavel.android.engine.sprite.graphic.BitmapSprite;
import com.midavel.android.engine.sprite.graphic.Transformable;
import com.midavel.android.engine.sprite.graphic.action.CollisionListener;
import com.midavel.android.engine.sprite.graphic.action.PendulumTween;
import com.midavel.android.engine.sprite.graphic.action.PositionTween;
import com.midavel.android.engine.sprite.graphic.action.Tween;
import com.midavel.android.engine.sprite.graphic.action.TweenGroup;
import com.midavel.android.engine.sprite.graphic.action.easing.Linear;

/**
 * SwingingSprite is a bitmap sprite that swings
 */
public final class SwingingSprite extends BitmapSprite implements CollisionListener {

	private Tween controller;
	private float centerX;

	public SwingingSprite(Bitmap image) {
		super(0, 0, image);
		Tween positionTween = new PositionTween(this, Linear.getInstance());
		Tween pendulumTween = new PendulumTween(2, 1, 1.7f);
		controller = new TweenGroup(new Tween[] { positionTween, pendulumTween }, (byte) 0);
		// Vertical velocity is set only here; start() sets only the X velocity.
		this.setVelocityY(-40);
		controller.setEnabled(false);
		this.addAction(controller);
	}

	/**
	 * Undoes the pause and hide from onCollision, so a collided sprite can be reused.
	 */
	public final void start(float posX, float posY) {
		this.setVisible(true);
		this.setPaused(false);
		this.controller.restart();
		this.setAlpha(1);
		this.setScale(1, 1);
		this.setCenter(posX, posY);
		this.setVelocityX(40);
		this.setAccelerationX(-80);
		// centerX is the left edge at the start position. For example, width 30 centred at 100
		// gives 85.
		this.centerX = posX - this.width * .5f;
	}

	@Override
	protected final void onUpdate(float elapsedTime) {
		super.onUpdate(elapsedTime);
		// Acceleration flips whenever the sprite passes centerX, so it rocks horizontally around
		// the start.
		if (this.getVelocityX() > 0 && this.getX() > centerX) {
			this.setAccelerationX(-80);
		} else if (this.getVelocityX() < 0 && this.getX() < centerX) {
			this.setAccelerationX(80);
		}
	}

	@Override
	public final void onCollision(Tween caller, Transformable other) {
		// Stays paused and hidden until the next start().
		this.setPaused(true);
		this.setVisible(false);
	}
}
