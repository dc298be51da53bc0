package unnamed;

import android.app.Activity;

/**
 * Steps taken as a screen is left.
 */
public class ActivityUtils {

    /** Puts the keyboard away before the screen goes. */
    public static void beforeFinish(Activity activity) {
        if (activity.getCurrentFocus() != null) {
            KeyboardUtils.hideKeyboard(activity.getCurrentFocus());
        }
    }
}
