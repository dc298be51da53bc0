/*
 * Library-restricted contract for a page's view. It covers measuring and layout like a view,
 * recycling, animation and fling control, scroll and offset settings, idle and child queries, a
 * state listener, and hooks for page transitions and touch handling.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.support.annotation.RestrictTo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

@RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
public interface PageView {
	View getView();

	ViewGroup.LayoutParams getLayoutParams();

	int getMeasuredHeight();

	int getMeasuredWidth();

	void measure(int widthMeasureSpec, int heightMeasureSpec);

	void layout(int l, int t, int r, int b);

	void recycle();

	void setAnimationDuration(int duration);

	ValueAnimator.AnimatorUpdateListener createAnimatorListener(int type);

	void fling(int duration);

	void setScrollable(boolean scrollable);

	boolean isChildAttached();

	View getChild();

	void setOffsets(int top, int bottom);

	void setStateListener(PageStateListener listener);

	boolean isIdle();

	void onPageChanged(PageTransition pageTransition, View showing, View target);

	void handleTouch(MotionEvent event);
}
