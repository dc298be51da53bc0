/*
 * A footer holder that adds nothing to LoadMoreViewHolder2's behaviour.
 */
package unnamed;

import android.view.View;

/**
 * The footer row under a list of people.
 */
public class BackToTopViewHolder extends LoadMoreViewHolder2<LoadMoreStateHolder> {
    public BackToTopViewHolder(View view) {
        super(view);
    }
}
