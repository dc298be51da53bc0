/*
 * Extends CommentViewHolder with one TextView that lists the replies and shows their total count.
 * bind lets the parent fill in the comment first, then builds the text: one line per child present
 * on the comment, followed by the localized count string.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

/**
 * A comment with replies: the comment, then the replies shown under it, each as "name: text",
 * and how many replies it has in all.
 */
public class MultiCommentViewHolder extends CommentViewHolder {
    private final PageStateHolder.PageState sortType;
    private final TextView replies;

    public MultiCommentViewHolder(View itemView, ChatSession feed, PageStateHolder.PageState sortType) {
        super(itemView, feed);
        this.sortType = sortType;
        replies = itemView.findViewById(R.id.feed_detail_comment_replies);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, TextDraftMessage comment) {
        super.bind(adapter, comment);
        StringBuilder text = new StringBuilder();
        // Lists only the children present on the comment, while the count line below uses
        // getChildrenCount rather than the size of this list.
        for (TextDraftMessage reply : comment.getChildren()) {
            text.append(reply.getNickname()).append(": ").append(reply.getText()).append('\n');
        }
        // For example, replies "A: hi" and "B: ok" give "A: hi\nB: ok\n", followed by the count
        // line.
        text.append(String.format(LocalizedStrings.getString(LocalizedStrings.Module.FEED, "comment_reply_count"),
                CountFormatter.formatCommentCount(comment.getChildrenCount())));
        replies.setText(text);
    }
}
