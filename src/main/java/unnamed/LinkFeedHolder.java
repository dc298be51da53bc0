package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.commonui.h5.WebViewActivity;
import com.quadetec.wl.R;

/**
 * Link post, or forwarded post whose content is a LinkAttachment: a thumbnail, a title and a tap
 * target for the link. super.bind draws the shared name and text first.
 */
public class LinkFeedHolder extends ForwardFeedHolder {
    private final SimpleDraweeView thumbImage;
    private final TextView titleText;
    private final View linkContainer;

    public LinkFeedHolder(FragmentManager2 fragmentManager, View itemView, FeedConfig feedConfig) {
        super(fragmentManager, itemView, feedConfig);

        thumbImage = (SimpleDraweeView) itemView.findViewById(R.id.linked_feed_thumb_image);
        titleText = (TextView) itemView.findViewById(R.id.linked_feed_title);
        linkContainer = itemView.findViewById(R.id.link_feed_container);
        linkContainer.setBackgroundColor(itemView.getResources().getColor(R.color.white));
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, ChatSession chatSession) {
        super.bind(adapter, chatSession);

        // Only link content is drawn here, the post's own or the forwarded one.
        ChatSession content = chatSession instanceof ForwardDraftMessage ? ((ForwardDraftMessage) chatSession).getContent() : chatSession;
        if (content instanceof LinkAttachment) {
            final LinkAttachment linkAttachment = (LinkAttachment) content;

            ViewImageLoader.getInstance().load(thumbImage, linkAttachment.getThumbUrl());
            titleText.setText(linkAttachment.getTitle());

            // The listener is replaced on every bind so it captures the current item's link. When
            // a feedClickListener is set, the tap is reported as CLICK_CONTENT and the web page is
            // not opened.
            linkContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (feedClickListener != null) {
                        feedClickListener.onToggle(FeedActionType.CLICK_CONTENT, true);
                    } else {
                        WebViewActivity.open(linkContainer.getContext(), linkAttachment.getLinkUrl());
                    }
                }
            });
        }
    }
}
