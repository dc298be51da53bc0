/*
 * Shows a paged list of comments under a header row that carries a sort state, choosing a plain
 * row layout for comments without replies and a multi-reply layout for comments with replies.
 * setComments replaces the backing list and appendComments extends it for paging, while addComment
 * and removeComment patch it in place after a single post or deletion. The feed model, action
 * listener and comment listener are kept in fields and handed to each holder as it is created or
 * bound, so they should be set before rows are shown.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends PagedRowsAdapter<TextDraftMessage> {
    private List<TextDraftMessage> items = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private SwitchListener feedActionListener;
    private ChatSession feedModel;
    private CommentViewHolder.CommentListener commentListener;
    /**
     * Sort state given to the constructor; it is also passed to every multi-reply holder this
     * adapter creates.
     */
    protected PageStateHolder.PageState sortType;

    private final StateListener headListener;

    public CommentAdapter(PageStateHolder.PageState type, StateListener listener) {
        setHeader(new PageStateHolder(type));
        this.headListener = listener;
        sortType = type;
    }

    @Override
    protected LoadMoreViewHolder2 createFooterHolder(ViewGroup viewGroup, int type) {
        return new LoadMoreViewHolder(mInflater.inflate(R.layout.feed_load_more_layout, viewGroup, false));
    }

    @Override
    protected LoadMoreViewHolder2 createCommentHeadHolder(ViewGroup viewGroup, int type) {
        return new CommentHeadViewHolder(mInflater.inflate(R.layout.feed_detail_comment_head, viewGroup, false), headListener);
    }

    @Override
    protected void bindHeader(LoadMoreViewHolder2 holder, int position) {
        holder.bind(this, getHeader());
    }

    @Override
    protected LoadMoreViewHolder2 createItemHolder(ViewGroup viewGroup, int type) {
        // The inflater is created once from the first parent's context and reused for all later
        // item holders.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(viewGroup.getContext());
        }
        // Type 0 and any unknown type get the single-comment layout; type 1 gets the multi-reply
        // layout, which also receives the sort state.
        switch (type) {
            case 0:
                return new CommentViewHolder(mLayoutInflater.inflate(R.layout.feed_detail_comment_item, viewGroup, false), feedModel);
            case 1:
                return new MultiCommentViewHolder(mLayoutInflater.inflate(R.layout.feed_detail_multi_comment_item, viewGroup, false), feedModel, sortType);
            default:
                return new CommentViewHolder(mLayoutInflater.inflate(R.layout.feed_detail_comment_item, viewGroup, false), feedModel);
        }
    }

    public void setFeedActionListener(SwitchListener listener) {
        this.feedActionListener = listener;
    }

    @Override
    protected void bindItem(LoadMoreViewHolder2 holder, int position) {
        holder.bind(this, items.get(position));
        // Listeners are attached after bind, and only to holders that are CommentViewHolder
        // instances.
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            commentViewHolder.setCommentListener(commentListener);
            commentViewHolder.setFeedActionListener(feedActionListener);
        }
    }

    @Override
    protected int getRealItemViewType(int position) {
        TextDraftMessage model = items.get(position);
        // A comment with zero children maps to type 0; one with, say, two replies maps to type 1
        // and so to the multi-reply layout.
        return CollectionUtils.size(model.getChildren()) == 0 ? 0 : 1;
    }

    @Override
    public int getRowCount() {
        return items.size();
    }

    @Override
    protected TextDraftMessage getItem(int position) {
        return items.get(position);
    }

    public void setComments(List<TextDraftMessage> comments) {
        items.clear();
        if (!CollectionUtils.isEmpty(comments)) {
            // The list was just cleared, so inserting at index 0 keeps the incoming order
            // unchanged.
            items.addAll(0, comments);
        }
        notifyDataSetChanged();
    }

    public void appendComments(List<TextDraftMessage> comments) {
        if (CollectionUtils.isEmpty(comments)) return;
        items.addAll(comments);
        notifyDataSetChanged();
    }

    public void setFeedModel(ChatSession feedModel) {
        this.feedModel = feedModel;
    }

    public void addComment(TextDraftMessage comment) {
        // With no rows yet, the new comment simply becomes the first row.
        if (CollectionUtils.isEmpty(items)) {
            items.add(0, comment);
            notifyDataSetChanged();
            return;
        }
        // An incoming comment whose id matches an existing row is treated as a new reply to that
        // row, and only its first child is used. The loop does not stop at the first match, so
        // every row with that id is updated.
        boolean find = false;
        for (TextDraftMessage c : items) {
            if (TextUtils.equals(c.getCommentId(), comment.getCommentId())) {
                find = true;
                // Rows showing fewer than two replies gain the new reply at the top; rows already
                // showing two or more drop their first reply before the new one goes on top, so
                // the shown count stays the same. Either way the total children count rises by
                // one, e.g. replies [a, b] with count 5 become [new, b] with count 6.
                if (CollectionUtils.size(c.getChildren()) < 2) {
                    if (CollectionUtils.size(comment.getChildren()) > 0) {
                        c.addChild(0, comment.getChildren().get(0));
                        c.setChildrenCount(c.getChildrenCount() + 1);
                    }
                } else if (CollectionUtils.size(comment.getChildren()) > 0) {
                    c.getChildren().remove(0);
                    c.addChild(0, comment.getChildren().get(0));
                    c.setChildrenCount(c.getChildrenCount() + 1);
                }
            }
        }
        // No match means a new top-level comment, which is placed first.
        if (!find) {
            items.add(0, comment);
        }
        notifyDataSetChanged();
    }

    public void removeComment(String feedId) {
        // 1: a top-level comment was removed, 2: a reply was removed
        int type = 0;

        // Counts the top-level rows passed before the match, so it ends as the index of the row
        // that held the removed comment or reply.
        int index = 0;
        for (TextDraftMessage comment : items) {
            // Ids are compared ignoring case here, while addComment compares them exactly.
            if (comment.getCommentId().equalsIgnoreCase(feedId)) {
                // The list is changed during iteration, so the loop breaks at once and the
                // iterator is not advanced again.
                items.remove(comment);
                type = 1;
                break;
            }

            List<TextDraftMessage> children = comment.getChildren();
            if (children != null) {
                for (TextDraftMessage c : children) {
                    if (c.getCommentId().equalsIgnoreCase(feedId)) {
                        children.remove(c);
                        type = 2;
                        break;
                    }
                }
            }

            // Stop as soon as a reply matched inside this row; otherwise move on to the next row.
            if (type > 0) {
                break;
            } else {
                index++;
            }
        }

        // A removed top-level row is reported as removed, while a removed reply only changes its
        // parent row, which is rebound. If nothing matched, type stays 0 and no notification is
        // sent.
        if (type == 1) {
            notifyItemRemoved(toAdapterPosition(index));
        } else if (type == 2) {
            notifyItemChanged(toAdapterPosition(index));
        }
    }

    /**
     * Callback handed to the header holder to receive sort state changes.
     */
    public interface StateListener {
        void onStateChange(PageStateHolder.PageState state);
    }

    public void setCommentListener(CommentViewHolder.CommentListener commentListener) {
        this.commentListener = commentListener;
    }
}
