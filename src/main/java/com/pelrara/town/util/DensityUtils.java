/*
 * Scales dp by the display density to get pixels; 10 dp at density 2.0 gives 20.
 */
package com.pelrara.town.util;

import android.content.Context;

public class DensityUtils {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
