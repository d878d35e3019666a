/*
 * Anything advanced once per frame by an elapsed-time delta.
 */
package com.midavel.android.engine;

public interface Updatable {

    void update(float deltaTime);
}
