/*
 * Turns dp into pixels using the system display density, rounded: 10 dp at density 1.5 gives 15
 * px.
 */
package util;

import android.content.res.Resources;

/**
 * Converts sizes for the screen.
 */
public final class DimensionUtil {

    private DimensionUtil() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
