/*
 * Fixed-capacity sprite pool that is also the list of sprites currently handed out. obtain()
 * builds every item on its first call, takes a recycled sprite from usedList before a fresh one
 * from freeList, wakes it and appends it to the list. recycleAll() empties the list, resetting,
 * hiding and pausing each sprite before queuing it on usedList.
 */
package com.midavel.gibbets;

import java.util.ArrayList;

import com.midavel.android.engine.Scene;
import com.midavel.android.engine.sprite.graphic.BaseSprite;

public abstract class ObjectPool extends ArrayList<BaseSprite> {

    private final RingQueue freeList;
    private final RingQueue usedList;
    private final int count = 0;
    private final Scene onRecycle = null;
    private int unbuilt;

    public ObjectPool(int capacity, byte isDynamic) {
        this(capacity);
    }

    protected ObjectPool(int capacity) {
        this.freeList = new RingQueue(capacity);
        this.usedList = new RingQueue(capacity);

        // The items are built by the first obtain(), once the subclass constructor has set the
        // fields create() relies on.
        this.unbuilt = capacity;
    }

    protected abstract BaseSprite create();

    public final BaseSprite obtain() {
        BaseSprite sprite;

        for (; unbuilt > 0; unbuilt--) {
            freeList.offer(create());
        }

        // Recycled sprites come first. Once capacity sprites are out and none have been recycled,
        // both queues are empty and this returns null.
        if ((sprite = (BaseSprite) usedList.poll()) == null) {
            sprite = (BaseSprite) freeList.poll();
            if (sprite != null && onRecycle != null) {
                onRecycle.addToLayer(count, sprite);
            }
        }

        if (sprite != null) {
            sprite.setVisible(true);
            sprite.setPaused(false);

            add(sprite);
        }

        return sprite;
    }

    public final void recycleAll() {
        // Walks from the end, so each sprite is normally the last element and is simply removed;
        // otherwise the last element is swapped into its slot.
        for (int i = size() - 1; i >= 0; i--) {
            BaseSprite sprite = get(i);

            if (sprite != null) {
                int index = indexOf(sprite);
                int last = size() - 1;
                if (last == index) {
                    remove(index);
                } else {
                    set(index, remove(last));
                }

                sprite.reset();

                sprite.setVisible(false);
                sprite.setPaused(true);

                usedList.offer(sprite);
            }
        }
    }
}
