/*
 * Registers a keyboard listener for an activity through KeyboardUtil, which is also handed the
 * panel target that should take the keyboard's height; each show or hide reaches the Listener as
 * one boolean.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import cn.dreamtobe.kpswitch.IPanelHeightTarget;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

/**
 * Tells a listener when the soft keyboard shows or hides, keeping the panel as high as the keyboard.
 */
public class KeyboardStateHelper {

    public interface Listener {
        void onKeyboardStateChanged(boolean shown);
    }

    public static void register(Activity activity, IPanelHeightTarget panel, final Listener listener) {
        KeyboardUtil.attach(activity, panel, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                // true when the keyboard has just shown, false when it has just hidden.
                listener.onKeyboardStateChanged(isShowing);
            }
        });
    }
}
