/*
 * Hit-testable input target: contains tests a point, and onTouch reports whether the event was
 * taken.
 */
package com.midavel.android.engine;

public interface Touchable {

    public boolean onTouch(TouchEvent touchEvent);

    public boolean contains(float x, float y);
}
