/*
 * Scales dp by the system display density and rounds: 10dp at density 2.75 is 27.5, which becomes
 * 28.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Converts density-independent sizes to pixels.
 */
public class DimenUtils {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
