/*
 * Adds nothing to LoadMoreViewHolder2 but a public callback field, which the code building the row
 * sets.
 */
package unnamed;

import android.view.View;

/**
 * A topic guide row of the home list; a tap on it is passed to clickCallback.
 */
public class TopicGuideViewHolder extends LoadMoreViewHolder2<Object> {
    public ArrowItemCallback<LoadMoreViewHolder2> clickCallback;

    public TopicGuideViewHolder(View view) {
        super(view);
    }
}
