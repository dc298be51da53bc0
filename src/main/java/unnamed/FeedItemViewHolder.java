/*
 * Binds one feed entry (a ChatSession) into a recycled list row: avatar, name, like and comment
 * counts, rich text and, when the item is a VideoAttachment, an inline video controller. Each bind
 * installs fresh click handlers, and each handler first checks feedClickListener. When that
 * listener is set, the tap is reported to it as a FeedActionType; some taps (like, comment) stop
 * there, while others still go on to open pages. Without it, the holder itself opens profiles,
 * detail pages, the editor or a share sheet. The feed field, set early in bind, is the state that
 * updateLikeState and the like, comment and share handlers read.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.commonui.share.sharemedel.ShareModel;
import com.quadetec.zensarex.business.publisher.ui.activity.EditorActivity;
import com.quadetec.zensarex.commonui.view.FeedListVideoController;
import com.quadetec.zensarex.commonui.widget.VipAvatar;
import com.quadetec.wl.R;
import com.zensarex.richtext.RichTextView;

public class FeedItemViewHolder extends LoadMoreViewHolder2<ChatSession> implements ActionItemViewHolder {
    private final FrameLayout videoPlayerContainer;
    private View videoContainer;
    private FeedListVideoController videoController;

    /**
     * Host passed to ActionButtonGroup and to the header factory; the holder itself does not use
     * it again.
     */
    private FragmentManager2 parent;

    private View likeTab;
    private View commentTab;
    private ImageView shareIcon, likeIcon;
    private TextView commentCount, likeCount;

    /**
     * The item from the latest bind. The like, comment and share handlers read this field at tap
     * time, while the other handlers capture the bind argument.
     */
    private ChatSession feed;

    RichTextView contentText;
    private VipAvatar avatar;
    private TextView userName;
    private FeedActionListener actionListener;

    private RichTextHelper richHelper;
    protected ToggleListener feedClickListener;
    /**
     * Set only by the FeedConfig constructor.
     */
    protected boolean showFullText;
    /**
     * Defaults to true; the FeedConfig constructor copies it and setReadOnly stores its inverse.
     */
    protected boolean clickable = true;

    /**
     * The same object as actionButtonGroup. The no-listener like handler calls it before applying
     * the like locally.
     */
    private View.OnClickListener likeClickListener;
    private final ActionButtonGroup actionButtonGroup;
    private final ActionButtonGroup headerLayout;

    /**
     * All child views are looked up once here; a recycled holder only rebinds data in bind.
     */
    public FeedItemViewHolder(FragmentManager2 parent, View itemView) {
        super(itemView);
        this.parent = parent;
        this.videoContainer = itemView.findViewById(R.id.video_feed_container);
        videoPlayerContainer = itemView.findViewById(R.id.video_feed_video_player);
        videoController = itemView.findViewById(R.id.video_controller);
        commentTab = itemView.findViewById(R.id.common_feed_comment_tab);
        shareIcon = itemView.findViewById(R.id.common_feed_share_icon);
        likeTab = itemView.findViewById(R.id.common_feed_like_tab);
        commentCount = itemView.findViewById(R.id.common_feed_comment_count);
        likeCount = itemView.findViewById(R.id.common_feed_like_count);
        likeIcon = itemView.findViewById(R.id.common_feed_like_icon);
        contentText = itemView.findViewById(R.id.text_feed_content);
        avatar = itemView.findViewById(R.id.common_feed_head);
        userName = itemView.findViewById(R.id.common_feed_name);
        richHelper = new RichTextHelper();
        // The list hears the like taps through the action group, and the menu button's through the
        // header, to which BaseCardAdapter's menu listener hands the tap.
        actionButtonGroup = new ActionButtonGroup(parent, itemView);
        likeClickListener = actionButtonGroup;
        headerLayout = CardHeaderContracts.Factory.createHeader(parent, itemView);
    }

    /**
     * Runs the base constructor first, then copies the two display flags from the config.
     */
    public FeedItemViewHolder(FragmentManager2 parent, View itemView, FeedConfig feedConfig) {
        this(parent, itemView);
        showFullText = feedConfig.showFullText;
        clickable = feedConfig.clickable;
    }

    public FeedItemViewHolder(FragmentManager2 parent, View itemView, FeedContextListener feedContextListener) {
        this(parent, itemView);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, final ChatSession item) {
        super.bind(adapter, item);
        feed = item;
        AvatarLoader.load(avatar, item.getAvatarUrl(), item.getAvatarVerifiedType());
        AvatarLoader.showName(userName, item.getNickname(), item.getNicknameTag());
        updateLikeState((int) item.getLikeStatus());
        commentCount.setText(CountFormatter.formatCommentCount(item.getCommentCount()));

        // Reset the rich text state when the original and translated texts differ in length
        int originalContentLength = TextUtils.isEmpty(item.getText()) ? 0 : item.getText().length();
        int translatedContentLegth = TextUtils.isEmpty(item.getTranslation()) ? 0 : item.getTranslation().length();
        if (originalContentLength != translatedContentLegth) {
            // For example, a 12-character text with a 20-character translation reformats. A
            // missing translation has length 0, so nothing is reformatted even though the lengths
            // differ.
            if ((0 != originalContentLength) && (0 != translatedContentLegth)) {
                contentText.getRichProcessor().reformatText();
            }
        }

        // The avatar and name handlers are identical: with a listener they report CLICK_HEAD and
        // still open the profile through openProfile, otherwise through openUserProfile.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedClickListener != null) {
                    feedClickListener.onToggle(FeedActionType.CLICK_HEAD, false);
                    FollowActions.openProfile(true, true, item.getUserId());
                } else {
                    FollowActions.openUserProfile(true, item.getUserId());
                }
            }
        });

        // A row tap always opens the detail page; the listener, if set, is only notified first.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedClickListener != null) {
                    feedClickListener.onToggle(FeedActionType.CLICK_ITEM, false);
                }
                openDetail(item);
            }
        });

        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedClickListener != null) {
                    feedClickListener.onToggle(FeedActionType.CLICK_HEAD, false);
                    FollowActions.openProfile(true, true, item.getUserId());
                } else {
                    FollowActions.openUserProfile(true, item.getUserId());
                }
            }
        });

        // The callback is replaced on every bind so that it captures the item now shown.
        contentText.getRichProcessor().setCallback(new RichTextClickHandler(contentText.getContext(), item) {
            @Override
            public void onItemClick(MediaItem mediaItem) {
                // Topic taps are tracked whether or not a listener is set, under page id 5, with
                // displayName as the title or originalName when displayName is empty.
                if (mediaItem.isTopic()) {
                    PageEventTracker.INSTANCE.setTitle(TextUtils.isEmpty(mediaItem.displayName) ? mediaItem.originalName : mediaItem.displayName);
                    PageEventTracker.INSTANCE.setPageId(5);
                    PageEventTracker.INSTANCE.reportTitle();
                }

                // With a listener, a topic tap posts TOPIC_DETAIL in browse mode and reports
                // CLICK_TEXT_LINK with false. Any other link only reports with true. Without a
                // listener, RichTextClickHandler's own handling runs.
                if (feedClickListener != null) {
                    if (mediaItem.isTopic()) {
                        if (mediaItem.isTopic()) {
                            Bundle args = new Bundle();
                            TopicInfo.TopicItem topicItem = new TopicInfo.TopicItem();
                            topicItem.name = TextUtils.isEmpty(mediaItem.displayName) ? mediaItem.originalName : mediaItem.displayName;
                            topicItem.id = mediaItem.id;
                            args.putSerializable("key_topic", topicItem);
                            args.putBoolean("isBrowse", true);
                            EventBus.getInstance().post(new BusEvent(EventIds.TOPIC_DETAIL, args));
                        }
                        feedClickListener.onToggle(FeedActionType.CLICK_TEXT_LINK, false);
                    } else {
                        feedClickListener.onToggle(FeedActionType.CLICK_TEXT_LINK, true);
                    }
                } else {
                    super.onItemClick(mediaItem);
                }
            }
        });
        // The translation is rendered when present, else getText(). These are the texts the length
        // check above compares.
        contentText.getRichProcessor().setRichText(TextUtils.isEmpty(item.getTranslation()) ? item.getText() : item.getTranslation(), item.getMediaItems());

        // The like handler is chosen by whether feedClickListener is set at bind time, so setting
        // the listener later changes the like tab only on the next bind.
        if (feedClickListener != null) {
            this.likeTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportCenter.getInstance().reportFeed(feed.getFeedId());
                    feedClickListener.onToggle(FeedActionType.CLICK_LIKE, true);
                }
            });
        } else {
            this.likeTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != FeedItemViewHolder.this.likeClickListener){
                        FeedItemViewHolder.this.likeClickListener.onClick(FeedItemViewHolder.this.likeTab);
                    }

                    // The action group has already seen the tap, but trending feeds get no local
                    // like change.
                    if (feed.isTrending()) {
                        return;
                    }
                    // The like is applied locally: the liked flag is set, a change of 1 is posted
                    // on FeedEventBus, the icon is redrawn with status 1, and actionListener is
                    // told.
                    feed.setLiked(true);
                    FeedEventBus.postLikeChange(feed, 1L);
                    updateLikeState(1);
                    if (actionListener != null) {
                        actionListener.onLike(feed, 1);
                    }
                }
            });
        }

        commentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, the tap is only reported together with the feed id, and nothing
                // opens here.
                if (feedClickListener != null) {
                    ReportCenter.getInstance().reportFeed(feed.getFeedId());
                    feedClickListener.onToggle(FeedActionType.CLICK_COMMENT, true);
                    return;
                }

                if (feed != null) {
                    // With 0 comments, the editor opens with post source 2; with, say, 3 comments,
                    // the detail page opens at position 1.
                    if (0 == feed.getCommentCount()) {
                        EditorActivity.start(v.getContext(), feed);
                        PostEventLogger.INSTANCE.setSource(2);
                    } else {
                        FeedDetailPage.openFeedAt(feed, 1);
                    }

                    if (actionListener != null) {
                        actionListener.onComment(feed);
                    }
                }
            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is only notified; the share flow below still runs.
                if (feedClickListener != null) {
                    feedClickListener.onToggle(FeedActionType.CLICK_SHARE, false);
                }

                // The flow end is reported before the null check, so it is sent even when no feed
                // is bound.
                FlowTracker.INSTANCE.setFlowName("2_a");
                FlowTracker.INSTANCE.reportFlowEnd();
                if (feed == null) {
                    return;
                }


                if (actionListener != null) {
                    actionListener.onShare(feed);
                }

                // Share type 1 and the WhatsApp channel are fixed; stats and callback carry the
                // same type 1, the feed id and the nickname tag.
                ShareModel model = new ShareModel();
                model.setTitle(ShareHelper.getTitle(feed));
                model.setDescription(ShareHelper.getDescription(feed));
                model.setType(1);
                new ShareKit.ShareBuilder()
                        .setContext(v.getContext())
                        .setUserId(AccountManager.getInstance().getUserId())
                        .setChannel(ShareChannels.Channel.WHATS_APP)
                        .setModel(model)
                        .setStats(new ShareStats(1, feed.getFeedId()))
                        .setCallback(new ShareCallback(1, feed.getNicknameTag()))
                        .setUserInfo(new ShareUserInfo(feed.getAvatarUrl(), feed.getNicknameTag(), ShareHelper.getContent(feed)))
                        .build()
                        .share();
            }
        });

        if (item instanceof VideoAttachment) {
            final VideoAttachment video = (VideoAttachment) item;

            String source = null;
            // BaseCardAdapter's source name wins over SourceProvider; any other adapter leaves the
            // source null.
            if (adapter instanceof BaseCardAdapter) {
                source = ((BaseCardAdapter) adapter).getSourceName();
            } else if (adapter instanceof SourceProvider) {
                source = ((SourceProvider) adapter).getSource();
            }
            videoController.bind(videoContainer, video, video.getWidth(), video.getHeight());
            videoController.setPlaySource(source);
            // The full-screen launcher is attached only when the video has a URL.
            if (!TextUtils.isEmpty(video.getVideoUrl())) {
                final String finalSource = source;
                videoPlayerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoPlayerLauncher launcher = new VideoPlayerLauncher(v.getContext());
                        // The last argument is true only when no feed click listener is set.
                        launcher.launch((VideoAttachment) item, null, finalSource, feedClickListener == null);
                    }
                });
            }
        }
    }

    /**
     * Opens detail indirectly by posting FEED_DETAIL on EventBus, with index -1 and the serialized
     * session.
     */
    private void openDetail(ChatSession session) {
        Bundle args = new Bundle();
        args.putInt("feed_detail_index", -1);
        args.putSerializable("feed", session);

        // Marks the detail page as opened from a card only when a listener is set.
        if (feedClickListener != null) {
            args.putInt("feed_detail_from", FeedActionType.DETAIL_FROM_CARD);
        }

        BusEvent event = new BusEvent(EventIds.FEED_DETAIL, args);
        EventBus.getInstance().post(event);
    }

    /**
     * The icon comes from likeStatus, but the count and colour come from the feed field; trending
     * feeds use the trending text colour.
     */
    private void updateLikeState(int likeStatus) {
        likeIcon.setImageResource(LikeIconResolver.getLikeIcon(likeStatus));
        likeCount.setText(CountFormatter.formatLikeCount(feed.getLikeCount()));
        likeCount.setTextColor(ContextCompat.getColor(likeCount.getContext(), feed.isTrending() ? R.color.feed_flag_trending_text_color : R.color.common_feed_bottom_text_color));
    }

    public void setFeedClickListener(ToggleListener feedClickListener) {
        this.feedClickListener = feedClickListener;
    }

    public void setActionListener(FeedActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public ActionButtonGroup getActionButtonGroup() {
        return actionButtonGroup;
    }

    @Override
    public ActionButtonGroup getHeaderLayout() {
        return headerLayout;
    }

    @Override
    public void setShowActions(boolean show) {
        // GONE also removes the like, comment and share views from layout, not only from sight.
        int visibility = show ? View.VISIBLE : View.GONE;
        likeTab.setVisibility(visibility);
        commentTab.setVisibility(visibility);
        shareIcon.setVisibility(visibility);
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        clickable = !readOnly;
    }

    /**
     * ActionItemViewHolder's entry point, forwarded to setFeedClickListener so that both setters
     * share one field.
     */
    @Override
    public void setActionListener(ToggleListener listener) {
        setFeedClickListener(listener);
    }
}
