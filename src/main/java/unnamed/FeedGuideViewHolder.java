/*
 * Holds a guide row's view; the row's owner sets clickCallback, which nothing in this class ever
 * calls.
 */
package unnamed;

import android.view.View;

/**
 * A guide row of the home list; a tap on it is passed to clickCallback.
 */
public class FeedGuideViewHolder extends LoadMoreViewHolder2<Object> {
    public ArrowItemCallback<LoadMoreViewHolder2> clickCallback;

    public FeedGuideViewHolder(View view) {
        super(view);
    }
}
