package com.midavel.android.engine.sprite;

import com.midavel.android.engine.Drawable;
import com.midavel.android.engine.Updatable;

/** Represents some sort of sprite object */
public interface Sprite extends Drawable, Updatable {
}
