package com.midavel.gibbets;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.midavel.android.engine.TouchEvent;
import com.midavel.android.engine.sprite.graphic.BitmapSprite;

/** <code>BitmapSprite</code> which is associated with background music button of <code>OptionsScreen</code>. */
final class ReplayButton extends BitmapSprite {
	
	private OptionsScreen owner;
	
	/**
	 * C'tor.
	 * 
	 * @param owner <code>OptionsScreen</code> who owns the button.
	 * @param x X position of button.
	 * @param y Y position of button.
	 * @param image Image to be drawn.
	 */
	ReplayButton(OptionsScreen owner, float x, float y, Bitmap image) {
		
		super(x, y, image);
		
		this.owner = owner;
	}
	
	/**
	 * Invoked on screen touch.
	 * 
	 * @param event
	 * @return true if event was interpreted, false otherwise.
	 */
	@Override
	public final boolean onTouch(TouchEvent event) {
		
		// Only action code 1 toggles music and consumes the event; every other action falls
		// through to the base sprite handling.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.toggleMusic();
			
			return true;
		}
		
		return super.onTouch(event);
	}
}
