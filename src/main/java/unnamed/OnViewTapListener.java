/*
 * Callback for a tap landing outside the image, with its position.
 */
package unnamed;

import android.view.View;

/**
 * A single tap that missed the drawn image, in view coordinates.
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
