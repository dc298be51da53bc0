/*
 * Builder style: with and setOverlay choose the technique and the look, playOn shows the guide
 * once the target has a size, and cleanUp ends it through the overlay view. The technique and
 * overlay are read when show runs, which may be after playOn has returned.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.quadetec.zensarex.guide.FrameLayoutWithHole;

/**
 * Shows a guide over one view of an activity: a dimmed overlay over the whole window with a hole
 * over the target. Taps in the hole reach the target; a tap elsewhere dismisses the guide.
 */
public class GuideController {

    public enum Technique {
        CLICK, CLICK_ONLY, SWIPE_ONLY
    }

    private final Activity activity;
    private Technique technique = Technique.CLICK;
    private GuideOverlay overlay = new GuideOverlay();
    private FrameLayoutWithHole overlayView;

    public GuideController(Activity activity) {
        this.activity = activity;
    }

    public GuideController with(Technique technique) {
        this.technique = technique;
        return this;
    }

    public GuideController setOverlay(GuideOverlay overlay) {
        this.overlay = overlay;
        return this;
    }

    /**
     * Adds the overlay once the target has been laid out, so that the hole sits over it.
     */
    public GuideController playOn(final View target) {
        // A target with any width or height counts as laid out. Otherwise showing waits for the
        // next global layout pass.
        if (target.getWidth() > 0 || target.getHeight() > 0) {
            show(target);
        } else {
            target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the guide appears once rather than on
                    // every later layout.
                    target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    show(target);
                }
            });
        }
        return this;
    }

    private void show(View target) {
        overlayView = new FrameLayoutWithHole(activity, target, technique, overlay);
        // A click reaching the overlay view itself ends the guide.
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanUp();
            }
        });
        // Added to the decor view at full size, so the dimming covers the whole window, not just
        // the content area.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Only the overlay from the latest show is cleaned up. Before any show, nothing happens.
     */
    public void cleanUp() {
        if (overlayView != null) {
            overlayView.cleanUp();
        }
    }
}
