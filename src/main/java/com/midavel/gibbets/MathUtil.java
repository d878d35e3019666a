/*
 * Static helpers for an angle from a direction vector and a JSON int with a default.
 */
package com.midavel.gibbets;

import org.json.JSONException;
import org.json.JSONObject;

public final class MathUtil {

    /**
     * Radians measured from the negative y axis turning toward positive x: (1,-1) gives π/4, (1,1)
     * 3π/4, (-1,0) 3π/2. (0,0) gives 0, but (0,-1) reaches the last branch and gives 2π.
     */
    public static float angleOf(float x, float y) {
        float angle = 0f;
        if (y == 0) {
            if (x > 0) {
                angle = 1.5707964f;
            } else if (x < 0) {
                angle = 4.712389f;
            } else {
                angle = 0;
            }
        } else {
            angle = (float) Math.atan(Math.abs(x / y));

            if (x > 0 && y < 0) {
                // the raw angle is already the result here
            } else if (x >= 0 && y > 0) {
                angle = 3.1415927f - angle;
            } else if (x < 0 && y > 0) {
                angle += 3.1415927f;
            } else {
                angle = 6.2831855f - angle;
            }
        }
        return angle;
    }

    /**
     * An absent key yields defValue; a present value that isn't an int makes getInt throw.
     */
    public static final int optInt(JSONObject json, String key, int defValue) throws JSONException
    {
        return json.has(key) ? json.getInt(key) : defValue;
    }

}
