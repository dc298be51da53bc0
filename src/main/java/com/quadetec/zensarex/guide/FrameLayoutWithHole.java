/*
 * Draws a dimmed full-screen overlay with a transparent cutout around a target view, and decides
 * which touches reach that target. The constructor records the target's screen position once,
 * works out a default circle radius and, for rounded rectangles, the hole bounds. On each redraw,
 * onDraw fills an offscreen bitmap with the background color and clears the chosen shape with a
 * CLEAR-mode paint. dispatchTouchEvent tests touches against the target's current screen bounds.
 * Attaching plays the enter animation, cleanUp plays the exit animation before removal, and
 * detaching releases the bitmap and ends any registered animator sets.
 */
package com.quadetec.zensarex.guide;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import java.util.ArrayList;

import unnamed.GuideController;
import unnamed.GuideOverlay;

public class FrameLayoutWithHole extends FrameLayout {
    private Paint transparentPaint;
    private Paint holePaint;
    Bitmap overlayBitmap;
    private Paint mPaint;
    private Canvas overlayCanvas;
    private TextPaint mTextPaint;
    private RectF mRectF;
    private int mRadius;
    private View holeView;
    private int[] holeLocation;
    private float density;
    private GuideOverlay guideOptions;
    private ArrayList<AnimatorSet> animatorSets;
    private GuideController.Technique interactionType;
    private Activity mActivity;
    private boolean cleanUpStarted = false;

    /**
     * Only the touch behavior is reapplied here; the drawn hole still uses the position and sizes
     * computed in the constructor.
     */
    public void setViewHole(View view) {
        holeView = view;
        updateHoleTouchBehavior();
    }

    public void addAnimator(AnimatorSet animatorSet) {
        if (animatorSets == null) {
            animatorSets = new ArrayList<>();
        }
        animatorSets.add(animatorSet);
    }

    /**
     * CLICK_ONLY installs a listener and SWIPE_ONLY makes the target non-clickable; a null or any
     * other technique leaves the target unchanged.
     */
    private void updateHoleTouchBehavior() {
        if (holeView != null) {
            if (interactionType != null && interactionType == GuideController.Technique.CLICK_ONLY) {
                holeView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Stops parent containers from intercepting the rest of the gesture, and
                        // returning false lets the target still handle the event itself.
                        holeView.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
            } else if (interactionType != null && interactionType == GuideController.Technique.SWIPE_ONLY) {
                holeView.setClickable(false);
            }
        }
    }

    public FrameLayoutWithHole(Activity context, View view, GuideController.Technique type, GuideOverlay option) {
        super(context);
        mActivity = context;
        holeView = view;
        // initPaints reads mActivity for the display size, so mActivity must be assigned before
        // this call.
        initPaints(null, 0);
        interactionType = type;
        updateHoleTouchBehavior();
        guideOptions = option;
        int[] holeViewLocation = new int[2];
        holeView.getLocationOnScreen(holeViewLocation);
        holeLocation = holeViewLocation;
        density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        // The larger side sets the radius: a 100x40 px view at density 2 gets padding 40 and
        // radius 100/2 + 40 = 90.
        if (holeView.getHeight() > holeView.getWidth()) {
            mRadius = holeView.getHeight() / 2 + padding;
        } else {
            mRadius = holeView.getWidth() / 2 + padding;
        }
        if (guideOptions != null) {
            if (guideOptions.style == GuideOverlay.Style.ROUNDED_RECTANGLE) {
                // The hole is the view's bounds grown by paddingDp on every side and shifted by
                // the offsets. For example, paddingDp 8 at density 2 gives 16 px, so left = x - 16
                // + holeOffsetLeft.
                int paddingRect = (int) (guideOptions.paddingDp * density);
                mRectF = new RectF(holeLocation[0] - paddingRect + guideOptions.holeOffsetLeft,
                        holeLocation[1] - paddingRect + guideOptions.holeOffsetTop,
                        holeLocation[0] + holeView.getWidth() + paddingRect + guideOptions.holeOffsetLeft,
                        holeLocation[1] + holeView.getHeight() + paddingRect + guideOptions.holeOffsetTop);
            }
        }
    }

    private void initPaints(AttributeSet attrs, int defStyle) {
        // FrameLayout skips onDraw by default, so this is what makes the overlay paint.
        setWillNotDraw(false);
        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        Point size = new Point();
        size.x = mActivity.getResources().getDisplayMetrics().widthPixels;
        size.y = mActivity.getResources().getDisplayMetrics().heightPixels;
        // The bitmap matches the display size in pixels, is allocated once and is drawn at 0,0 in
        // onDraw.
        overlayBitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        overlayCanvas = new Canvas(overlayBitmap);

        mPaint = new Paint();
        mPaint.setColor(0xcc000000);
        transparentPaint = new Paint();
        transparentPaint.setColor(this.getResources().getColor(android.R.color.transparent));
        transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        holePaint = new Paint();
        holePaint.setColor(0xFFFFFFFF);
        // With CLEAR mode the color is ignored and every covered pixel becomes fully transparent,
        // which is what cuts the hole.
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        holePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Removes this overlay from its parent, playing the exit animation first if one is set.
     */
    public void cleanUp() {
        // Does nothing while detached. With an exit animation set, removal waits until that
        // animation ends.
        if (getParent() != null) {
            if (guideOptions != null && guideOptions.exitAnimation != null) {
                removeWithAnimation();
            } else {
                ((ViewGroup) getParent()).removeView(this);
            }
        }
    }

    private void removeWithAnimation() {
        // The flag is never reset, so repeated cleanUp calls neither add another listener nor
        // restart the animation.
        if (!cleanUpStarted) {
            cleanUpStarted = true;
            guideOptions.exitAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ((ViewGroup) getParent()).removeView(FrameLayoutWithHole.this);
                }
            });
            startAnimation(guideOptions.exitAnimation);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaches the canvas from the bitmap and drops the reference before the animators are
        // stopped.
        overlayCanvas.setBitmap(null);
        overlayBitmap = null;
        if (animatorSets != null && !animatorSets.isEmpty()) {
            for (int i = 0; i < animatorSets.size(); i++) {
                // end() jumps each set to its final state, and removing its listeners keeps
                // callbacks from firing after the overlay is gone.
                animatorSets.get(i).end();
                animatorSets.get(i).removeAllListeners();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (holeView != null) {
            // Inside the hole, disableClickThroughHole consumes the touch so nothing handles it.
            // Otherwise returning false declines it, so views beneath can receive it. Touches
            // outside the hole go to the overlay normally.
            if (isTouchInHole(event) && guideOptions != null && guideOptions.disableClickThroughHole) {
                return true;
            } else if (isTouchInHole(event)) {
                return false;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isTouchInHole(MotionEvent event) {
        int[] location = new int[2];
        holeView.getLocationOnScreen(location);
        // The test uses raw screen coordinates and inclusive edges. With the view at (100,200) and
        // size 50x30, a touch at (150,230) counts as inside.
        return event.getRawY() >= location[1] && event.getRawY() <= location[1] + holeView.getHeight()
                && event.getRawX() >= location[0] && event.getRawX() <= location[0] + holeView.getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Wiping the bitmap on each draw stops earlier hole shapes from remaining.
        overlayBitmap.eraseColor(Color.TRANSPARENT);
        if (guideOptions != null) {
            overlayCanvas.drawColor(guideOptions.mBackgroundColor);
            int padding = (int) (guideOptions.paddingDp * density);
            Log.i("TOURGUIDE", String.format("**********PADDING: %s**********", padding));
            if (guideOptions.style == GuideOverlay.Style.RECTANGLE) {
                overlayCanvas.drawRect(holeLocation[0] - padding + guideOptions.holeOffsetLeft,
                        holeLocation[1] - padding + guideOptions.holeOffsetTop,
                        holeLocation[0] + holeView.getWidth() + padding + guideOptions.holeOffsetLeft,
                        holeLocation[1] + holeView.getHeight() + padding + guideOptions.holeOffsetTop, holePaint);
            } else if (guideOptions.style == GuideOverlay.Style.NO_HOLE) {
                // A zero radius clears nothing, so NO_HOLE leaves the overlay solid.
                overlayCanvas.drawCircle(holeLocation[0] + holeView.getWidth() / 2 + guideOptions.holeOffsetLeft,
                        holeLocation[1] + holeView.getHeight() / 2 + guideOptions.holeOffsetTop, 0, holePaint);
            } else if (guideOptions.style == GuideOverlay.Style.ROUNDED_RECTANGLE) {
                // A radius of 0 selects the 10 dp default, which gives 30 px at density 3.
                int roundRectRadius = guideOptions.roundedCornerRadiusDp != 0
                        ? (int) (guideOptions.roundedCornerRadiusDp * density) :
                        (int) (10 * density);
                overlayCanvas.drawRoundRect(mRectF, roundRectRadius, roundRectRadius, holePaint);
            } else {
                // A holeRadius of -1 falls back to mRadius; any other value is used as pixels with
                // no density scaling.
                int radius = guideOptions.holeRadius != -1 ? guideOptions.holeRadius : mRadius;
                overlayCanvas.drawCircle(holeLocation[0] + holeView.getWidth() / 2 + guideOptions.holeOffsetLeft,
                        holeLocation[1] + holeView.getHeight() / 2 + guideOptions.holeOffsetTop, radius, holePaint);
            }
        }
        // A null paint copies the bitmap as-is, including its transparent hole.
        canvas.drawBitmap(overlayBitmap, 0, 0, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs once the overlay is attached, which is the counterpart of the exit animation in
        // cleanUp.
        if (guideOptions != null && guideOptions.enterAnimation != null) {
            startAnimation(guideOptions.enterAnimation);
        }
    }
}
