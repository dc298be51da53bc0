/*
 * Detail page for one post: it shows the post, keeps it current and reacts to comment, forward,
 * removal, follow and like events. onInit restores feed, pid and index from the arguments and then
 * from saved state, and from there it does one of three things: it binds a known feed and asks
 * FeedEventBus to reload it, it loads by pid alone, or it shows the empty view. The bus answers
 * through onFeedLoaded, onFeedLoadFailed and onDetailLoaded; refreshFeed swaps in the loaded post
 * while keeping the current liked flag. Registration with FeedEventBus and FollowManager happens
 * when a feed is bound and is undone in destroy.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.quadetec.zensarex.business.publisher.ui.activity.EditorActivity;

public class FeedDetailPage2 extends BasePage implements FeedEventBus.FeedListener, FeedEventBus.MessageListener, DetailPageContracts.DetailPagePresenter, FollowManager.FollowListener {
    private String pid;
    private ChatSession feed;
    /**
     * Row position passed to updateItem; -1 when neither the arguments nor the saved state hold
     * feed_detail_index.
     */
    private int mIndex;
    private boolean fromDetail = false;

    @Override
    protected ViewPluginLite createPlugin() {
        return createPresenter();
    }

    public FeedDetailPage2(FragmentManager2 fragmentManager, Bundle arguments) {
        super(fragmentManager, arguments);
    }

    protected DetailPageContracts.DetailPageView createPresenter() {
        return DetailPageContracts.Factory.createView(fragmentManager, arguments);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Must run first, because every branch below reads the feed and pid it sets.
        restoreArguments(arguments, savedInstanceState);

        if (arguments.containsKey("feed_detail_from")) {
            fromDetail = arguments.getInt("feed_detail_from", FeedActionType.FROM_DEFAULT) == FeedActionType.FROM_DETAIL;
        }

        ((DetailPageContracts.DetailPageView) view).setPresenter(this);

        // A full feed is drawn at once and then refreshed through the bus; a bare pid loads with
        // the header hidden; with neither, the empty view shows.
        if (feed != null) {
            bindFeed(feed);

            // fromDetail chooses loadFeedDetail over loadFeed; this page is the listener in both
            // cases.
            if (fromDetail) {
                FeedEventBus.getInstance().loadFeedDetail(feed.getPid(), this);
            } else {
                FeedEventBus.getInstance().loadFeed(feed.getPid(), this);
            }
        } else if (!TextUtils.isEmpty(pid)) {
            loadFeedById(pid);
        } else {
            ((DetailPageContracts.DetailPageView) view).showEmptyView();
        }

    }


    /**
     * Both branches hide the header; only the bus call differs.
     */
    private void loadFeedById(String pid) {
        if (fromDetail) {
            ((DetailPageContracts.DetailPageView) view).hideHeader();
            FeedEventBus.getInstance().loadFeedDetail(pid, this);
        } else {
            ((DetailPageContracts.DetailPageView) view).hideHeader();
            FeedEventBus.getInstance().loadFeed(pid, this);
        }

    }


    /**
     * The liked flag is carried from the post already held into the newly loaded one: for example,
     * if the old post is liked and the reload reports not liked, the page keeps it liked.
     */
    private void refreshFeed(ChatSession feed) {
        if (this.feed != null) {
            boolean thumb = this.feed.isLiked();
            this.feed = feed;
            this.feed.setLiked(thumb);
        } else {
            this.feed = feed;
        }

        // A ready view redraws the whole detail; otherwise only the item at mIndex is updated and
        // the page registers on the bus.
        if (((DetailPageContracts.DetailPageView) view).isReady()) {
            ((DetailPageContracts.DetailPageView) view).showDetail(this.feed);
        } else {
            ((DetailPageContracts.DetailPageView) view).updateItem(this.feed, mIndex);
            FeedEventBus.getInstance().register(this);
        }

    }

    private void bindFeed(ChatSession feed) {
        this.feed = feed;
        ((DetailPageContracts.DetailPageView) view).updateItem(this.feed, mIndex);
        FeedEventBus.getInstance().register(this);
        FollowManager.getInstance().register(this);
    }

    /**
     * Arguments are read first, a present feed then overrides pid with its own pid, and saved
     * state fills only what is still missing.
     */
    private void restoreArguments(Bundle arguments, Bundle savedInstanceState) {
        if (arguments != null) {
            feed = (ChatSession) arguments.getSerializable("feed");
            pid = arguments.getString("pid");
            mIndex = arguments.getInt("feed_detail_index", -1);
        }

        if (feed != null) {
            // Keeps pid matching the feed even when the arguments carried a different pid.
            pid = feed.getPid();
        }

        if (feed == null && savedInstanceState != null) {
            feed = (ChatSession) savedInstanceState.getSerializable("feed");
        }
        // The saved pid is read only when there is neither a feed nor a pid.
        if (feed == null && TextUtils.isEmpty(pid) && savedInstanceState != null) {
            pid = savedInstanceState.getString("pid");
        }

        // -1 marks a missing index, so only then is the saved value consulted.
        if (mIndex == -1 && savedInstanceState != null) {
            mIndex = savedInstanceState.getInt("feed_detail_index", -1);
        }

    }

    @Override
    public void destroy() {
        // Both registrations end before the base class tears the page down.
        FeedEventBus.getInstance().unregister(this);
        FollowManager.getInstance().unregister(this);
        super.destroy();
    }

    @Override
    public void share(Context context, ChatSession feed) {
        EditorActivity.startShare(context, feed);
        // The item type comes from the held post, while the track info comes from the parameter
        // and is null when the parameter is null; pid is the page's own field.
        Analytics.FeedEvents.reportShare(15, pid, ActionTracker.getItemType(this.feed), feed == null ? null : feed.getTrackInfo());
    }

    @Override
    public void shareItem(Context context, ChatSession feed) {
        EditorActivity.startShareItem(context, feed);
        Analytics.FeedEvents.reportShareItem(15, pid, ActionTracker.getItemType(this.feed), feed == null ? null : feed.getTrackInfo());
    }

    @Override
    public Bundle onSaveInstanceState() {
        // Returns the incoming arguments bundle, whose keys restoreArguments reads back from saved
        // state.
        return arguments;
    }

    @Override
    public void handleMessage(Message message) {
        if (message == null) {
            return;
        }
        // A comment is shown only when a feed is held, the view is ready, the message carries a
        // TextDraftMessage and its pid equals this page's pid.
        if (message.what == MessageCodes.COMMENT_ADDED) {
            if (feed == null) {
                return;
            }
            if (!((DetailPageContracts.DetailPageView) view).isReady()) {
                return;
            }
            TextDraftMessage event = (TextDraftMessage) message.obj;
            if (event == null) {
                return;
            }
            if (!TextUtils.equals(event.getPid(), pid)) {
                return;
            }
            ((DetailPageContracts.DetailPageView) view).showComment(event);
        } else if (message.what == MessageCodes.FORWARD_ADDED) {
            if (feed == null) {
                return;
            }
            if (!((DetailPageContracts.DetailPageView) view).isReady()) {
                return;
            }
            // This local shadows the field; the checks below apply to the forwarded post carried
            // by the message.
            ChatSession feed = (ChatSession) message.obj;
            if (feed == null) {
                return;
            }

            if (TextUtils.isEmpty(pid)) {
                return;
            }

            // Only ForwardDraftMessage instances are shown; unlike comments, the forward's own pid
            // is not compared.
            if (!(feed instanceof ForwardDraftMessage)) {
                return;
            }

            ((DetailPageContracts.DetailPageView) view).showFeed(feed);

        }
    }

    @Override
    public void onDetailLoaded() {
        // Reloads the post by pid after the detail part finishes.
        loadFeedById(pid);
    }

    @Override
    public void onFeedLoaded(ChatSession feed) {
        // A null result is treated like a failure and shows the empty view.
        if (feed == null) {
            ((DetailPageContracts.DetailPageView) view).showEmptyView();
        } else {
            refreshFeed(feed);
        }
    }

    @Override
    public void onFeedRemoved(String pid) {
        // Reacts only when the removed pid matches the one this page shows.
        if (TextUtils.equals(pid, this.pid)) {
            ((DetailPageContracts.DetailPageView) view).onCommentClicked();
        }
    }

    @Override
    public void onFeedLoadFailed(int code) {
        ((DetailPageContracts.DetailPageView) view).showEmptyView();
    }


    @Override
    public void onFollowResult(String pid, int code) {
        // Only a successful result (code 0) for the post author's uid changes the followed flag;
        // the parameter named pid is compared with getUid.
        if (code == 0 && feed != null && TextUtils.equals(pid, feed.getUid())) {
            feed.setFollowed(true);
        }
    }

    @Override
    public void onUnfollowResult(String pid, int code) {
        if (code == 0 && feed != null && TextUtils.equals(pid, feed.getUid())) {
            feed.setFollowed(false);
        }

    }

    @Override
    public void setLiked(int like, boolean liked) {
        // The pid is recorded whether the post was liked or unliked.
        LikedFeedRecorder.getInstance().record(pid);
        if (liked) {
            // Levels above 5 are stored as 6: like 9 stores 6, like 5 stores 5.
            RegisterSession.getInstance().setLikeLevel(like > 5 ? 6 : like);
            RegisterSession.getInstance().setTaskState(3);

            // Reads back the user id and the task state just set, so the report carries task state
            // 3.
            Analytics.TagTracker.report(RegisterSession.getInstance().getUserId(), RegisterSession.getInstance().getTaskState());

            ((DetailPageContracts.DetailPageView) view).notifyDataChanged();
        }
    }


}
