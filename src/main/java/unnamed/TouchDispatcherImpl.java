/*
 * Forwards a touch from a view to the bound page stack, shifted into the stack's coordinates.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zenvero.pagestack.framework.view.BasePageStack;

/**
 * Hands a touch event from a view to the page stack it is bound to: the event is moved by the
 * view's position in the stack (point) so that the stack sees it in its own coordinates.
 */
public class TouchDispatcherImpl implements GestureContracts.TouchDispatcher {
    private final BasePageStack pageStack;

    public TouchDispatcherImpl(BasePageStack pageStack) {
        this.pageStack = pageStack;
    }

    @Override
    public boolean dispatchTouch(View view, int[] point, MotionEvent ev, GestureState state, long currentState) {
        // The event is copied so that shifting it leaves the caller's event unchanged, and the
        // copy is recycled once the stack has seen it.
        MotionEvent event = MotionEvent.obtain(ev);
        // point holds the x and y to add. For example, a touch at (10, 20) with point (0, 300)
        // reaches the stack at (10, 320). view, state and currentState are not read.
        event.offsetLocation(point[0], point[1]);
        boolean handled = pageStack.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }
}
