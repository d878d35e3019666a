package com.midavel.gibbets.actor;

import android.graphics.Bitmap;

import com.badlogic.gdx.physics.box2d.Joint;

/*
 * The indicator hooked to a figure's head.
 */
public class Meter extends FrameSprite {

	/**
	 * The hook joint to the last link, set and destroyed by Gallows.
	 */
	protected Joint joint;

	public Meter(Bitmap[] frames) {
		super(frames);
	}

	/**
	 * Empty hooks for subclasses. Gallows passes values from 0 to 1.
	 */
	public void setProgress(float progress){

	}

	public void onFinish(){

	}
}
