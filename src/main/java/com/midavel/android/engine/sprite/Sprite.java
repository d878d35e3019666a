package com.midavel.android.engine.sprite;

import com.midavel.android.engine.Drawable2;
import com.midavel.android.engine.Updatable;

/** Represents some sort of sprite object */
public interface Sprite extends Drawable2, Updatable {
}
