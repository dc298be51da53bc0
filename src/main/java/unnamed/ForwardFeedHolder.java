/*
 * These holders draw a forwarded post as one rich-text line of the form "nickname: body" and set
 * up its taps. bind builds the name as its own PostContent with one media item, appends a colon,
 * and merges the body and its media after it through RichTextMerger. Each tap checks
 * feedClickListener. When it is set, the tap is only reported. Otherwise the tap acts directly: it
 * opens the media or posts an open-detail event. Subclasses call super.bind first and then draw
 * their own attachment from the same forwarded content.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;
import com.zensarex.richtext.RichTextView;

import java.util.ArrayList;

public class ForwardFeedHolder extends FeedItemViewHolder {
    private final TextView nickName;
    private final RichTextView textContent;
    private final View rootView;

    /**
     * Both constructors look up the same three views. They differ only in whether super receives a
     * FeedConfig or a FeedContextListener.
     */
    public ForwardFeedHolder(FragmentManager2 fragmentManager, View itemView, FeedConfig feedConfig) {
        super(fragmentManager, itemView, feedConfig);
        nickName = (TextView) itemView.findViewById(R.id.forward_feed_nick_name);
        textContent = (RichTextView) itemView.findViewById(R.id.forward_feed_text_content);
        rootView = itemView.findViewById(R.id.forward_feed_root_view);
    }

    public ForwardFeedHolder(FragmentManager2 fragmentManager, View itemView, FeedContextListener feedContextListener) {
        super(fragmentManager, itemView, feedContextListener);
        nickName = (TextView) itemView.findViewById(R.id.forward_feed_nick_name);
        textContent = (RichTextView) itemView.findViewById(R.id.forward_feed_text_content);
        rootView = itemView.findViewById(R.id.forward_feed_root_view);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, ChatSession chatSession) {
        super.bind(adapter, chatSession);

        // For items that are not a ForwardDraftMessage, the views below are left as super.bind and
        // any earlier bind left them.
        if (chatSession instanceof ForwardDraftMessage) {
            final ForwardDraftMessage forwardMessage = (ForwardDraftMessage) chatSession;

            // With a feedClickListener set, media taps are reported as CLICK_CONTENT. Otherwise the
            // default handler runs.
            RichTextClickHandler clickHandler = new RichTextClickHandler(textContent.getContext(), forwardMessage.getContent()) {
                @Override
                public void onMediaClick(MediaItem mediaItem) {
                    if (null != feedClickListener){
                        feedClickListener.onToggle(FeedActionType.CLICK_CONTENT, true);
                    } else {
                        super.onMediaClick(mediaItem);
                    }
                }
            };

            // A new handler is made on every bind, so it captures the current item's content.
            textContent.getRichProcessor().setCallback(clickHandler);

            // showFullText comes from the base class and picks between the content's getText and
            // getOriginalText.
            String content = showFullText ? forwardMessage.getContent().getText() : forwardMessage.getContent().getOriginalText();

            NameSpanInfo nameSpanInfo = NameFormatter.buildNameSpan(forwardMessage.getContent().getNickname(), forwardMessage.getContent().getUid());

            // The name span becomes its own PostContent: the span's text, plus a one-item media
            // list holding the span's media item.
            final PostContent postContent1 = new PostContent();
            postContent1.text = nameSpanInfo.text;
            postContent1.mediaItems = new ArrayList<>();
            postContent1.mediaItems.add(nameSpanInfo.mediaItem);

            PostContent postContent = RichTextMerger.append(postContent1, ":");

            PostContent content2 = new PostContent();
            // The body uses the text chosen above, but it always carries the forwarded content's
            // full media list.
            content2.text = content;
            content2.mediaItems = forwardMessage.getContent().getMediaItems();

            postContent = RichTextMerger.concat(postContent, content2);
            textContent.getRichProcessor().setRichText(postContent.text, postContent.mediaItems);

            if (!showFullText) {
                // A null or empty string counts as length 0. For example, text of 120 chars and
                // original of 80 differ and are both non-zero, so the suffix is added. If either
                // is empty, no suffix is added.
                int textLength = TextUtils.isEmpty(forwardMessage.getContent().getText()) ? 0 : forwardMessage.getContent().getText().length();
                int originTextLength = TextUtils.isEmpty(forwardMessage.getContent().getOriginalText()) ? 0 : forwardMessage.getContent().getOriginalText().length();

                // shortened text: mark that more content exists
                if (textLength != originTextLength && textLength != 0 && originTextLength != 0) {
                    textContent.getRichProcessor().appendSuffix();
                }
            }

            // When clickable is false, this bind sets no root listener.
            if (clickable) {
                // The forward toggle is reported first. The detail then opens whether or not a
                // feedClickListener exists.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (feedClickListener != null) {
                            feedClickListener.onToggle(FeedActionType.CLICK_FORWARD, false);
                        }

                        showDetail(forwardMessage.getContent());
                    }
                });
            }
        }
    }

    /**
     * Opens the detail with index -1 and the forwarded content under "feed". feed_detail_from is
     * added only when a feedClickListener is set.
     */
    private void showDetail(ChatSession feed) {
        Bundle bundle = new Bundle();
        bundle.putInt("feed_detail_index", -1);
        bundle.putSerializable("feed", feed);

        if (feedClickListener != null) {
            bundle.putInt("feed_detail_from", FeedActionType.FROM_FORWARD);
        }

        // The detail is not opened here. An OPEN_FEED_DETAIL event carrying the bundle is posted
        // to the EventBus singleton, and whatever handles that id reads the keys set above.
        EventBus.getInstance().post(new BusEvent(EventIds.OPEN_FEED_DETAIL, bundle));
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void setFeedClickListener(ToggleListener feedClickListener) {
        super.setFeedClickListener(feedClickListener);
    }
}
