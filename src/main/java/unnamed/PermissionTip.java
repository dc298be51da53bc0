/*
 * Shows a Snackbar on the anchor's screen with the text and one action button, and calls the
 * listener when that button is tapped.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * A short bar at the bottom of the screen with a message and one action, such as asking a visitor
 * to sign in first.
 */
public class PermissionTip {
    private static final PermissionTip instance = new PermissionTip();

    public interface TipListener {
        void onConfirm();
    }

    public static PermissionTip getInstance() {
        return instance;
    }

    public void show(View anchor, String text, String action, long durationMs, final TipListener listener) {
        // The duration is narrowed to int and passed to Snackbar unchanged.
        Snackbar.make(anchor, text, (int) durationMs).setAction(action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        }).show();
    }
}
