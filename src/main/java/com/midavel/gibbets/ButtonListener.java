/*
 * Callback that a TextButton calls with itself when a press it armed is released.
 */
package com.midavel.gibbets;

public interface ButtonListener {

    void onPressed(TextButton button);

}
