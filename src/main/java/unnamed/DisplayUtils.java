/*
 * Converts dp to pixels by display density and reads screen sizes from the display metrics. The
 * variants without a context use the system resources, the others use the given context's
 * resources. All of them round the same way, so dp, dip2px and dp2px give one result for the same
 * density.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * Pixel sizes from dp, and the screen's and status bar's sizes.
 */
public class DisplayUtils {

    public static int dp(float dp) {
        return dpToPx(Resources.getSystem(), dp);
    }

    public static int dip2px(float dp) {
        return dp(dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(float dp) {
        return dp(dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dpToPx(context.getResources(), dp);
    }

    private static int dpToPx(Resources resources, float dp) {
        // Rounds to the nearest pixel: 1.5dp at density 3 is 4.5, which becomes 5.
        return Math.round(dp * resources.getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        // Width and height are taken from the current display metrics, so they swap when the
        // orientation changes.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimen by name. An id of 0 means it was not
        // found, and 0 pixels is returned.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
