// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), which no registry serves at
// the versions tried. Only the members the app calls, under the library's own names (1.1.x):
// a pull down past the header height (or autoRefresh) starts a refresh and tells the listener.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.PageParams;
import unnamed.RefreshListener;

public class SmartRefreshLayout extends FrameLayout implements PageParams {

    private RefreshListener refreshListener;
    private float headerHeightDp = 100f;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean autoLoadMoreEnabled = true;
    private boolean refreshing;
    private boolean overScrollDragEnabled = true;
    private float downY;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Header height, in dp: how far a pull must go to refresh. */
    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        headerHeightDp = heightDp;
        return this;
    }

    /** Turns pulling up to load more on or off. */
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        // Stored only, as is auto load more: this stub never loads more, while the library pulls
        // up a footer and calls its load-more listener.
        loadMoreEnabled = enabled;
        return this;
    }

    /** Turns refreshing on or off. */
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        refreshEnabled = enabled;
        return this;
    }

    /** Turns loading more on reaching the end on or off. */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        autoLoadMoreEnabled = enabled;
        return this;
    }

    /** Turns dragging past the content's ends on or off; the stand-in keeps the setting only. */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        overScrollDragEnabled = enabled;
        return this;
    }

    /** Sets the refresh listener. */
    public SmartRefreshLayout setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Starts a refresh as if the user had pulled. */
    public boolean autoRefresh() {
        if (!refreshEnabled || refreshing) {
            return false;
        }
        // The listener is called at once, on the caller's thread; the library first animates the
        // header down and tells the listener afterwards.
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    /** Ends the refresh now. */
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    /** Ends the refresh after delayed ms; success only changes how the real header looks. */
    public SmartRefreshLayout finishRefresh(int delayed, boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
            }
        }, delayed);
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return ev.getY() - downY > 0 && !contentCanScrollUp();
        }
        return false;
    }

    /**
     * No header appears and the content does not follow the finger; the library drags both along
     * as the pull goes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP
                && ev.getY() - downY >= headerHeightDp * getResources().getDisplayMetrics().density) {
            autoRefresh();
        }
        return true;
    }

    private boolean contentCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }
}
