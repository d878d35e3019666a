/*
 * Something that draws itself onto a Canvas in the space of a given Camera.
 */
package com.midavel.android.engine;

import android.graphics.Canvas;

public interface Drawable {

    void draw(Canvas canvas, Camera camera);
}
