package com.midavel.android.engine.easing;

/**
 * Interface above all easing specific functions.
 */
public interface Easing {

	/**
	 * Shared instance obtained when this interface is first initialized.
	 */
	public static Easing DEFAULT = DefaultEasing.getInstance();
	
	public float ease(float time, float duration);

}
