/*
 * Plain public fields that GuideController.show passes to FrameLayoutWithHole. The defaults give a
 * circular hole, 10 of padding and a radius sized from the target.
 */
package unnamed;

import android.view.animation.Animation;

/**
 * How a guide overlay looks: the dim colour, the shape of the hole over the target and its
 * padding and offsets, whether taps in the hole reach the target, and the enter and exit
 * animations.
 */
public class GuideOverlay {

    public enum Style {
        CIRCLE, RECTANGLE, ROUNDED_RECTANGLE, NO_HOLE
    }

    public int mBackgroundColor = 0x99000000;
    public Style style = Style.CIRCLE;
    public int paddingDp = 10;
    public int roundedCornerRadiusDp;
    /** -1: the circle's radius follows the target's size. */
    public int holeRadius = -1;
    public int holeOffsetLeft;
    public int holeOffsetTop;
    public boolean disableClickThroughHole;
    public Animation enterAnimation;
    public Animation exitAnimation;
}
