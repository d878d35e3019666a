/*
 * Holds actors that are drawn and updated together as one Renderable, in insertion order, and
 * routes touches in world coordinates to registered Touchable observers through a TouchHandler
 * built on the observer list. It always reports intersects as true, so a containing LayerGroup
 * never culls it; Scene uses it as its overlay.
 */
package com.midavel.android.engine;

import android.graphics.Canvas;

import com.midavel.android.engine.sprite.Renderable;

import java.util.ArrayList;
import java.util.List;

public final class ActorGroup extends Renderable {
    private ArrayList actors;
    private List observers;
    private TouchHandler dispatcher;

    public ActorGroup() {
        actors = new ArrayList();
        observers = new ArrayList();
        dispatcher = new TouchHandler(observers);
    }

    public final void addActor(Renderable actor) {
        actors.add(actor);
    }

    @Override
    public final boolean intersects(Camera viewport) {
        return true;
    }

    @Override
    protected final void onDraw(Canvas canvas, Camera viewport) {
        ArrayList children = this.actors;
        // The size is read once, so an actor added during the pass is first drawn on the next
        // frame; later actors paint over earlier ones.
        for(int size = children.size(), i = 0; i < size; i++)
            ((Renderable)children.get(i)).draw(canvas, viewport);
    }

    @Override
    protected final void onUpdate(float delta) {
        ArrayList children = this.actors;
        for(int size = children.size(),i = 0; i < size; i++)
            ((Renderable) children.get(i)).update(delta);
    }

    public final void addObserver(Touchable listener) {
        // Duplicates, as judged by equals, are ignored.
        if(!observers.contains(listener))
            observers.add(listener);
    }

    public final boolean dispatchTouch(TouchEvent event) {
        return dispatcher.handleTouch(event.getWorldX(), event.getWorldY(), event);
    }
}
