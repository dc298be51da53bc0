/*
 * Fills one comment row on bind: the avatar, nickname and rich text come from the
 * TextDraftMessage. The click handlers are set again on every bind, so a recycled row acts on its
 * current comment. Both listeners are optional and set through setters. They are read at tap time,
 * so setting one after bind still takes effect.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;
import com.quadetec.zensarex.commonui.widget.VipAvatar;
import com.zensarex.richtext.RichTextView;

/**
 * One comment of a post's comment list: the author's avatar and name, the text with its rich
 * items. A tap on the author opens their profile.
 */
public class CommentViewHolder extends LoadMoreViewHolder2<TextDraftMessage> {

    /** Told when a comment row is tapped. */
    public interface CommentListener {
        void onCommentClick(TextDraftMessage comment);
    }

    protected final ChatSession feed;
    private final VipAvatar avatar;
    private final TextView name;
    private final RichTextView text;
    private CommentListener commentListener;
    private SwitchListener feedActionListener;

    public CommentViewHolder(View itemView, ChatSession feed) {
        super(itemView);
        this.feed = feed;
        avatar = itemView.findViewById(R.id.feed_detail_comment_head);
        name = itemView.findViewById(R.id.feed_detail_comment_name);
        text = itemView.findViewById(R.id.feed_detail_comment_text);
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setFeedActionListener(SwitchListener feedActionListener) {
        this.feedActionListener = feedActionListener;
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, final TextDraftMessage comment) {
        super.bind(adapter, comment);
        AvatarLoader.load(avatar, comment.getAvatar(), 0);
        name.setText(comment.getNickname());
        text.getRichProcessor().setRichText(comment.getText(), comment.getRichItems());
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feed action listener is told first. The profile then opens whether or not a
                // listener is set.
                if (feedActionListener != null) {
                    feedActionListener.onSwitch(FeedActionType.COMMENT, false);
                }
                FollowActions.openUserProfile(true, comment.getUid());
            }
        });
        // A tap anywhere on the row outside the name goes to the comment listener, with the bound
        // comment.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentListener != null) {
                    commentListener.onCommentClick(comment);
                }
            }
        });
    }
}
