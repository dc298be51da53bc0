/*
 * Lets a DraweeView's image be pinched, dragged, flung and double-tap zoomed by changing one
 * Matrix, mMatrix, which is exposed through getDrawMatrix. Touches pass to CustomGestureDetector,
 * which calls back onScale, onDrag and onFling. They also pass to GestureDetectorCompat, which
 * handles long press and taps through PhotoTapGestureListener. Every change to the matrix is
 * followed by checkMatrixBounds, which centres or clamps the image and records which edge it
 * touches; onDrag uses that to let a scrolling parent take over. update(width, height) must be
 * called with the image size first, because until then no display rect exists and the bounds
 * checks do nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.ScrollerCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

import java.lang.ref.WeakReference;

public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener {

	private View.OnLongClickListener mLongClickListener;
	private OnScaleChangeListener scaleChangeListener;
	private OnPhotoTapListener photoTapListener;
	private OnViewTapListener viewTapListener;
	/**
	 * Scratch array reused by getMatrixValue; every read overwrites it.
	 */
	private final float[] mMatrixValues = new float[9];

	// Display bounds
	private final RectF displayRect = new RectF();

	private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
	// Animation
	private long zoomDuration = 200;
	/**
	 * Set by onTouch when an event neither started nor continued a scale or drag; while it is
	 * true, onDrag keeps the parent from intercepting.
	 */
	private boolean edgeScrollActive = false;
	private boolean allowParentInterceptOnEdge = true;

	/**
	 * The view is held weakly, so every method fetches it through getDraweeView and does nothing
	 * once it is gone.
	 */
	private WeakReference<DraweeView<GenericDraweeHierarchy>> viewRef;
	/**
	 * With 0, onDrag checks the horizontal edge and dx; with 1, it checks the vertical edge and
	 * dy. With any other value, it never releases the parent.
	 */
	private int mOrientation = 0;
	// Image width/height
	private int imageHeight = -1;
	/**
	 * A value of -1 means unknown. computeDisplayRect needs at least one dimension set through
	 * update.
	 */
	private int imageWidth = -1;

	/**
	 * The setters keep these scales strictly ascending; the defaults are 1, 1.75 and 3.
	 */
	private float mMinScale = 1f;
	private float mediumScale = 1.75f;
	private float mMaxScale = 3f;

	/**
	 * Written by checkMatrixBounds on each axis. 2 means the image fits and is centred, 0 means it
	 * was pinned to the start edge, 1 means it was pinned to the end edge, and -1 means it
	 * overflows both edges.
	 */
	private int horizontalEdge = 2;
	private int verticalEdge = 2;
	private CustomGestureDetector gestureDetector;
	private GestureDetectorCompat mGestureDetector;
	/**
	 * Replaced on each fling, and cancelled on ACTION_DOWN and on onDetachedFromWindow.
	 */
	private FlingRunner flingRunner;

	public PhotoViewAttacher(DraweeView<GenericDraweeHierarchy> view) {
		viewRef = new WeakReference<DraweeView<GenericDraweeHierarchy>>(view);
		// Forces FIT_CENTER on the hierarchy. The view's touch listener is replaced by this
		// attacher, so a listener set earlier on the view no longer receives touches.
		view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
		view.setOnTouchListener(this);

		gestureDetector = new CustomGestureDetector(view.getContext(), this);
		// Only long press is overridden; the other gestures keep SimpleOnGestureListener's
		// defaults.
		mGestureDetector = new GestureDetectorCompat(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				super.onLongPress(e);
				if (mLongClickListener != null) {
					mLongClickListener.onLongClick(getDraweeView());
				}
			}
		});
		mGestureDetector.setOnDoubleTapListener(new PhotoTapGestureListener(this));
	}

	public void setOnDoubleTapListener(final GestureDetector.OnDoubleTapListener newOnDoubleTapListener) {
		// Passing null restores the default PhotoTapGestureListener instead of removing tap
		// handling.
		if (newOnDoubleTapListener != null) mGestureDetector.setOnDoubleTapListener(newOnDoubleTapListener);
		else mGestureDetector.setOnDoubleTapListener(new PhotoTapGestureListener(this));
	}

	@Nullable
	public DraweeView<GenericDraweeHierarchy> getDraweeView() {
		return viewRef.get();
	}

	// ///////////////
	// // Getters / Setters
	// ///////////////
	public float getMinimumScale() {
		return mMinScale;
	}

	public float getMediumScale() {
		return mediumScale;
	}

	public float getMaximumScale() {
		return mMaxScale;
	}

	/**
	 * Sets the maximum scale an image can be zoomed to
	 * 
	 * @param maximumScale
	 *            The maximum scale an image can be zoomed to
	 */
	public void setMaximumScale(float maximumScale) {
		// Validation runs before assignment, so a rejected value leaves the old scales in place.
		checkZoomLevels(mMinScale, mediumScale, maximumScale);
		this.mMaxScale = maximumScale;
	}

	/**
	 * Sets the mid scale an image will be zoomed to when double-tapped.
	 * 
	 * @param mediumScale
	 *            The mid scale an image will be zoomed to
	 */
	public void setMediumScale(float mediumScale) {
		checkZoomLevels(mMinScale, mediumScale, mMaxScale);
		this.mediumScale = mediumScale;
	}

	/**
	 * Sets the minimum scale an image can be zoomed to
	 * 
	 * @param minimumScale
	 *            The minimum scale an image can be zoomed to
	 */
	public void setMinimumScale(float minimumScale) {
		checkZoomLevels(minimumScale, mediumScale, mMaxScale);
		this.mMinScale = minimumScale;
	}

	public float getScale() {
		// Values 0 and 3 are MSCALE_X and MSKEW_Y, so this is the length of the matrix's first
		// column. A plain scale of 2 gives sqrt(4 + 0) = 2.
		return (float) Math.sqrt((float) Math.pow(getMatrixValue(mMatrix, 0), 2) + (float) Math.pow(getMatrixValue(mMatrix, 3), 2));
	}

	public void setScale(float scale) {
		zoomTo(scale, false);
	}

	public void zoomTo(float scale, boolean animate) {
		DraweeView<GenericDraweeHierarchy> imageView = getDraweeView();
		if (null != imageView) {
			// The focal point is half of getRight() and getBottom(), computed with integer
			// division.
			zoomToPoint(scale, imageView.getRight() / 2, imageView.getBottom() / 2, animate);
		}
	}

	public void zoomToPoint(float scale, float focalX, float focalY, boolean animate) {
		DraweeView<GenericDraweeHierarchy> imageView = getDraweeView();

		if (null != imageView) {
			// A target outside the minimum to maximum range is ignored silently.
			if (scale < mMinScale || scale > mMaxScale) {
				return;
			}

			if (animate) {
				imageView.post(new AnimatedZoomRunner(getScale(), scale, focalX, focalY));
			} else {
				// setScale replaces the whole matrix, including any pan, and the bounds check then
				// re-centres or clamps the image.
				mMatrix.setScale(scale, scale, focalX, focalY);
				checkAndDisplayMatrix();
			}
		}
	}

	public void setOrientation(int orientation) {
		mOrientation = orientation;
	}

	public void setZoomTransitionDuration(long milliseconds) {
		// A negative duration falls back to 200 ms, while zero is kept.
		if (milliseconds < 0) milliseconds = 200;
		this.zoomDuration = milliseconds;
	}

	public void setAllowParentInterceptOnEdge(boolean allow) {
		allowParentInterceptOnEdge = allow;
	}

	public void setOnScaleChangeListener(OnScaleChangeListener onScaleChangeListener) {
		this.scaleChangeListener = onScaleChangeListener;
	}

	public void setOnLongClickListener(View.OnLongClickListener listener) {
		mLongClickListener = listener;
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		this.photoTapListener = listener;
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		this.viewTapListener = listener;
	}

	public OnPhotoTapListener getOnPhotoTapListener() {
		return this.photoTapListener;
	}

	public OnViewTapListener getOnViewTapListener() {
		return this.viewTapListener;
	}

	public void update(int imageWidth, int imageHeight) {
		// Reset our matrix
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;

		// The stored size is what computeDisplayRect maps, so the matrix is reset to identity
		// after each size change.
		updateBaseMatrix();
	}

	// ///////////////
	// // End
	// ///////////////
	// ///////////////
	// // Private methods
	// ///////////////
	/**
	 * Helper method that 'unpacks' a Matrix and returns the required value
	 * 
	 * @param matrix
	 *            - Matrix to unpack
	 * @param whichValue
	 *            - Which value from Matrix.M* to return
	 * @return float - returned value
	 */
	private float getMatrixValue(Matrix matrix, int whichValue) {
		matrix.getValues(mMatrixValues);
		return mMatrixValues[whichValue];
	}

	// Checks that the zoom levels are in ascending order
	private static void checkZoomLevels(float minZoom, float midZoom, float maxZoom) {
		// The comparisons are strict, so equal levels throw. For example, setMediumScale(3) with a
		// maximum of 3 is rejected.
		if (minZoom >= midZoom) {
			throw new IllegalArgumentException("MinZoom has to be less than MidZoom");
		} else if (midZoom >= maxZoom) {
			throw new IllegalArgumentException("MidZoom has to be less than MaxZoom");
		}
	}

	private int getDisplayWidth() {
		DraweeView<GenericDraweeHierarchy> imageView = getDraweeView();
		// Returns the view width minus horizontal padding, or 0 once the view is gone.
		return (imageView != null) ? imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight() : 0;
	}

	private int getDisplayHeight() {
		DraweeView<GenericDraweeHierarchy> imageView = getDraweeView();
		return (imageView != null) ? imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom() : 0;
	}

	private final Matrix mMatrix = new Matrix();

	/**
	 * Returns the matrix used to draw the image.
	 */
	public Matrix getDrawMatrix() {
		return mMatrix;
	}

	/**
	 * Checks the matrix bounds and returns the displayed rectangle of the image.
	 */
	public RectF getDisplayRect() {
		// The bounds check may translate mMatrix before the rect is read. The returned RectF is
		// the shared displayRect and is overwritten by the next computation.
		checkMatrixBounds();
		return computeDisplayRect(getDrawMatrix());
	}

	/**
	 * Helper method that simply checks the Matrix, and then displays the result
	 */
	public void checkAndDisplayMatrix() {
		DraweeView<GenericDraweeHierarchy> draweeView = getDraweeView();

		if (null == draweeView) {
			return;
		}

		// The view is invalidated only when a display rect exists and was checked.
		if (checkMatrixBounds()) {
			draweeView.invalidate();
		}
	}

	/**
	 * Helper method that maps the supplied Matrix to the current drawable
	 * 
	 * @param matrix
	 *            - Matrix to map Drawable against
	 * @return RectF - Displayed Rectangle
	 */
	private RectF computeDisplayRect(Matrix matrix) {
		DraweeView<GenericDraweeHierarchy> imageView = getDraweeView();

		// Seeds displayRect with the image size, lets the hierarchy write the actual image bounds
		// into it, and then maps it through the matrix.
		if (imageView != null && (imageWidth != -1 || imageHeight != -1)) {
			displayRect.set(0, 0, imageWidth, imageHeight);
			imageView.getHierarchy().getActualImageBounds(displayRect);
			matrix.mapRect(displayRect);
			return displayRect;
		}

		return null;
	}

	private void updateBaseMatrix() {
		// The reset is skipped only while both dimensions are still unknown.
		if (this.imageWidth == -1 && this.imageHeight == -1) return;
		resetMatrix();
	}

	private void resetMatrix() {
		mMatrix.reset();

		// Starting from identity, the bounds check centres or pins the image right away.
		checkMatrixBounds();

		DraweeView<GenericDraweeHierarchy> imageView = getDraweeView();

		if (null != imageView) {
			imageView.invalidate();
		}
	}

	/**
	 * Once the matrix has been modified, use this to make sure the position of
	 * the image is fixed.
	 * 
	 * @return true if the bounds have been checked, false if there is no
	 *         display rectangle
	 */
	public boolean checkMatrixBounds() {
		final RectF rect = computeDisplayRect(getDrawMatrix());

		if (null == rect) {
			return false;
		}

		final float height = rect.height(), width = rect.width();
		float deltaX = 0;
		float deltaY = 0;
		final int viewHeight = getDisplayHeight();
		if (height <= viewHeight) {
			// For a view 800 tall, an image 400 tall with top 100 gets deltaY = 200 - 100 = 100,
			// so its top lands at 200.
			deltaY = ((viewHeight - height) / 2) - rect.top;
			verticalEdge = 2;
		} else if (rect.top > 0) {
			// An image taller than the view that leaves a gap above is pulled up until its top
			// reaches 0.
			deltaY = -rect.top;
			verticalEdge = 0;
		} else if (rect.bottom < viewHeight) {
			deltaY = viewHeight - rect.bottom;
			verticalEdge = 1;
		} else {
			verticalEdge = -1;
		}
		final int viewWidth = getDisplayWidth();
		if (width <= viewWidth) {
			deltaX = ((viewWidth - width) / 2) - rect.left;
			horizontalEdge = 2;
		} else if (rect.left > 0) {
			deltaX = -rect.left;
			horizontalEdge = 0;
		} else if (rect.right < viewWidth) {
			deltaX = viewWidth - rect.right;
			horizontalEdge = 1;
		} else {
			horizontalEdge = -1;
		}
		// Finally actually translate the matrix
		mMatrix.postTranslate(deltaX, deltaY);
		return true;
	}

	/**
	 * Called after a pinch ends. If the scale fell below the minimum, it animates back to the
	 * minimum around the image centre.
	 */
	private void ensureMinScale() {
		DraweeView<GenericDraweeHierarchy> imageView = getDraweeView();
		if (imageView == null) return;

		float currentScale = getScale();
		if (currentScale < mMinScale) {
			RectF rect = getDisplayRect();
			if (rect != null) imageView.post(new AnimatedZoomRunner(getScale(), mMinScale, rect.centerX(), rect.centerY()));
		}
	}

	// ///////////////
	// // Gesture Detection
	// ///////////////
	class AnimatedZoomRunner implements Runnable {

		/**
		 * Each frame derives progress from the time elapsed since this start.
		 */
		private final long mStartTime;
		private final float targetScale;
		private final float startScale;
		private final float focalX;
		private final float focalY;

		public AnimatedZoomRunner(float startScale, final float targetScale, final float focalX, final float focalY) {
			this.focalX = focalX;
			this.focalY = focalY;
			mStartTime = System.currentTimeMillis();
			this.startScale = startScale;
			this.targetScale = targetScale;
		}

		@Override
		public void run() {
			final DraweeView<GenericDraweeHierarchy> draweeView = getDraweeView();
			if (draweeView == null) return;

			float t = interpolate();
			// The target absolute scale is divided by the current scale to get a relative factor,
			// so rounding does not accumulate. For example, start 1, target 1.75 and t 0.5 give
			// 1.375, which at a current scale of 1.2 becomes a factor of about 1.146.
			float deltaScale = (startScale + (targetScale - startScale) * t) / getScale();
			PhotoViewAttacher.this.onScale(deltaScale, focalX, focalY);

			// We haven't hit our target scale yet, so post ourselves
			// again
			if (t < 1f) postOnAnimation(draweeView, this);
		}

		private float interpolate() {
			// Elapsed time over the duration is clamped to 1 and then eased. For example, 100 of
			// 200 ms gives 0.5, which AccelerateDecelerate maps to 0.5.
			float t = 1f * (System.currentTimeMillis() - mStartTime) / zoomDuration;
			t = Math.min(1f, t);
			t = interpolator.getInterpolation(t);
			return t;
		}
	}

	/**
	 * Runs a scroller in offset space, where x is -rect.left, and applies each frame's change as a
	 * translation of mMatrix.
	 */
	class FlingRunner implements Runnable {
		private final ScrollerCompat mScroller;
		private int mCurrentX, mCurrentY;

		public FlingRunner(Context context) {
			mScroller = ScrollerCompat.create(context);
		}

		public void cancelFling() {
			mScroller.abortAnimation();
		}

		public void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
			final RectF rect = getDisplayRect();
			if (rect == null) return;

			// For an image 1500 wide in a 1000 view with left -200, startX is 200 and the range is
			// 0 to 500. An image that fits is pinned to its start.
			int startX = Math.round(-rect.left);
			int minX, maxX, minY, maxY;
			if (viewWidth < rect.width()) {
				minX = 0;
				maxX = Math.round(rect.width() - viewWidth);
			} else maxX = minX = startX;

			int startY = Math.round(-rect.top);
			if (viewHeight < rect.height()) {
				minY = 0;
				maxY = Math.round(rect.height() - viewHeight);
			} else maxY = minY = startY;

			mCurrentX = startX;
			mCurrentY = startY;
			// If we actually can move, fling the scroller
			if (startX != maxX || startY != maxY) mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
		}

		@Override
		public void run() {
			if (mScroller.isFinished()) return;

			final DraweeView<GenericDraweeHierarchy> imageView = getDraweeView();
			if (imageView == null) return;

			if (mScroller.computeScrollOffset()) {
				final int newX = mScroller.getCurrX();
				final int newY = mScroller.getCurrY();
				// The offset grows as the image moves left, so the translation is old minus new.
				// For example, going from 200 to 260 translates by -60.
				mMatrix.postTranslate(mCurrentX - newX, mCurrentY - newY);
				imageView.invalidate();
				mCurrentX = newX;
				mCurrentY = newY;

				// Post On animation
				postOnAnimation(imageView, this);
			}
		}
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {

		// The check uses the scale before this step, so one step can pass the maximum; for
		// example, 2.9 times 1.2 gives 3.48. Shrinking is always applied.
		if (getScale() < mMaxScale || scaleFactor < 1f) {
			if (scaleChangeListener != null) {
				// The listener is notified before the matrix changes.
				scaleChangeListener.onScaleChange(scaleFactor, focusX, focusY);
			}
			mMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
			checkAndDisplayMatrix();
		}
	}

	@Override
	public void onScaleEnd() {
		ensureMinScale();
	}

	@Override
	public void onDrag(float dx, float dy) {
		DraweeView<GenericDraweeHierarchy> imageView = getDraweeView();
		if (imageView == null) return;

		if (gestureDetector.isScaling()) return; // Do not drag if we are already
											// scaling
		mMatrix.postTranslate(dx, dy);
		// The edges are updated here, so the parent decision below uses the clamped position.
		checkAndDisplayMatrix();

		ViewParent parent = imageView.getParent();
		if (parent == null) return;

		if (!allowParentInterceptOnEdge || gestureDetector.isScaling() || edgeScrollActive) {
			parent.requestDisallowInterceptTouchEvent(true);
		} else {
			// Releasing interception is allowed when the image fits, or when it is pinned at the
			// left edge and dragged right by at least 1 px, or pinned at the right edge and
			// dragged left.
			if (mOrientation == 0) {
				if (horizontalEdge == 2 || (horizontalEdge == 0 && dx >= 1f) || (horizontalEdge == 1 && dx <= -1f)) {
					parent.requestDisallowInterceptTouchEvent(false);
				}
			} else if (mOrientation == 1) {
				if (verticalEdge == 2 || (verticalEdge == 0 && dy >= 1f) || (verticalEdge == 1 && dy <= -1f)) {
					parent.requestDisallowInterceptTouchEvent(false);
				}
			}
		}
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		DraweeView<GenericDraweeHierarchy> imageView = getDraweeView();
		if (imageView == null) return;

		// Each fling gets a new runner sized to the padded display area.
		flingRunner = new FlingRunner(imageView.getContext());
		flingRunner.fling(getDisplayWidth(), getDisplayHeight(), (int) velocityX, (int) velocityY);
		imageView.post(flingRunner);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		switch (MotionEventCompat.getActionMasked(ev)) {
		case MotionEvent.ACTION_DOWN:
			ViewParent parent = v.getParent();
			// Blocks parent interception and stops a running fling. ACTION_UP and ACTION_CANCEL
			// lift the block again.
			if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
			cancelFling();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			ViewParent parent1 = v.getParent();
			if (parent1 != null) parent1.requestDisallowInterceptTouchEvent(false);
			break;
		}

		boolean wasScaling = gestureDetector.isScaling();
		boolean wasDragging = gestureDetector.isDragging();
		boolean handled = gestureDetector.onTouchEvent(ev);
		boolean didntScale = !wasScaling && !gestureDetector.isScaling();
		boolean didntDrag = !wasDragging && !gestureDetector.isDragging();
		// The scale and drag states are sampled before and after the event, so a touch that
		// neither started nor ended a gesture counts as edge scrolling.
		edgeScrollActive = didntScale && didntDrag;

		// Both detectors receive every event, and the event counts as handled if either consumes
		// it.
		if (mGestureDetector.onTouchEvent(ev)) handled = true;
		return handled;
	}

	private void cancelFling() {
		if (flingRunner != null) {
			// Aborting makes the runner's next run() see a finished scroller and stop reposting.
			flingRunner.cancelFling();
			flingRunner = null;
		}
	}

	private void postOnAnimation(View view, Runnable runnable) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.postOnAnimation(runnable);
		} else {
			// Before Jelly Bean, a 16 ms delay stands in for one frame at about 60 fps.
			view.postDelayed(runnable, 16);
		}
	}

	/**
	 * This is a plain method, so the hosting view has to call it on detach to stop a fling.
	 */
	public void onDetachedFromWindow() {
		cancelFling();
	}
}
