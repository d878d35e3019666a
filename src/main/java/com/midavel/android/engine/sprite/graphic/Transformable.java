package com.midavel.android.engine.sprite.graphic;

import com.midavel.android.engine.Touchable;
import com.midavel.android.engine.sprite.Sprite;

/** Represents a sprite which can be tweened */
public interface Transformable extends Sprite, Touchable {

	/** Sets the scale along x and y */
	void setScale(float scaleX, float scaleY);

	/** Returns the width of the sprite */
	float getWidth();

	/** Returns the height of the sprite */
	float getHeight();

	/** Returns the base width of the sprite */
	float getBaseWidth();

	/** Returns the base height of the sprite */
	float getBaseHeight();

	/** Sets the rotation of the sprite */
	void setRotation(float angle);

	/** Sets the alpha value of the sprite */
	void setAlpha(float alpha);

	/** Returns the horizontal position of the sprite */
	float getX();

	/** Returns the vertical position of the sprite */
	float getY();

	/** Sets the position of the sprite */
	void setPosition(float x, float y);
}
