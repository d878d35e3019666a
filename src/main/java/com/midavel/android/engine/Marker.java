/*
 * Empty interface with no members; implementing it only adds a type.
 */
package com.midavel.android.engine;

public interface Marker {
}
