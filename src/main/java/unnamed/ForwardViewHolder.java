/*
 * Binds one ChatSession from the repost list to three views: the avatar, the nickname, and rich
 * text built from the text together with its media items.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;
import com.quadetec.zensarex.commonui.widget.VipAvatar;
import com.zensarex.richtext.RichTextView;

/**
 * One repost of a post's repost list: the reposter's avatar and name and what they wrote.
 */
public class ForwardViewHolder extends LoadMoreViewHolder2<ChatSession> {
    final VipAvatar headView;
    final RichTextView richTextView;
    private final TextView name;

    public ForwardViewHolder(View itemView) {
        super(itemView);
        headView = itemView.findViewById(R.id.feed_detail_forward_head);
        name = itemView.findViewById(R.id.feed_detail_forward_name);
        // The views are looked up once in the constructor rather than on each bind, because the
        // holder is reused for many items as the list scrolls.
        richTextView = itemView.findViewById(R.id.feed_detail_forward_text);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, ChatSession repost) {
        super.bind(adapter, repost);
        AvatarLoader.load(headView, repost.getAvatarUrl(), 0);
        name.setText(repost.getNickname());
        // Text and media items go to the rich processor in one call, so both come from the same
        // post.
        richTextView.getRichProcessor().setRichText(repost.getText(), repost.getMediaItems());
    }
}
