/*
 * Wraps a PopupWindow around a plain TextView of the given text. showAt drops it below an anchor,
 * and cleanUp dismisses it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A one-time tip shown beside a button of the editor until it is cleaned up.
 */
public class PendingUploadTip {
    private final PopupWindow popup;

    PendingUploadTip(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showAt(View anchor) {
        // An anchor not yet attached to a window has no token, and the tip is then not shown.
        if (anchor.getWindowToken() != null) {
            popup.showAsDropDown(anchor);
        }
    }

    public void cleanUp() {
        popup.dismiss();
    }
}
