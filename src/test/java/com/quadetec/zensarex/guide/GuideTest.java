/*
 * Checks the guide overlay that GuideController lays over an activity around a target view. Taps
 * inside the hole reach the target and leave the overlay in place, and a tap elsewhere removes it.
 * With disableClickThroughHole set, the hole keeps taps from the target. Each test builds a bare
 * activity, plays the guide on a button, idles the main looper so the overlay gets attached, and
 * takes the decor view's last child as the overlay. tap sends a down and an up straight to the
 * decor view and idles again, so any click or removal has run before the asserts.
 */
package com.quadetec.zensarex.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.GuideController;
import unnamed.GuideOverlay;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void overlayLetsTheTargetThroughAndATapElsewhereDismissesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        Button target = new Button(activity);
        boolean[] clicked = new boolean[1];
        target.setOnClickListener(v -> clicked[0] = true);
        // The target sits at 100,150 with a size of 80x60, so its middle is 40,30 from its
        // top-left corner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(80, 60);
        params.leftMargin = 100;
        params.topMargin = 150;
        content.addView(target, params);
        activity.setContentView(content);

        new GuideController(activity).setOverlay(new GuideOverlay()).playOn(target);
        // The overlay is attached through the main looper; without this idle, the decor view would
        // not hold it yet.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The last child is the view added most recently, which is the overlay.
        View overlay = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(overlay instanceof FrameLayoutWithHole);

        int[] at = new int[2];
        target.getLocationOnScreen(at);
        // The target's screen position plus 40,30 gives its middle in the coordinates the decor
        // view receives.
        tap(decor, at[0] + 40, at[1] + 30);
        assertTrue(clicked[0]);
        // The overlay must still be attached after the tap went through to the target.
        assertEquals(decor, overlay.getParent());

        // x = 10 lies left of the target's left edge, and 200 below its top is past its 60-pixel
        // height, so this tap lands outside the hole.
        tap(decor, 10, at[1] + 200);
        assertNull(overlay.getParent());
    }

    @Test
    public void holeThatTakesTapsKeepsThemFromTheTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button target = new Button(activity);
        boolean[] clicked = new boolean[1];
        target.setOnClickListener(v -> clicked[0] = true);
        activity.setContentView(target, new ViewGroup.LayoutParams(80, 60));
        GuideOverlay options = new GuideOverlay();
        options.disableClickThroughHole = true;

        new GuideController(activity).setOverlay(options).playOn(target);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View overlay = decor.getChildAt(decor.getChildCount() - 1);
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        tap(decor, at[0] + 40, at[1] + 30);
        // With the flag on, the same tap on the target's middle must not click it, and the overlay
        // must stay.
        assertFalse(clicked[0]);
        assertEquals(decor, overlay.getParent());
    }

    private static void tap(View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up comes 50 ms after the down at the same point, making a short tap.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
