package com.midavel.android.engine;

/**
 * 精灵抽象使用应该是一个能被绘制,渲染的动画元件
 */
public interface Sprite extends Drawable, Updatable {

}
