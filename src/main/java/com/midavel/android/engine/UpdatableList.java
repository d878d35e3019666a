/*
 * ArrayList of Updatables that updates each element in index order, reading the size once per
 * call.
 */
package com.midavel.android.engine;

import java.util.ArrayList;

public final class UpdatableList extends ArrayList implements Updatable {

    public UpdatableList() {
        super();
    }

    @Override
    public final void update(float delta) {
        for(int i = 0, size = size(); i < size; i++)
            ((Updatable) get(i)).update(delta);
    }
}
