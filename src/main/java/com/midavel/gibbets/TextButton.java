/*
 * Touchable rectangle sprite that draws a state-dependent background through its ButtonRenderer,
 * then an image or highlight outline, then optional centred text. onTouch arms a press on
 * ACTION_DOWN and calls the ButtonListener on the matching ACTION_UP. onDraw reads the same
 * pressed flag to choose the paint and renderer method. onTransformChanged recomputes the text
 * anchor from position and font metrics.
 */
package com.midavel.gibbets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.midavel.android.engine.Camera;
import com.midavel.android.engine.TouchEvent;
import com.midavel.android.engine.sprite.graphic.RectSprite;

public class TextButton extends RectSprite {

    private static float scale = .7f;
    private static final Typeface defaultFont = Typeface.SANS_SERIF;
    private Bitmap image;
    private Paint buttonPaint;
    private String text;
    /**
     * Only the highlight outline depends on this; hide() clears it.
     */
    private boolean outlineVisible = true;
    private int color;
    private float textY;
    private boolean highlighted = false;
    private ButtonListener listener;
    private boolean pressed = false;
    private boolean enabled = true;
    private float textX;
    private RectF imageBounds;
    /**
     * A separate pressed paint is kept, so setEnabled's alpha change on buttonPaint does not dim
     * pressed drawing.
     */
    private Paint pressedPaint;
    private ButtonRenderer renderer;

    public TextButton(float x, float y, float width, float height) {
        super(x, y, width, height);
        buttonPaint = new Paint();
        buttonPaint.setTextAlign(Paint.Align.CENTER);
        buttonPaint.setAntiAlias(true);
        buttonPaint.setFilterBitmap(true);
        buttonPaint.setDither(true);

        pressedPaint = new Paint();
        pressedPaint.setTextAlign(Paint.Align.CENTER);
        pressedPaint.setAntiAlias(true);
        pressedPaint.setFilterBitmap(true);
        pressedPaint.setDither(true);

        // Image destination rectangle, taken from the position and size at construction.
        imageBounds = new RectF(posX, posY, posX + this.width, posY + this.height);

        // setRenderer replaces this default; a null renderer skips the background step.
        renderer = new StrokeRectDrawer(this);
    }

    public final void hide() {
        outlineVisible = false;
    }

    @Override
    protected final void onDraw(Canvas canvas, Camera camera) {
        if (renderer != null) {
            if (pressed) {
                renderer.drawPressed(canvas, pressedPaint, posX, posY, posX + width, posY + height);
            } else {
                renderer.drawNormal(canvas, buttonPaint, posX, posY, posX + width, posY + height);
            }
        }

        // An image takes precedence; the outline needs no image, outlineVisible and highlighted.
        if (image != null) {
            canvas.drawBitmap(image, null, imageBounds, buttonPaint);
        } else if (outlineVisible) {
            if (highlighted) {
                buttonPaint.setColor(color);
                buttonPaint.setAlpha(255);
                buttonPaint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(posX, posY, posX + width, posY + height, buttonPaint);
            }

        }
        if (text != null) {
            if (pressed) {
                canvas.drawText(text, textX, textY, pressedPaint);
            } else {
                canvas.drawText(text, textX, textY, buttonPaint);
            }
        }

    }

    @Override
    protected final void onTransformChanged() {
        super.onTransformChanged();
        Paint.FontMetrics metrics = buttonPaint.getFontMetrics();
        textX = this.getCenterX();
        // Baseline: centre the font's full height in the button, then add the text size. For posY
        // 100, height 60, metrics height 20 and size 16: 100 + 20 + 16 = 136.
        textY = posY + (height - (metrics.bottom - metrics.top)) * 0.5f + buttonPaint.getTextSize();
    }

    /**
     * A disabled button is drawn at half alpha and consumes no touch events.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        buttonPaint.setAlpha(enabled ? 255 : 127);
    }

    public final void setImage(Bitmap image) {
        this.image = image;
    }

    @Override
    public final boolean onTouch(TouchEvent event) {
        // A hidden or disabled sprite consumes no touch events.
        if (!isVisible() || !enabled)
            return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                return true;
            // Fires only if the press was armed here by ACTION_DOWN. An armed release with no
            // listener still returns true.
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    pressed = false;
                    if (listener != null) {
                        listener.onPressed(this);
                        return true;
                    }
                } else
                    return false;
                break;
            // Moves during an armed press are consumed; moves without one are not.
            case MotionEvent.ACTION_MOVE:
                if (!pressed) {
                    return false;
                }
                break;
            // Disarms, so a later ACTION_UP no longer calls the listener.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                pressed = false;
                break;
            default:
        }
        // CANCEL, OUTSIDE, armed MOVE and any other action also end here as consumed.
        return true;
    }

    public final void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    public final void setRenderer(ButtonRenderer bgRenderer) {
        this.renderer = bgRenderer;
    }

}
