/*
 * Times how long pages of a page stack stay shown and records each span with the page timer, keyed
 * by the class name the resolver returns. A move into state 2 makes the page current and starts
 * the clock. Leaving state 2 for state 1 or 3 records the time since the last start. onPageResumed
 * and onPagePaused restart or close the span outside of state changes, but only for the current
 * page.
 */
package unnamed;

import com.zenvero.pagestack.framework.view.BasePageStack;

public class PageStackTracker implements BasePageStack.OnPageStateChangeListener {
    private long mStartTime;

    private Page currentPage;

    @Override
    public void onPageStateChanged(Page page, int curState, int targetState) {
        if (targetState == 2) {
            currentPage = page;
            mStartTime = System.currentTimeMillis();
            ClassNameResolver resolver = new ClassNameResolver();
            Analytics.pageTimer.onPageResumed(resolver.resolve(page.getClass()));
        }
        if ((targetState == 1 || targetState == 3) && curState == 2) {
            long currentTime = System.currentTimeMillis();
            long delta = Math.abs(currentTime - mStartTime);
            // Moving the start here makes a later pause of the same page measure only from this
            // point, so no span is counted twice.
            mStartTime = currentTime;
            ClassNameResolver resolver = new ClassNameResolver();
            Analytics.pageTimer.recordPageDuration(resolver.resolve(page.getClass()), delta);
        }
    }

    public void onPageResumed(Page page) {
        if (page == null) {
            return;
        }
        // Only the page last moved into state 2 is timed; calls for other pages are ignored.
        if (page == currentPage) {
            mStartTime = System.currentTimeMillis();
        }
    }

    public void onPagePaused(Page page) {
        if (page == null) {
            return;
        }
        if (page == currentPage) {
            long l = System.currentTimeMillis();
            long delta = Math.abs(l - mStartTime);
            mStartTime = l;
            ClassNameResolver resolver = new ClassNameResolver();
            Analytics.pageTimer.recordPageDuration(resolver.resolve(page.getClass()), delta);
        }
    }
}
