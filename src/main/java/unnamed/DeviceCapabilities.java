/*
 * Keeps the version checks against Lollipop in one place, so callers ask about a behaviour instead
 * of comparing SDK levels themselves.
 */
package unnamed;

import android.os.Build;

public class DeviceCapabilities {
    /**
     * Before Lollipop a TextView that is neither focusable nor clickable does not hand touches to
     * its movement method reliably, so links need the touch listener as well.
     */
    public static boolean isTouchWorkaroundNeeded() {
        // Strictly below, so Lollipop itself returns false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /** BatteryManager reads the charge level as a property from Lollipop on. */
    public static boolean supportsBatteryProperty() {
        // Lollipop itself returns true, so the two methods split the versions at the same point.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
