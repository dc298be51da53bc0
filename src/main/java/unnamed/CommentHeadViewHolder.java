/*
 * Binds the comment list's sort header from a PageStateHolder. bind marks as selected the order
 * that matches the holder's state. It also installs tap handlers that ask the CommentAdapter
 * listener to switch to the other order. The labels are localized once in the constructor, since
 * they do not change from one bind to the next.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

/**
 * The head of a comment list: the two sort orders, newest and hottest, with the list's own one
 * marked. A tap on the other order tells the listener.
 */
public class CommentHeadViewHolder extends LoadMoreViewHolder2<PageStateHolder> {
    private final CommentAdapter.StateListener listener;
    private final TextView created;
    private final TextView hot;

    public CommentHeadViewHolder(View itemView, CommentAdapter.StateListener listener) {
        super(itemView);
        this.listener = listener;
        created = itemView.findViewById(R.id.feed_detail_comment_sort_created);
        hot = itemView.findViewById(R.id.feed_detail_comment_sort_hot);
        created.setText(LocalizedStrings.getString(LocalizedStrings.Module.FEED, "comment_sort_created"));
        hot.setText(LocalizedStrings.getString(LocalizedStrings.Module.FEED, "comment_sort_hot"));
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, PageStateHolder head) {
        super.bind(adapter, head);
        // The state is read once per bind and captured by both handlers, so each handler acts on
        // the latest bound state. A tap on the order already shown does nothing.
        final PageStateHolder.PageState state = head.getState();
        created.setSelected(state == PageStateHolder.PageState.CREATED);
        hot.setSelected(state == PageStateHolder.PageState.HOT);
        created.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a tap changes nothing.
                if (state != PageStateHolder.PageState.CREATED && listener != null) {
                    listener.onStateChange(PageStateHolder.PageState.CREATED);
                }
            }
        });
        hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state != PageStateHolder.PageState.HOT && listener != null) {
                    listener.onStateChange(PageStateHolder.PageState.HOT);
                }
            }
        });
    }
}
