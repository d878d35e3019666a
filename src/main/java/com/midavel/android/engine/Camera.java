/*
 * Tracks a world-space rectangle (left, top, right, bottom), mirrored in a RectF, with width from
 * the constructor and height fixed at 320 units. setViewSize derives the world-to-screen scale,
 * applyTo applies it to a Canvas, and toWorldX/toWorldY invert it for touch input. When following
 * is on, update moves the centre toward a followed sprite's centre or else the target point, by at
 * most maxSpeed units per second on each axis. Once it reaches the target it snaps there and
 * tracks it directly. centerAt and setTopLeft keep the four edges and bounds in step.
 */
package com.midavel.android.engine;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.midavel.android.engine.sprite.graphic.BaseSprite;

/**
 * 摄影机
 */
public final class Camera implements Updatable {

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }

    public float getTop() {
        return top;
    }

    public float getBottom() {
        return bottom;
    }

    public float getWidth() {
        return right - left;
    }

    public float getHeight() {
        return bottom - top;
    }

    public float getCenterX() {
        return (left + right) * 0.5f;
    }

    public float getCenterY() {
        return (top + bottom) * 0.5f;
    }

    /**
     * Shifts the whole rectangle by the distance from its centre to (x, y), keeping width and
     * height, and offsets bounds by the same amount; e.g. moving centre (240,160) to (300,160)
     * adds 60 to left and right.
     */
    private void centerAt(float x, float y) {
        float deltaX = x - getCenterX();
        float deltaY = y - getCenterY();
        left += deltaX;
        right += deltaX;
        top += deltaY;
        bottom += deltaY;

        bounds.offset(deltaX, deltaY);
    }

    public RectF getBounds() {
        return bounds;
    }

    /**
     * Height is fixed at 320 world units, so a width of 480 and a 960x640 view later give a scale
     * of 2 on both axes.
     */
    public Camera(float width) {
        left = 0f;
        right = left + width;
        top = 0f;
        bottom = 320f;
        bounds = new RectF(left, top, right, bottom);
    }

    private com.badlogic.gdx.math.Vector2 targetPoint = new com.badlogic.gdx.math.Vector2();
    private MainThreadTimedAction arrivalListener;
    private boolean arrived;
    private float left;
    private float right;
    private float top;
    private float bottom;
    private float viewWidth;
    private float viewHeight;
    private float scaleX;
    private float scaleY;
    private float invScaleX;
    private float invScaleY;
    private float maxSpeedX;
    private float maxSpeedY;
    private float speedX;
    private float speedY;
    private boolean followEnabled;
    private BaseSprite followTarget;
    private RectF bounds;


    /**
     * 将屏幕坐标转换为世界坐标X
     */
    public float toWorldX(float screenX) {
        // Screen pixels divided by scale, plus the left edge: with scaleX 2 and left 100, screenX
        // 50 maps to 125. Before setViewSize the scale is 0 and the input passes through
        // unchanged.
        return scaleX != 0f ? (screenX / scaleX + left) : screenX;
    }

    /**
     * 将屏幕坐标转换为世界坐标Y
     */
    public float toWorldY(float screenY) {
        return scaleY != 0f ? (screenY / scaleY + top) : screenY;
    }

    /**
     * 设置视口尺寸
     */
    public void setViewSize(float w, float h) {
        // Scale is view size over world size; centerAt and setTopLeft keep the size, so moving the
        // camera leaves the scale valid.
        viewWidth = w;
        viewHeight = h;
        // 缩放比设置
        scaleX = viewWidth / (right - left);
        scaleY = viewHeight / (bottom - top);
        invScaleX = 1f / scaleX;
        invScaleY = 1f / scaleY;
    }

    public void applyTo(Canvas canvas) {
        // With scale before translate, each drawn point is first shifted by -left/-top and then
        // scaled, so world (left, top) lands at screen (0, 0).
        canvas.scale(scaleX, scaleY);
        canvas.translate(-left, -top);
    }

    /**
     * Moves the rectangle so its top-left is (x, y), keeping width and height, and moves bounds to
     * the same corner.
     */
    public void setTopLeft(float x, float y) {
        float deltaX = right - left;
        float deltaY = bottom - top;
        left = x;
        right = left + deltaX;
        top = y;
        bottom = top + deltaY;

        bounds.offsetTo(left, top);
    }

    @Override
    public void update(float deltaTime) {
        if (followEnabled) {
            BaseSprite player = followTarget;
            com.badlogic.gdx.math.Vector2 targetPoint = this.targetPoint;
            float targetX = 0;
            float targetY = 0;
            // A followed sprite takes priority over the stored target point.
            if (player != null) {
                float[] center = player.getCenter();
                targetX = center[0];
                targetY = center[1];
            } else if (targetPoint != null) {
                targetX = targetPoint.x;
                targetY = targetPoint.y;
            } else {
                targetX = getWidth() * 0.5f;
                targetY = getHeight() * 0.5f;
            }
            if (!arrived) {
                // 速度有加速度
                if (speedX != 0 || speedY != 0) {
                    // speedX/speedY act as acceleration on the speed cap: each frame adds speed
                    // times delta to maxSpeed, so the camera can move faster the longer it
                    // travels.
                    this.maxSpeedX += speedX * deltaTime;
                    this.maxSpeedY += speedY * deltaTime;
                }

                float cx = getCenterX();
                float cy = getCenterY();
                float deltaX = targetX - cx;
                float deltaY = targetY - cy;
                float newCX;
                float newCY;
                // Each axis steps by the remaining distance clamped to maxSpeed * deltaTime in its
                // direction; e.g. deltaX 50, maxSpeedX 200 and deltaTime 0.1 give a step of 20.
                if (deltaX > 0) {
                    newCX = Math.min(deltaX, maxSpeedX * deltaTime);
                } else {
                    newCX = Math.max(deltaX, -maxSpeedX * deltaTime);
                }
                if (deltaY > 0) {
                    newCY = Math.min(deltaY, maxSpeedY * deltaTime);
                } else {
                    newCY = Math.max(deltaY, -maxSpeedY * deltaTime);
                }
                // Arrival needs both axes to cover their full remaining distance in this step; the
                // camera then lands exactly on the target and follows it directly on later
                // updates.
                if (deltaX == newCX && deltaY == newCY) {
                    arrived = true;
                    centerAt(targetX, targetY);
                    if (arrivalListener != null) {
                        arrivalListener = null;
                    }
                } else {
                    centerAt(cx + newCX, cy + newCY);
                }
            } else {
                centerAt(targetX, targetY);
            }
        }
    }
}
