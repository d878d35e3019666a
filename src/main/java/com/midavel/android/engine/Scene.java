/*
 * Base class for one game screen: a fixed number of LayerGroups, an optional background sprite and
 * an overlay ActorGroup, plus lists of updatables, tweens and timed effects. Each update advances
 * those lists, then the layers, then the onSceneUpdate hook, then the overlay. Drawing goes
 * background, layers by index, overlay last. Touches try scene listeners first, then the overlay,
 * then onTouch, and subclasses override the empty hooks and onKey.
 */
package com.midavel.android.engine;

import android.graphics.Canvas;
import android.view.KeyEvent;

import com.midavel.android.engine.sprite.Renderable;

import java.util.ArrayList;
import java.util.List;

public class Scene extends Renderable {

    /**
     * Sum of update deltas since construction or since the last reset.
     */
    private float elapsedTime;
    private final UpdatableList updatables = new UpdatableList();
    private final TaskQueue tweens = new TaskQueue();
    private final TimedActionManager timers = new TimedActionManager();
    private final LayerGroup[] layers;
    private Sprite background;
    private ActorGroup overlay;
    /**
     * Set by reset so the tween and timer lists are cleared at the start of the next update, on
     * the thread that runs updates, rather than at the time of the reset call.
     */
    private boolean needsReset = false;
    private boolean needsStart = false;
    private List listeners = new ArrayList();
    private TouchHandler listenerDispatcher = new TouchHandler(listeners);

    /**
     * The layer count is fixed here; Scene(3) gives layers 0 to 2, drawn in that order beneath the
     * overlay.
     */
    public Scene(int layerCount) {
        layers = new LayerGroup[layerCount];
        for (int index = 0; index < layerCount; index++) {
            layers[index] = new LayerGroup();
        }
    }

    public void onSceneUpdate(float dt) {}
    public void onShow() {}
    public void onHide() {}

    /** Override to handle keys. Return true to consume. */
    public boolean onKey(int keyCode, KeyEvent event) {
        return false;
    }
    /**
     * Listeners get screen coordinates and the overlay gets world coordinates. The first one that
     * handles the event ends the chain, and onTouch runs only if neither does.
     */
    public final void dispatchTouch(TouchEvent event) {
        if (!listenerDispatcher.handleTouch(event.getX(), event.getY(), event)) {
            if (overlay == null || !overlay.dispatchTouch(event)) {
                onTouch(event);
            }
        }
    }

    protected void onTouch(TouchEvent event) {}

    public final void addUpdatable(Updatable updatable) {
        updatables.add(updatable);
    }

    public final void addEffect(TimedAction effect) {
        timers.add(effect);
    }

    public final void addToLayer(int layer, Renderable renderable) {
        // Indices at or above the layer count are ignored without error, whereas getLayer throws.
        if (layer < layers.length) {
            layers[layer].addChild(renderable);
        }
    }

    public final void addAllToLayer(int layer, Renderable... renderables) {
        if (layer >= layers.length) return;
        for (int i = 0; i < renderables.length; i++) {
            layers[layer].addChild(renderables[i]);
        }
    }

    public final LayerGroup getLayer(int index) {
        if (index > layers.length - 1 || index < 0) {
            throw new IllegalArgumentException("layer index out of bound");
        }
        return layers[index];
    }

    public final void addBackground(Sprite background) {
        this.background = background;
    }

    @Override
    protected final void onUpdate(float delta) {
        elapsedTime += delta;

        if (needsReset) {
            needsReset = false;
            tweens.clear();
        }

        if (needsStart) {
            needsStart = false;
            timers.clear();
        }

        updatables.update(delta);
        tweens.update(delta);
        timers.update(delta);

        for (LayerGroup layer : layers)
            layer.update(delta);

        onSceneUpdate(delta);

        if (overlay != null) {
            overlay.update(delta);
        }
    }

    @Override
    protected final void onDraw(Canvas canvas, Camera camera) {
        if (canvas == null) return;

        if (this.background != null) {
            this.background.draw(canvas, camera);
        }

        for (LayerGroup layer : layers)
            layer.draw(canvas, camera);

        if (overlay != null) {
            canvas.save();
            // The overlay is shifted by the camera's left and top before drawing, and restore
            // undoes the shift so later drawing is unaffected.
            canvas.translate(camera.getLeft(), camera.getTop());
            overlay.draw(canvas, camera);
            canvas.restore();
        }
    }

    @Override
    public final boolean intersects(Camera viewport) {
        return true;
    }

    public final void setOverlay(ActorGroup overlay) {
        this.overlay = overlay;
    }

    @Override
    public void reset() {
        super.reset();
        elapsedTime = 0;
        needsStart = true;
        needsReset = true;
    }

    public final void addListener(Touchable listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void addListeners(Touchable...listeners) {
        for (int i = 0; i < listeners.length; i++) {
            addListener(listeners[i]);
        }
    }


}
