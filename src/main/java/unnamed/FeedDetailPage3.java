/*
 * Shows one feed post with a pinned card on top and forward, comment and like tabs below, and
 * routes taps to the presenters and share tools. createView must run before updateItem, which
 * builds a FeedTabController and a single-item BaseCardAdapter and then calls refreshFeed to
 * render the card into topContainer. A WeakAdapterObserver on that adapter calls showHeader so the
 * card is rebound whenever the adapter reports a change. When the page was opened with
 * FROM_COMMENT, most taps are reported to mainPresenter through setLiked instead of acting
 * directly, so setPresenter must be called before any tap.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.analytics.HitBuilders;
import com.quadetec.commonui.share.sharemedel.ShareModel;
import com.quadetec.commonui.widget.BaseErrorView;
import com.quadetec.commonui.widget.EmptyView;
import com.quadetec.commonui.widget.ErrorView;
import com.quadetec.commonui.widget.LoadingView;
import com.quadetec.zensarex.business.startup.ui.activity.RegistActivity;
import com.quadetec.wl.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FeedDetailPage3 implements View.OnClickListener, DetailPageContracts.DetailPageView, FeedTabCallback, BaseErrorView.OnReloadClickListener {

    /**
     * Selected tab: 0 forward, 1 comment, 2 like; -1 from updateItem means no tab was requested.
     */
    private int mIndex;
    private ViewGroup viewContainer;
    private ViewGroup topContainer;

    /**
     * Passed to both the FeedTabController and the BaseCardAdapter created in updateItem.
     */
    private final FragmentManager2 pageHost;

    private BaseCardAdapter feedAdapter;
    private FeedTabController detailPresenter;
    private LoadingView loadingView;
    private EmptyView emptyView;
    private ErrorView errorView;

    private SmartRefreshLayout refreshLayout;
    private AppBarLayout appBarLayout;

    private TextView forwardCountText;
    private TextView commentCountText;
    private TextView likeCountText;
    private View forwardTab;
    private View commentTab;
    private View likeTab;
    private View bottomForward;
    private TextView bottomComment;
    private ImageView bottomLike;
    private View quickShare;

    private DetailPageContracts.DetailPagePresenter mainPresenter;


    private TextView titleView;
    private View backButton;

    /**
     * The card view for the single feed at adapter position 0; refreshFeed reuses it while
     * lastViewType matches, and showHeader rebinds it.
     */
    private FeedItemViewHolder topHolder;
    private int lastViewType = -1;
    private int unusedIndex = -1;
    private ChatSession feed;
    /**
     * Registered on feedAdapter in refreshFeed and removed in destroy; it reaches this page only
     * through a WeakReference.
     */
    private WeakAdapterObserver adapterObserver;
    private MenuDialog popupMenu;
    private View moreButton;

    /**
     * True only when the arguments carry "feed_detail_from" equal to FROM_COMMENT; it switches
     * forward, comment, more, head and like taps to presenter reports.
     */
    private boolean isFromComment = false;
    private LinearLayout topLinearLayout;
    private View divider;
    private LinearLayout headLayout;
    private SimpleDraweeView userHeader;
    private TextView feedNameText;

    public FeedDetailPage3(FragmentManager2 pageHost, Bundle arguments) {
        this.pageHost = pageHost;
        // Without the key the flag keeps its false default, so the page behaves as a normal feed
        // detail.
        if (arguments.containsKey("feed_detail_from")) {
            int i = arguments.getInt("feed_detail_from", FeedActionType.FROM_FEED);
            isFromComment = i == FeedActionType.FROM_COMMENT;
        }
    }

    @Override
    public void attach() {

    }

    @Override
    public View createView(Context context, Bundle arguments) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.feed_detail_fragment, null);

        bindViews(rootView);

        return rootView;
    }

    private void bindViews(View rootView) {
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.feed_detail_refresh_layout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.feed_detail_app_bar);
        titleView = (TextView) rootView.findViewById(R.id.common_title_view);
        backButton = rootView.findViewById(R.id.common_back_btn);
        moreButton = rootView.findViewById(R.id.common_more_btn);
        titleView.setText(LocalizedStrings.getString(LocalizedStrings.Module.FEED, "feed_detail"));
        topContainer = (ViewGroup) rootView.findViewById(R.id.feed_detail_top_view);
        forwardCountText = (TextView) rootView.findViewById(R.id.feed_detail_head_tab_forward);
        commentCountText = (TextView) rootView.findViewById(R.id.feed_detail_head_tab_comment);
        likeCountText = (TextView) rootView.findViewById(R.id.feed_detail_head_tab_like);
        emptyView = (EmptyView) rootView.findViewById(R.id.common_empty_view);
        errorView = (ErrorView) rootView.findViewById(R.id.common_error_view);
        loadingView = (LoadingView) rootView.findViewById(R.id.common_loading_view);
        forwardTab = rootView.findViewById(R.id.feed_detail_head_tab_forward_layout);
        commentTab = rootView.findViewById(R.id.feed_detail_head_tab_comment_layout);
        likeTab = rootView.findViewById(R.id.feed_detail_head_tab_like_layout);
        bottomForward = rootView.findViewById(R.id.feed_detail_bottom_forward);
        quickShare = rootView.findViewById(R.id.detail_quick_share);
        bottomComment = (TextView) rootView.findViewById(R.id.feed_detail_bottom_comment);
        viewContainer = (ViewGroup) rootView.findViewById(R.id.feed_detail_view_container);
        bottomLike = (ImageView) rootView.findViewById(R.id.feed_detail_bottom_like);

        bottomComment.setText(LocalizedStrings.getString(LocalizedStrings.Module.FEED, "feed_detail_input_placeholder"));
        backButton.setOnClickListener(this);
        errorView.setOnErrorViewClickListener(this);
        topLinearLayout = (LinearLayout) rootView.findViewById(R.id.feed_detail_top_ll);
        divider = rootView.findViewById(R.id.divider);
        headLayout = (LinearLayout) rootView.findViewById(R.id.head_layout);
        userHeader = (SimpleDraweeView) rootView.findViewById(R.id.title_user_header);
        feedNameText = (TextView) rootView.findViewById(R.id.common_feed_name);
        headLayout.setOnClickListener(this);

    }

    /**
     * Needs createView first, because every view field is used here.
     */
    @Override
    public void updateItem(ChatSession item, int from) {
        // Clears all three status views before the new feed is rendered.
        hideStatus();
        feed = item;
        mIndex = from;
        // detailPresenter and feedAdapter must exist before refreshFeed, which calls
        // detailPresenter.setFeed and rebuilds the adapter contents.
        detailPresenter = new FeedTabController(pageHost, feed, this);
        detailPresenter.setDetailFrom(isFromComment);

        adapterObserver = new WeakAdapterObserver(this);
        feedAdapter = new BaseCardAdapter(pageHost, "15");
        refreshFeed(feed);
        // Paging is off; a pull-to-refresh only asks detailPresenter.onFeedShown, and onFeedHidden
        // later ends the refresh animation.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PageParams loadMoreProvider) {
                detailPresenter.onFeedShown();
            }
        });
        // Each call to updateItem adds one more offset listener to the app bar.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0);
                // over-scroll drag stays off in both branches.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableOverScrollDrag(false);
                } else {
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableOverScrollDrag(false);
                }
                // Past 100 px of collapse the avatar and nickname replace the title, e.g. offset
                // -150 shows headLayout and offset -50 shows the title.
                if (verticalOffset < -100) {
                    headLayout.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.GONE);
                } else {
                    headLayout.setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);
                }

                // The divider hides only when the bar is collapsed by exactly the top block's
                // measured height, e.g. a height of 300 with an offset of -300.
                if (topLinearLayout != null && topLinearLayout.getMeasuredHeight() == -verticalOffset) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            }
        });
        bottomForward.setOnClickListener(this);
        bottomComment.setOnClickListener(this);
        quickShare.setOnClickListener(this);
        forwardTab.setOnClickListener(this);
        commentTab.setOnClickListener(this);
        likeTab.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        if (feed.isDeleted()) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
        }

        // With no requested tab, the bar starts expanded on the comment tab; with a requested tab,
        // it starts collapsed on that tab. The second false turns off the animation in both cases.
        refreshCounts();
        if (mIndex != -1) {
            appBarLayout.setExpanded(false, false);
            selectTab(mIndex);
        } else {
            appBarLayout.setExpanded(true, false);
            selectTab(1);
        }

        // A deleted feed shows the deleted placeholder in emptyView and hides the more button.
        if (item.isDeleted()) {
            onCommentClicked();
        }
        ActionTracker.INSTANCE.addKey(item.getFeedId());
        if (isFromComment) {
            Analytics.TagTracker.setTag(RegisterSession.getInstance().getSessionId());
        }
    }

    /**
     * Rebuilds the top card for the given feed and rewires the like button; detailPresenter,
     * feedAdapter and adapterObserver must already exist.
     */
    private void refreshFeed(ChatSession item) {
        try {
            // The observer is detached while the adapter is emptied and refilled, so any notice
            // from removeAll or addFeed does not reach showHeader. The catch swallows any
            // exception, e.g. on the first call, when the observer is not registered yet.
            feedAdapter.unregisterAdapterDataObserver(adapterObserver);
        } catch (Exception e) {

        }
        item.setRead(false);
        AvatarLoader2.getInstance().loadWithViewSize(userHeader, item.getAvatarUrl());
        feedNameText.setText(item.getNickname());

        // The holder's itemView is detached here before it is added again below; Android throws
        // when a view that still has a parent is added.
        topContainer.removeAllViews();
        feedAdapter.removeAll();
        feedAdapter.addFeed(item);
        try {
            feedAdapter.registerAdapterDataObserver(adapterObserver);
        } catch (Exception e) {

        }

        detailPresenter.setFeed(item);
        // The adapter holds only this feed, so position 0 decides the card type. The same type
        // rebinds the existing holder; a new type, or no holder yet, creates one.
        if (topHolder != null && feedAdapter.getItemViewType(0) == lastViewType) {
            if (topHolder != null) {
                feedAdapter.bindItemHolder(topHolder, 0);
            }
        } else {
            lastViewType = feedAdapter.getItemViewType(0);
            topHolder = (FeedItemViewHolder) feedAdapter.createItemHolder(topContainer, lastViewType);
            feedAdapter.bindItemHolder(topHolder, 0);
        }

        topContainer.addView(topHolder.itemView);

        // In comment mode card toggles go to mainPresenter.setLiked with the toggled action; a
        // FORWARD toggle also reports 3 and "other" to the tag tracker.
        if (isFromComment) {
            topHolder.setFeedClickListener(new ToggleListener() {
                @Override
                public void onToggle(int actionId, boolean selected) {
                    mainPresenter.setLiked(actionId, selected);
                    if (actionId == FeedActionType.FORWARD) {
                        Analytics.TagTracker.report(3, "other");
                    }
                }
            });
        }

        // In comment mode a like tap always reports LIKE as selected. Otherwise a tap is ignored
        // while feed.isLiking() and calls updateLike with the current status plus one, e.g. 0
        // becomes 1.
        if (isFromComment) {
            bottomLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainPresenter.setLiked(FeedActionType.LIKE, true);
                }
            });
        } else {
            bottomLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (feed.isLiking()) return;

                    updateLike(true, (int) feed.getLikeStatus() + 1);
                }
            });
        }

    }

    /**
     * Re-renders with a new feed object but keeps the presenter, adapter and listeners that
     * updateItem created.
     */
    @Override
    public void showDetail(ChatSession item) {
        feed = item;
        refreshFeed(feed);
        refreshCounts();
        if (feed.isDeleted()) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
        }
        if (item.isDeleted()) {
            onCommentClicked();
        }


    }

    /**
     * The like icon state is read from feed.getLikeStatus(), cast to int.
     */
    private void refreshCounts() {
        refreshLikeCount((int) feed.getLikeStatus());
        refreshRepostCount();
        refreshCommentCount();
    }

    private void refreshRepostCount() {
        // The localized pattern gets the formatted count, or an empty string when the count is 0
        // or less, so the label then shows no number.
        String forwardTitle = LocalizedStrings.getString(LocalizedStrings.Module.FEED, "repost_count");
        if (feed.getRepostCount() > 0) {
            String countString = CountFormatter.formatRepostCount(feed.getRepostCount());
            forwardCountText.setText(String.format(forwardTitle, countString));
        } else {
            forwardCountText.setText(String.format(forwardTitle, ""));
        }
    }

    /**
     * likeState chooses only the 24 dp icon; the count text always comes from feed.getLikeCount(),
     * so updateLike(false, n) changes the icon but not the number.
     */
    public void refreshLikeCount(int likeState) {
        Resources r = bottomLike.getResources();
        Drawable unLiked = DrawableHelper.getDrawable(r, LikeIconResolver.getLikeIcon(likeState), DisplayUtils.dp(24.0F), DisplayUtils.dp(24.0F));
        bottomLike.setImageDrawable(unLiked);

        String likeTitle = LocalizedStrings.getString(LocalizedStrings.Module.FEED, "like_count");
        if (feed.getLikeCount() > 0) {
            String countString = CountFormatter.formatLikeCount(feed.getLikeCount());
            likeCountText.setText(String.format(likeTitle, countString));
        } else {
            likeCountText.setText(String.format(likeTitle, ""));
        }
    }

    private void refreshCommentCount() {
        String commentTitle = LocalizedStrings.getString(LocalizedStrings.Module.FEED, "comment_count");
        if (feed.getCommentCount() > 0) {
            String countString = CountFormatter.formatCommentCount(feed.getCommentCount());
            commentCountText.setText(String.format(commentTitle, countString));
        } else {
            commentCountText.setText(String.format(commentTitle, ""));
        }
    }

    /**
     * Marks the tab with the matching index as selected and bold and the others normal, then lets
     * detailPresenter fill viewContainer. An index outside 0 to 2 selects none of the tabs but is
     * still stored and passed on.
     */
    private void selectTab(int index) {
        forwardTab.setSelected(index == 0);
        commentTab.setSelected(index == 1);
        likeTab.setSelected(index == 2);

        setTabBold(forwardCountText, index == 0);
        setTabBold(commentCountText, index == 1);
        setTabBold(likeCountText, index == 2);
        mIndex = index;
        detailPresenter.selectTab(viewContainer, mIndex);
    }

    private void setTabBold(TextView tv, boolean state) {
        if (state) {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Leaves the error view as the only visible status view.
     */
    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    private void hideStatus() {
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Leaves the loading view as the only visible status view.
     */
    @Override
    public void hideHeader() {
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * True only when all three status views are GONE; INVISIBLE counts as not ready.
     */
    @Override
    public boolean isReady() {
        return emptyView.getVisibility() == View.GONE
                && loadingView.getVisibility() == View.GONE
                && errorView.getVisibility() == View.GONE;
    }

    /**
     * Shows a login prompt anchored on refreshLayout for 3000 ms; confirming it opens
     * RegistActivity.
     */
    @Override
    public void notifyDataChanged() {
        PermissionTip.getInstance().show(refreshLayout, LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "common_continue_by_login"),
                LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "common_login"), 3000L, new PermissionTip.TipListener() {
                    @Override
                    public void onConfirm() {
                        RegistActivity.start(refreshLayout.getContext());
                    }
                });
    }

    /**
     * Shows the deleted image and text in emptyView and hides the more button; the other status
     * views are not touched.
     */
    @Override
    public void onCommentClicked() {
        emptyView.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.GONE);
        emptyView.showImageText(R.drawable.feed_detail_delete_img, LocalizedStrings.getString(LocalizedStrings.Module.FEED, "forward_feed_delete_content"));
    }

    @Override
    public void setPresenter(DetailPageContracts.DetailPagePresenter lifeCycler) {
        mainPresenter = lifeCycler;
    }

    @Override
    public void detach() {

    }

    /**
     * Called by WeakAdapterObserver.onChanged; does nothing until refreshFeed has created the top
     * holder.
     */
    @Override
    public void showHeader() {
        if (topHolder != null) {
            feedAdapter.bindItemHolder(topHolder, 0);
        }
    }

    /**
     * Adds the new comment to the tab content and raises the local count by one, e.g. 4 becomes 5,
     * without a reload.
     */
    @Override
    public void showComment(TextDraftMessage comment) {
        detailPresenter.updateComment(comment);
        feed.setCommentCount(feed.getCommentCount() + 1);
        refreshCommentCount();
    }

    /**
     * Same pattern for reposts: the tab gets the new feed and the repost count goes up by one.
     */
    @Override
    public void showFeed(ChatSession chatSession) {
        detailPresenter.bindDefaultFeed(chatSession);
        feed.setRepostCount(feed.getRepostCount() + 1);
        refreshRepostCount();
    }


    /**
     * The null checks let destroy run even if updateItem never ran.
     */
    @Override
    public void destroy() {
        if (detailPresenter != null) {
            detailPresenter.destroyViews(viewContainer);
        }

        if (feedAdapter != null) {
            try {
                feedAdapter.unregisterAdapterDataObserver(adapterObserver);
            } catch (Exception e) {

            }
            feedAdapter.destroy();
        }
    }

    /**
     * Dispatches every registered view by identity. In comment mode the bottom forward, bottom
     * comment and more buttons only report UNAVAILABLE and stop.
     */
    @Override
    public void onClick(View v) {
        if (v == bottomForward) {

            if (isFromComment) {
                mainPresenter.setLiked(FeedActionType.UNAVAILABLE, true);
                return;
            }
            // Forward uses shareItem and the comment bar uses share; both then set the post logger
            // source to 3 and page index to 0.
            mainPresenter.shareItem(v.getContext(), feed);
            PostEventLogger.INSTANCE.setSource(3);
            PostEventLogger.INSTANCE.setPageIndex(0);
        } else if (v == bottomComment) {
            if (isFromComment) {
                mainPresenter.setLiked(FeedActionType.UNAVAILABLE, true);
                return;
            }
            mainPresenter.share(v.getContext(), feed);
            PostEventLogger.INSTANCE.setSource(3);
            PostEventLogger.INSTANCE.setPageIndex(0);
        } else if (v == forwardTab) {
            selectTab(0);

        } else if (v == commentTab) {
            selectTab(1);
        } else if (v == likeTab) {
            selectTab(2);
        } else if (v == backButton) {
            mainPresenter.onBackPressed();
        } else if (v == quickShare) {
            // The quick share button fixes the WhatsApp channel; the menu's share item does not.
            share(feed, true);
        } else if (v == moreButton) {
            if (isFromComment) {
                mainPresenter.setLiked(FeedActionType.UNAVAILABLE, true);
                return;
            }
            // The menu is rebuilt on each tap. Share and copy always come first; your own feed
            // adds delete, and any other user's feed adds report plus either unblock or block,
            // chosen by feed.isBlock(). For example, a blocked author gives share, copy, report
            // and unblock.
            MenuItem deleteItem = new MenuItem(MenuIds.MENU_ITEM_DELETE, LocalizedStrings.getString(LocalizedStrings.Module.FEED, "feed_delete_confirm"), v.getResources().getColor(R.color.common_menu_delete_text_color));
            MenuItem shareItem = new MenuItem(MenuIds.MENU_ITEM_SHARE, LocalizedStrings.getString(LocalizedStrings.Module.FEED, "feed_share"), v.getResources().getColor(R.color.common_menu_share_text_color));
            MenuItem reportItem = new MenuItem(MenuIds.MENU_ITEM_REPORT, LocalizedStrings.getString(LocalizedStrings.Module.FEED, "report"));
            MenuItem copyItem = new MenuItem(MenuIds.MENU_ITEM_COPY, LocalizedStrings.getString(LocalizedStrings.Module.FEED, "copy"));
            MenuItem blockItem = new MenuItem(MenuIds.MENU_ITEM_BLOCK, LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "block") + "@" + feed.getNickname());
            MenuItem unBlockItem = new MenuItem(MenuIds.MENU_ITEM_UNBLOCK, LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "unblock") + "@" + feed.getNickname());

            List<MenuItem> menuItems = new ArrayList<>();
            menuItems.add(shareItem);
            menuItems.add(copyItem);
            if (AccountManager.getInstance().isSelf(feed.getUserId())) {
                menuItems.add(deleteItem);
            } else {
                menuItems.add(reportItem);
                if (feed.isBlock()) {
                    menuItems.add(unBlockItem);
                } else {
                    menuItems.add(blockItem);
                }
            }

            popupMenu = MenuDialog.showMenu(v.getContext(), menuItems, new MenuItemListener() {
                @Override
                public void onItemClick(MenuItem item) {
                    // Copy needs the top holder: the text and media items are rendered to plain
                    // text against its content view, then copied with a toast.
                    if (item.resId == MenuIds.MENU_ITEM_COPY) {
                        if (topHolder != null) {
                            RichTextViewController controller = new RichTextViewController(topHolder.contentText);
                            String text = controller.renderToString(feed.getText(), feed.getMediaItems());
                            ClipboardUtils.getInstance().copy(v.getContext(), text);
                            ToastUtils.showToast(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "copy_to_clipboard"));
                        }
                    } else if (item.resId == MenuIds.MENU_ITEM_DELETE) {
                        deleteFeed(feed);
                    } else if (item.resId == MenuIds.MENU_ITEM_SHARE) {
                        share(feed, false);
                    } else if (item.resId == MenuIds.MENU_ITEM_REPORT) {
                        openFeedback(feed);
                    } else if (item.resId == MenuIds.MENU_ITEM_BLOCK) {
                        feedAdapter.blockUser(v.getContext(), feed);
                    } else if (item.resId == MenuIds.MENU_ITEM_UNBLOCK) {
                        feedAdapter.unblockUser(v.getContext(), feed);
                    }
                }
            });

        } else if (v == headLayout) {
            // In comment mode the head tap reports HEAD as unselected, then opens the profile
            // through openProfile instead of openUserProfile.
            if (isFromComment) {
                mainPresenter.setLiked(FeedActionType.HEAD, false);
                FollowActions.openProfile(true, true, feed.getUserId());
                return;
            }
            FollowActions.openUserProfile(true, feed.getUserId());
        }
    }

    /**
     * Hands the feed to the report screen through the event bus as a serializable under
     * "feedback_post".
     */
    private void openFeedback(ChatSession feed) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("feedback_post", feed);
        EventBus.getDefault().post(new BusEvent(EventIds.FEEDBACK, bundle));
    }

    /**
     * The analytics event is sent before the null check, so it is counted even when sharing fails
     * with error -1000.
     */
    private void share(ChatSession feed, boolean isWhatsApp) {
        AnalyticsHelper.getEventTracker().send(new HitBuilders.EventBuilder()
                .setCategory("ev_ct")
                .setAction("share_source")
                .setLabel("postDetail")
                .build());
        if (feed == null) {
            ToastUtils.showError(ErrorCodes.getMessage(-1000));
            return;
        }

        ShareModel shareModel = new ShareModel();
        shareModel.setShareType(1);
        // The title comes from the field this.feed, while stats, callback and user info come from
        // the parameter; every call in this class passes the field.
        shareModel.setTitle(ShareHelper.getContent(this.feed));
        shareModel.setShareUrl(ShareHelper.getShareUrl());

        ShareKit.ShareBuilder kitBuilder = new ShareKit.ShareBuilder();
        kitBuilder.setContext(backButton.getContext())
                .setUserId(AccountManager.getInstance().getUserId())
                .setModel(shareModel)
                .setStats(new ShareStats(1, feed.getFeedId()))
                .setCallback(new ShareCallback(1, feed.getNickname()))
                .setUserInfo(new ShareUserInfo(feed.getAvatarUrl(), feed.getNickname(), ShareHelper.getShareImage(feed)));

        // Without the WhatsApp flag no channel is set on the builder.
        boolean directShare = isWhatsApp;
        if (directShare) {
            kitBuilder.setChannel(ShareChannels.Channel.WHATS_APP);
        }

        ShareKit shareKit = kitBuilder.build();

        shareKit.share();
    }


    private void deleteFeed(ChatSession feed) {
        feedAdapter.deleteFeed(moreButton.getContext(), feed);
    }

    @Override
    public void onFeedShown() {
        detailPresenter.onFeedShown();
    }

    /**
     * Ends the pull-to-refresh that onRefresh started through detailPresenter.onFeedShown.
     */
    @Override
    public void onFeedHidden() {
        refreshLayout.finishRefresh();
    }

    /**
     * Any later app bar offset change sets refresh again from the bar position.
     */
    @Override
    public void setUserVisible(boolean enable) {
        refreshLayout.setEnableRefresh(enable);
    }

    /**
     * An error view tap asks mainPresenter to load the detail again.
     */
    @Override
    public void onReloadClick() {
        mainPresenter.onDetailLoaded();
    }

    /**
     * A static nested class, so it holds the page only through the WeakReference. Only onChanged
     * is overridden; range-specific notices keep the base class's empty handlers and do not rebind
     * the card.
     */
    public static class WeakAdapterObserver extends RecyclerView.AdapterDataObserver {
        private final WeakReference<DetailPageContracts.DetailPageView> viewRef;

        public WeakAdapterObserver(DetailPageContracts.DetailPageView view) {
            viewRef = new WeakReference<DetailPageContracts.DetailPageView>(view);
        }

        @Override
        public void onChanged() {
            super.onChanged();
            DetailPageContracts.DetailPageView itemView = viewRef.get();
            if (itemView != null) {
                itemView.showHeader();
            }
        }
    }

    /**
     * With needChange, records a like event whose value is capped at 100 (e.g. 150 gives 100, 5
     * gives 5), posts the new count through FeedEventBus, redraws the icon from the feed's status,
     * and passes the current user to detailPresenter. Without it, only the icon is redrawn from
     * the given value.
     */
    private void updateLike(boolean needChange, int like) {
        if (needChange) {

            if (feed != null) {
                Analytics.LikeEvent.track(
                        feed.getFeedId(), feed.getTimestamp(), like > 99 ? 100L : like,
                        15, ActionTracker.getItemType(feed),
                        feed == null ? null : feed.getTrackInfo());
            }
            FeedEventBus.updateLikeCount(feed, like);
            refreshLikeCount((int) feed.getLikeStatus());
            detailPresenter.updateVideoTime(SortableItem.fromUser(AccountManager.getInstance().getUserInfo()), feed.getTimestamp());
        } else {
            refreshLikeCount(like);
        }
    }

}
