/*
 * The two screen orientations, landscape and portrait.
 */
package com.midavel.android.engine;

// 横竖屏枚举语义设定
public enum Orientation {
    LANDSCAPE,
    PORTRAIT
}
