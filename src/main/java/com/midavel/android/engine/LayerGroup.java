/*
 * Ordered Renderable container: children are updated every frame but drawn only when they
 * intersect the camera, in insertion order, so later ones paint on top. It always reports
 * intersects as true, so it is never culled itself; Scene keeps one per layer.
 */
package com.midavel.android.engine;

import android.graphics.Canvas;

import com.midavel.android.engine.sprite.Renderable;

import java.util.ArrayList;
import java.util.List;

public final class LayerGroup extends Renderable {
    private List children;

    public LayerGroup() {
        children = new ArrayList();
    }

    public final void addChild(Renderable child){
        // Null children are ignored, so the draw and update loops never meet null.
        if(child != null) {
            children.add(child);
        }
    }

    public final void clearChildren() {
        children.clear();
    }

    /**
     * Returns the live list, so changes made through it affect what is drawn and updated.
     */
    public final List getChildren() {
        return children;
    }

    @Override
    protected final void onDraw(Canvas canvas, Camera viewport) {
        List children = this.children;
        for(int size = children.size(),i = 0; i < size; i++) {
            Renderable child  = (Renderable) children.get(i);
            if(!child.intersects(viewport))
                continue;
            child.draw(canvas, viewport);
        }
    }

    @Override
    protected final void onUpdate(float delta){
        List children = this.children;
        for(int size = children.size(), i = 0; i < size; i++)
            ((Renderable) children.get(i)).update(delta);
    }

    @Override
    public final boolean intersects(Camera viewport) {
        return true;
    }
}
