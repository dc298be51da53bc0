// Stand-in for SwipeLayout (com.daimajia.swipe), which no registry serves at the versions tried.
// Only the members the app calls: a frame that holds a row's content and its swipe actions; with
// no swipe gesture, the actions stay laid out beside the content.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    private boolean clickToClose;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stored but never used; in the real layout this closes an open row when it is tapped.
     */
    public void setClickToClose(boolean clickToClose) {
        this.clickToClose = clickToClose;
    }
}
