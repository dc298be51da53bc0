/*
 * Shows the loaded replies through LoadMoreAdapter, binding each one to a CommentViewHolder that
 * also gets the feed. addReplies appends page after page.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quadetec.wl.R;

import java.util.List;

/**
 * A comment's replies, one comment row each, under the load-more row.
 */
public class ReplyListAdapter extends LoadMoreAdapter<LoadMoreStateHolder, TextDraftMessage> {
    /**
     * The same session object is handed to every row holder.
     */
    private final ChatSession feed;

    public ReplyListAdapter(ChatSession feed) {
        this.feed = feed;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new CommentViewHolder(mInflater.inflate(R.layout.feed_detail_comment_item, parent, false), feed);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CommentViewHolder) holder).bind(this, (TextDraftMessage) getRealItem(position));
    }

    /** Null or empty pages change nothing. */
    public void addReplies(List<TextDraftMessage> replies) {
        // The isEmpty check covers null too. A non-empty page is appended at the end and the whole
        // list is redrawn.
        if (!CollectionUtils.isEmpty(replies)) {
            data.addAll(replies);
            notifyDataSetChanged();
        }
    }
}
