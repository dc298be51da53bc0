/*
 * Turns a data list of ChatSession posts and RecommendUserGroup rows into typed rows and binds
 * each one through its holder. The header and the load-more footer come from the
 * LoadMoreFooterAdapter base, and headerShown can suppress the header. Posts come in through
 * setLikes, appendLikes and addFeed, which stamp each post with its index among posts, and they
 * leave through removeFeed and removeAll. addRecommendItem keeps a single recommend row near the
 * top. A row's menu button goes through prepareMenu, whose items createMenuItems picks; the chosen
 * item leads to a delete request, a share, a report event, an unlike or a block change. Rows that
 * come on screen are reported to the optional change and item listeners.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadetec.commonui.share.sharemedel.ShareModel;
import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed list under the optional header: one row per post, drawn by the holder for its kind,
 * a row of recommended users, and the load-more footer. sourceName names the list to the video
 * player and to the analytics.
 */
public class BaseCardAdapter extends LoadMoreFooterAdapter<ChatSession, LoadMoreStateHolder> implements FeedContextListener {

    /**
     * View-type ids that getRealItemViewType returns and createItemHolder switches on, so each
     * value must stay distinct; TYPE_TEXT has no case of its own and is served by the default
     * branch.
     */
    static final int TYPE_TEXT = 1;
    static final int TYPE_VIDEO = 2;
    static final int TYPE_POLL_TEXT = 3;
    static final int TYPE_POLL_PIC = 4;
    static final int TYPE_FORWARD = 5;
    static final int TYPE_FORWARD_PIC = 6;
    static final int TYPE_FORWARD_VIDEO = 7;
    static final int TYPE_FORWARD_LINK = 8;
    static final int TYPE_FORWARD_POLL_TEXT = 9;
    static final int TYPE_FORWARD_POLL_PIC = 10;
    static final int TYPE_FORWARD_DELETE = 11;
    static final int TYPE_RECOMMEND = 12;
    static final int TYPE_PIC = 13;
    static final int TYPE_LINK = 14;

    /**
     * Passed to every holder createItemHolder builds except RecommendHolder.
     */
    protected final FragmentManager2 fragmentManager;
    private final String sourceName;
    /**
     * A single voter shared by all four poll holder kinds, for both plain and forwarded polls.
     */
    private final ListLoadCallback voteSubmitter = new PollVoter();
    /**
     * A single config shared by the forward, picture, link, deleted-forward and text holders.
     */
    private final FeedConfig feedConfig = new FeedConfig();
    private FeedBindCallback feedBindCallback;
    private FeedChangeListener feedChangeListener;
    /**
     * Starts true; hasHeader ANDs it with the base's own answer, so hideHeader can drop the header
     * row without changing the base.
     */
    private boolean headerShown = true;

    private FeedItemListener itemListener;

    public BaseCardAdapter(FragmentManager2 fragmentManager, String sourceName) {
        this.fragmentManager = fragmentManager;
        this.sourceName = sourceName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setFeedBindCallback(FeedBindCallback feedBindCallback) {
        this.feedBindCallback = feedBindCallback;
    }

    public void setItemListener(FeedItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /** Before the first page is asked for again: the load-more row goes back to its idle state. */
    public void prepareRefresh() {
        hideFooter();
    }

    /** After any page answer: the load-more row is redrawn in the state it was given. */
    public void onLoadComplete() {
        notifyItemChanged(getFooterPosition());
    }

    public void setFeedChangeListener(FeedChangeListener feedChangeListener) {
        this.feedChangeListener = feedChangeListener;
    }

    /** Rows bound from here tell the page, which shows its empty view once no post is left. */
    @Override
    public void bind(android.content.Context context, ChatSession feed) {
        // Optional hook; it is null until set and again after destroy, and then binding a row does
        // nothing beyond holder.bind.
        if (feedBindCallback != null) {
            feedBindCallback.bind(context, feed);
        }
    }

    /** Replaces the posts; a recommend row already shown stays at the end. */
    public void setLikes(List<ChatSession> likes) {
        // Recommend groups are collected before data.clear wipes them and are re-added after the
        // new posts, so the row moves to the end: [p1, p2, R, p3] with new posts [a, b] becomes
        // [a, b, R].
        List<Object> kept = new ArrayList<>();
        for (Object item : data) {
            if (item instanceof RecommendUserGroup) {
                kept.add(item);
            }
        }
        data.clear();
        // Runs while the kept groups are still out of data, so getPostCount starts at 0 and the
        // new posts are numbered 0, 1, 2…
        appendPosts(likes);
        data.addAll(kept);
        notifyDataSetChanged();
    }

    /**
     * New posts are numbered after the existing ones and the whole list is redrawn, not just the
     * inserted range.
     */
    public void appendLikes(List<ChatSession> likes) {
        appendPosts(likes);
        notifyDataSetChanged();
    }

    private void appendPosts(List<ChatSession> likes) {
        // A null list and null elements are skipped without error, so addFeed(null) changes
        // nothing but the redraw.
        if (likes == null) return;
        for (ChatSession like : likes) {
            if (like != null) {
                // This is the index among posts, not the data or adapter index: with [p0, p1, R]
                // the next post gets position 2 but sits at data index 3.
                like.position = getPostCount();
                data.add(like);
            }
        }
    }

    /** A removed post's row leaves the list. */
    public void removeFeed(String feedId) {
        // Only the first post with that id is removed, and later posts keep their stored position
        // values. TextUtils.equals treats two nulls as equal, so a null id matches a post whose id
        // is null.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof ChatSession && android.text.TextUtils.equals(((ChatSession) data.get(i)).getFeedId(), feedId)) {
                data.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * The recommend row goes too, not just the posts.
     */
    public void removeAll() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addFeed(ChatSession feed) {
        appendLikes(java.util.Collections.singletonList(feed));
    }

    public void blockUser(android.content.Context context, ChatSession feed) {
        // Only this post object gets the flag; other rows by the same user keep their own value.
        BlockManager.getInstance().blockUser(feed.getUserId());
        feed.block = true;
    }

    public void unblockUser(android.content.Context context, ChatSession feed) {
        BlockManager.getInstance().unblockUser(feed.getUserId());
        feed.block = false;
    }

    /** Deletes the signed-in user's post; the pages showing it are told once the server did. */
    public void deleteFeed(android.content.Context context, final ChatSession feed) {
        // The path is built from the author's user id and the post's pid. The post is flagged and
        // announced only in onSuccess; on failure a toast shows the error code's message and the
        // row stays.
        ApiRequest request = new ApiRequest(4, context);
        request.setPath("feed/user/" + feed.getUserId() + "/contents/" + feed.getPid(), true);
        // If send throws, the trace is printed and nothing is shown to the user.
        try {
            request.send(new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, com.alibaba.fastjson.JSONObject result) {
                    // data is not touched here; the row stays in this adapter unless removeFeed is
                    // called for the post.
                    feed.deleted = true;
                    FeedEventBus.getInstance().notifyRemoved(feed);
                }

                @Override
                public void onFailure(ApiRequest request, int errorCode) {
                    ToastUtils.showError(ErrorCodes.getMessage(errorCode));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows a post's menu: the items createMenuItems gives, each doing its job on the post. */
    public void prepareMenu(final android.content.Context context, final ChatSession msg) {
        // Each branch matches the item's resId; an id with no branch closes the menu with no
        // effect.
        MenuDialog.showMenu(context, createMenuItems(context, msg), new MenuItemListener() {
            @Override
            public void onItemClick(MenuItem item) {
                if (item.resId == MenuIds.MENU_ITEM_DELETE) {
                    deleteFeed(context, msg);
                } else if (item.resId == MenuIds.MENU_ITEM_SHARE) {
                    share(context, msg);
                } else if (item.resId == MenuIds.MENU_ITEM_REPORT) {
                    // Reporting only posts a FEEDBACK event on the default bus, carrying the post
                    // under "feedback_post"; no request is made here.
                    android.os.Bundle bundle = new android.os.Bundle();
                    bundle.putSerializable("feedback_post", msg);
                    EventBus.getDefault().post(new BusEvent(EventIds.FEEDBACK, bundle));
                } else if (item.resId == MenuIds.MENU_ITEM_UNLIKE) {
                    // createMenuItems in this class never adds MENU_ITEM_UNLIKE, so this branch is
                    // reached only when an override offers it.
                    msg.setLiked(false);
                    FeedEventBus.postLikeChange(msg, -1);
                } else if (item.resId == MenuIds.MENU_ITEM_BLOCK) {
                    blockUser(context, msg);
                } else if (item.resId == MenuIds.MENU_ITEM_UNBLOCK) {
                    unblockUser(context, msg);
                }
            }
        });
    }

    /** Share for everyone; delete on one's own posts, else report and block or unblock. */
    protected List<MenuItem> createMenuItems(android.content.Context context, ChatSession msg) {
        List<MenuItem> items = new ArrayList<>();
        // Share always comes first, whoever wrote the post.
        items.add(new MenuItem(MenuIds.MENU_ITEM_SHARE, LocalizedStrings.getString(LocalizedStrings.Module.FEED, "feed_share"),
                context.getResources().getColor(R.color.common_menu_share_text_color)));
        // Own post gives [share, delete]; another user's post gives [share, report, block or
        // unblock], the last chosen by isBlock.
        if (AccountManager.getInstance().isSelf(msg.getUserId())) {
            items.add(new MenuItem(MenuIds.MENU_ITEM_DELETE, LocalizedStrings.getString(LocalizedStrings.Module.FEED, "feed_delete_confirm"),
                    context.getResources().getColor(R.color.common_menu_delete_text_color)));
        } else {
            items.add(new MenuItem(MenuIds.MENU_ITEM_REPORT, LocalizedStrings.getString(LocalizedStrings.Module.FEED, "report")));
            // The label is the localized word, then "@", then the nickname, so for an author named
            // Asha it ends in "@Asha".
            items.add(new MenuItem(msg.isBlock() ? MenuIds.MENU_ITEM_UNBLOCK : MenuIds.MENU_ITEM_BLOCK,
                    LocalizedStrings.getString(LocalizedStrings.Module.COMMON, msg.isBlock() ? "unblock" : "block") + "@" + msg.getNickname()));
        }
        return items;
    }

    private void share(android.content.Context context, ChatSession feed) {
        ShareModel shareModel = new ShareModel();
        shareModel.setShareType(1);
        // The title, image and share URL come from ShareHelper; the stats record the feed id, and
        // the callback and user info carry the author's nickname and avatar.
        shareModel.setTitle(ShareHelper.getContent(feed));
        shareModel.setShareUrl(ShareHelper.getShareUrl());
        new ShareKit.ShareBuilder().setContext(context)
                .setUserId(AccountManager.getInstance().getUserId())
                .setModel(shareModel)
                .setStats(new ShareStats(1, feed.getFeedId()))
                .setCallback(new ShareCallback(1, feed.getNickname()))
                .setUserInfo(new ShareUserInfo(feed.getAvatarUrl(), feed.getNickname(), ShareHelper.getShareImage(feed)))
                .build().share();
    }

    /** The number of posts in the list, without header, recommend row and footer. */
    public int getPostCount() {
        // A full pass over data that counts only posts; appendPosts calls it once for each post it
        // adds.
        int count = 0;
        for (Object item : data) {
            if (item instanceof ChatSession) count++;
        }
        return count;
    }

    /** One recommend row: a newer group takes the place of the one shown. */
    public void addRecommendItem(RecommendUserGroup group) {
        // Walks backwards so that a removal does not shift indexes still to be visited.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i) instanceof RecommendUserGroup) data.remove(i);
        }
        // The row goes in at data index 3, or at the end when there are fewer than three items:
        // with 5 posts it becomes the 4th item, with 2 posts it goes last at index 2.
        data.add(Math.min(3, data.size()), group);
        notifyDataSetChanged();
    }

    public void setHeaderItems(List<HeaderItemManager.HeaderItem> items) {
        // Only the header row is rebound; its content comes from bindHeaderHolder, which is empty
        // in this class.
        notifyItemChanged(getHeaderPosition());
    }

    @Override
    public boolean hasHeader() {
        return headerShown && super.hasHeader();
    }

    public void hideHeader() {
        headerShown = false;
        // A full redraw is needed because every adapter position shifts by one when the header
        // appears or disappears.
        notifyDataSetChanged();
    }

    public void showHeader() {
        headerShown = true;
        notifyDataSetChanged();
    }

    /** The pull indicator belongs to the page's view; the list itself keeps its rows meanwhile. */
    public void onRefreshStart() {
    }

    public void onRefreshFinish() {
    }

    public void playItem(int position) {
        playItem(position, null);
    }

    /** Videos start from their own row's tap (VideoPlayerLauncher); the list plays none inline. */
    public void playItem(int position, ChatSession item) {
    }

    /**
     * Empty here; destroy calls it before clearing the callbacks, so an override can stop playback
     * first.
     */
    public void stopPlaying() {
    }

    public void onResume() {
    }

    /**
     * After this, bind no longer calls back and onHolderAttached reports only to itemListener,
     * which stays set.
     */
    public void destroy() {
        stopPlaying();
        feedBindCallback = null;
        feedChangeListener = null;
    }

    @Override
    protected int getRealItemViewType(int position) {
        // Any item that is not a RecommendUserGroup must be a ChatSession, or the cast throws.
        Object item = getRealItem(position);
        if (item instanceof RecommendUserGroup) return TYPE_RECOMMEND;
        ChatSession feed = (ChatSession) item;
        // A forward is classified by its content first, so a forwarded video becomes
        // TYPE_FORWARD_VIDEO, not TYPE_VIDEO; missing or deleted content wins over every kind, and
        // a content matching several checks takes the first one.
        if (feed instanceof ForwardDraftMessage) {
            ChatSession content = ((ForwardDraftMessage) feed).getContent();
            if (content == null || content.isDeleted()) return TYPE_FORWARD_DELETE;
            if (content instanceof PicFeed) return TYPE_FORWARD_PIC;
            if (content instanceof VideoAttachment) return TYPE_FORWARD_VIDEO;
            if (content instanceof LinkAttachment) return TYPE_FORWARD_LINK;
            // An OtherAttachment without a poll falls through to the plain forward type.
            if (content instanceof OtherAttachment && ((OtherAttachment) content).poll != null) {
                return isPicturePoll((OtherAttachment) content) ? TYPE_FORWARD_POLL_PIC : TYPE_FORWARD_POLL_TEXT;
            }
            return TYPE_FORWARD;
        }
        if (feed instanceof VideoAttachment) return TYPE_VIDEO;
        if (feed instanceof PicFeed) return TYPE_PIC;
        if (feed instanceof LinkAttachment) return TYPE_LINK;
        // Likewise, an OtherAttachment with no poll is drawn as plain text.
        if (feed instanceof OtherAttachment && ((OtherAttachment) feed).poll != null) {
            return isPicturePoll((OtherAttachment) feed) ? TYPE_POLL_PIC : TYPE_POLL_TEXT;
        }
        return TYPE_TEXT;
    }

    /**
     * Any option with a non-empty imageUrl makes it a picture poll: options [text, text plus
     * image] give true, and an empty option list gives false.
     */
    private static boolean isPicturePoll(OtherAttachment feed) {
        if (feed.poll == null) return false;
        for (PollChoice choice : feed.poll.options) {
            if (choice.imageUrl != null && !choice.imageUrl.isEmpty()) return true;
        }
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Delegates so that subclasses can override createItemHolder, as FeedFragment's anonymous
        // adapter does.
        return createItemHolder(parent, viewType);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((LoadMoreViewHolder2) holder, position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return createHeaderHolder(parent, viewType);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderHolder((LoadMoreViewHolder2) holder, position);
    }

    protected LoadMoreViewHolder2 createHeaderHolder(ViewGroup parent, int viewType) {
        // A bare empty View, because bindHeaderHolder here draws nothing.
        return new LoadMoreViewHolder2(new View(parent.getContext()));
    }

    protected void bindHeaderHolder(LoadMoreViewHolder2 holder, int position) {
    }

    public LoadMoreViewHolder2 createItemHolder(ViewGroup parent, int type) {
        // TYPE_VIDEO gets this adapter as its FeedContextListener, while a forwarded video gets
        // feedConfig. TYPE_PIC and TYPE_LINK reuse the forward holders with the plain layouts.
        switch (type) {
            case TYPE_VIDEO:
                return new VideoFeedHolder(fragmentManager, inflate(R.layout.feed_item_video, parent), (FeedContextListener) this);
            case TYPE_POLL_TEXT:
                return new VotePollHolder(fragmentManager, inflate(R.layout.feed_item_poll_text, parent), this, voteSubmitter);
            case TYPE_POLL_PIC:
                return new VoteFeedHolder(fragmentManager, inflate(R.layout.feed_item_poll_pic, parent), this, voteSubmitter);
            case TYPE_FORWARD:
                return new ForwardFeedHolder(fragmentManager, inflate(R.layout.feed_item_forward, parent), feedConfig);
            case TYPE_FORWARD_PIC:
                return new ForwardPicHolder(fragmentManager, inflate(R.layout.feed_item_forward_pic, parent), feedConfig);
            case TYPE_FORWARD_VIDEO:
                return new VideoFeedHolder(fragmentManager, inflate(R.layout.feed_item_forward_video, parent), feedConfig);
            case TYPE_FORWARD_LINK:
                return new LinkFeedHolder(fragmentManager, inflate(R.layout.feed_item_forward_link, parent), feedConfig);
            case TYPE_FORWARD_POLL_TEXT:
                return new VoteTextHolder(fragmentManager, inflate(R.layout.feed_item_forward_poll_text, parent), feedConfig, voteSubmitter);
            case TYPE_FORWARD_POLL_PIC:
                return new VotePicHolder(fragmentManager, inflate(R.layout.feed_item_forward_poll_pic, parent), feedConfig, voteSubmitter);
            case TYPE_FORWARD_DELETE:
                return new ForwardDeleteHolder(fragmentManager, inflate(R.layout.feed_item_forward_delete, parent), feedConfig);
            case TYPE_PIC:
                return new ForwardPicHolder(fragmentManager, inflate(R.layout.feed_item_pic, parent), feedConfig);
            case TYPE_LINK:
                return new LinkFeedHolder(fragmentManager, inflate(R.layout.feed_item_link, parent), feedConfig);
            case TYPE_RECOMMEND:
                return new RecommendHolder(inflate(R.layout.feed_item_recommend, parent));
            default:
                return new FeedItemViewHolder(fragmentManager, inflate(R.layout.feed_item_text, parent), feedConfig);
        }
    }

    /** The detail page builds its top row here without a list, so the inflater may not be set yet. */
    private View inflate(int layout, ViewGroup parent) {
        // attachToRoot is false so the RecyclerView adds the view itself, while the parent still
        // supplies the layout params.
        return android.view.LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    /**
     * A post row's menu button opens the post's menu; the header's own action listener (a list's
     * hook, as FeedCardAdapter sets) hears the tap too.
     */
    @SuppressWarnings("unchecked")
    protected void bindItemHolder(LoadMoreViewHolder2 holder, int position) {
        final Object item = getRealItem(position);
        // holder.bind runs first, so the row's content is set before the bind callback and the
        // menu listener.
        holder.bind(this, item);
        if (item instanceof ChatSession) {
            bind(holder.itemView.getContext(), (ChatSession) item);
            // Only action rows get the menu listener; their layout must contain common_feed_menu,
            // or findViewById returns null and the call throws.
            if (holder instanceof ActionItemViewHolder) {
                final ActionButtonGroup header = ((ActionItemViewHolder) holder).getHeaderLayout();
                holder.itemView.findViewById(R.id.common_feed_menu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The menu opens first, then the header hears the same tap with the same
                        // view.
                        prepareMenu(v.getContext(), (ChatSession) item);
                        header.onClick(v);
                    }
                });
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // super runs first, then post rows are reported.
        super.onViewAttachedToWindow(holder);
        if (holder instanceof LoadMoreViewHolder2) {
            onHolderAttached((LoadMoreViewHolder2) holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof LoadMoreViewHolder2) {
            onHolderDetached((LoadMoreViewHolder2) holder);
        }
    }

    /** A post row that comes on screen counts as viewed. */
    public void onHolderAttached(@NonNull LoadMoreViewHolder2 holder) {
        // NO_POSITION while a layout is pending, and header and footer positions, are skipped, as
        // is everything when neither listener is set.
        int position = holder.getAdapterPosition();
        if ((feedChangeListener != null || itemListener != null) && position != RecyclerView.NO_POSITION && !isHeaderPosition(position)
                && !isFooterPosition(position)) {
            // With a header, the adapter position is shifted down by one: adapter position 3 reads
            // item 2.
            Object item = getRealItem(hasHeader() ? position - 1 : position);
            if (item instanceof ChatSession && feedChangeListener != null) {
                // Every attach reports again, so a row scrolled away and back is counted each
                // time.
                feedChangeListener.onFeedViewed((ChatSession) item, 100);
            }
            if (item instanceof ChatSession && itemListener != null) {
                itemListener.onItemShow((ChatSession) item);
            }
        }
    }

    public void onHolderDetached(@NonNull LoadMoreViewHolder2 holder) {
    }

    /** The recommend row: the names of the users the server recommends. */
    static class RecommendHolder extends LoadMoreViewHolder2<RecommendUserGroup> {
        private final TextView names;

        RecommendHolder(View view) {
            super(view);
            names = view.findViewById(R.id.feed_recommend_users);
        }

        @Override
        public void bind(RecyclerView.Adapter adapter, RecommendUserGroup group) {
            StringBuilder text = new StringBuilder();
            // Names are joined with ", ": users Asha, Ben and Chen give "Asha, Ben, Chen", and an
            // empty group gives empty text.
            for (RecommendUser2 user : group.getUsers()) {
                if (text.length() > 0) text.append(", ");
                text.append(user.getName());
            }
            names.setText(text);
        }
    }
}
