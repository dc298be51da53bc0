/*
 * Manages up to three tab pages shown under a feed, building each on its first selection and
 * swapping which one is attached to a container. Index 1 and index 2 each have their own page, and
 * every other index shares a third. selectTab keeps the current page and the last index, so
 * re-selecting the same index does nothing. The detail flag is copied into a tab's arguments only
 * when that tab is built, so setDetailFrom has to come before a tab's first selection to reach it.
 * Later feed, comment, like and forward updates are pushed only to tabs that already exist.
 */
package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;

import com.zenvero.pagestack.framework.config.PageConfig;

public class FeedTabController implements FeedTabCallback {

    private final FragmentManager2 pageContext;
    /**
     * Passed to each tab page as its callback, and receives the hidden and visibility events
     * forwarded upward.
     */
    private final FeedTabCallback parent;
    private BaseFragmentPage currentTab;
    /**
     * Starts at -1, so an initial selectTab with index -1 returns without building anything.
     */
    private int mLastIndex = -1;
    private FeedDetailCommentFragmentPage firstTab;
    private FeedDetailLikeFragmentPage secondTab;
    private FeedDetailForwardFragmentPage defaultTab;
    private ChatSession feed;
    private boolean detailFrom;

    public FeedTabController(FragmentManager2 pageContext, ChatSession feed, FeedTabCallback parent) {
        this.pageContext = pageContext;
        this.feed = feed;
        this.parent = parent;
    }

    public void setDetailFrom(boolean detailFrom) {
        this.detailFrom = detailFrom;
    }

    /**
     * The container parameter hides the callback field of the same name inside this method.
     */
    public void selectTab(ViewGroup parent, int index) {
        // A repeat of the current index returns at once, so re-selecting does not re-attach. A
        // null container also returns, and leaves mLastIndex unchanged.
        if (mLastIndex == index || parent == null) {
            return;
        }

        mLastIndex = index;

        BaseFragmentPage target = getExistingTab(index);

        if (currentTab != null) {
            // The previous tab is detached from the same container before the new one goes in.
            currentTab.detach(parent);
        }

        if (target != null) {

            // A tab that exists but has no view yet is created and shown; otherwise its kept view
            // is attached again.
            if (target.getView() == null) {
                target.createAndShow(parent);
            } else {
                target.attach(parent);
            }

        } else {
            // The first selection of this index builds the tab and shows it.
            target = getOrCreateTab(index);
            target.createAndShow(parent);
        }

        currentTab = target;
    }

    /**
     * Returns null for an index whose tab has not been built yet. 0, 3 and -1 all map to the
     * default tab.
     */
    private BaseFragmentPage getExistingTab(int index) {
        BaseFragmentPage tab;
        switch (index) {
            case 1:
                tab = firstTab;
                break;
            case 2:
                tab = secondTab;
                break;
            default:
                tab = defaultTab;
        }

        return tab;
    }

    /**
     * Builds each tab once and caches it in its field. Each tab gets a Bundle holding the current
     * feed under the key feed and, when detailFrom is set, the FEED_DETAIL_FROM value. Both are
     * read at build time, so a later setDetailFrom does not change tabs already built.
     */
    private BaseFragmentPage getOrCreateTab(int index) {
        BaseFragmentPage tab;
        switch (index) {
            case 1:
                if (firstTab == null) {
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("feed", feed);
                    if (detailFrom) {
                        arguments.putInt("feed_detail_from", FeedActionType.FEED_DETAIL_FROM);
                    }
                    firstTab = new FeedDetailCommentFragmentPage(parent, pageContext, new PageConfig.PageConfigBuilder(FeedDetailCommentFragmentPage.class)
                            .setArguments(arguments).build(), null);
                }
                tab = firstTab;
                break;
            case 2:
                if (secondTab == null) {
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("feed", feed);
                    if (detailFrom) {
                        arguments.putInt("feed_detail_from", FeedActionType.FEED_DETAIL_FROM);
                    }
                    secondTab = new FeedDetailLikeFragmentPage(parent, pageContext, new PageConfig.PageConfigBuilder(FeedDetailCommentFragmentPage.class)
                            .setArguments(arguments).build(), null);
                }
                tab = secondTab;
                break;
            default:
                if (defaultTab == null) {
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("feed", feed);
                    if (detailFrom) {
                        arguments.putInt("feed_detail_from", FeedActionType.FEED_DETAIL_FROM);
                    }
                    defaultTab = new FeedDetailForwardFragmentPage(parent, pageContext, new PageConfig.PageConfigBuilder(FeedDetailForwardFragmentPage.class)
                            .setArguments(arguments).build(), null);
                }
                tab = defaultTab;
        }

        return tab;
    }

    @Override
    public void onFeedShown() {
        // Shown events go down to the current tab, and only if it implements FeedTabCallback. The
        // hidden and visibility events below go up to the parent instead.
        if (currentTab != null && currentTab instanceof FeedTabCallback) {
            ((FeedTabCallback) currentTab).onFeedShown();
        }
    }

    @Override
    public void onFeedHidden() {
        if (parent != null) {
            parent.onFeedHidden();
        }
    }

    @Override
    public void setUserVisible(boolean userVisible) {
        if (parent != null) {
            parent.setUserVisible(userVisible);
        }
    }

    /**
     * Destroys each tab that was ever built, whether or not it is the one attached.
     */
    public void destroyViews(ViewGroup parentView) {
        if (secondTab != null) {
            secondTab.destroy(parentView);
        }

        if (defaultTab != null) {
            defaultTab.destroy(parentView);
        }

        if (firstTab != null) {
            firstTab.destroy(parentView);
        }
    }

    public void updateComment(TextDraftMessage comment) {
        if (firstTab != null) {
            firstTab.onCommentAdded(comment);
        }
    }

    public void updateVideoTime(SortableItem task, long reduceCostTime) {
        if (secondTab != null) {
            // The timestamp is written only when the second tab exists; otherwise the task is left
            // untouched.
            task.setTimestamp(reduceCostTime);
            secondTab.onLikeUpdated(task);
        }
    }

    public void bindDefaultFeed(ChatSession feed) {
        if (defaultTab != null) {
            defaultTab.onForwardAdded(feed);
        }
    }

    public void setFeed(ChatSession feed) {
        // Kept so that tabs built later get this feed in their arguments; tabs already built are
        // told directly below.
        this.feed = feed;
        if (firstTab != null) {
            firstTab.onFeedUpdated(feed);
        }

        if (defaultTab != null) {
            defaultTab.onFeedUpdated(feed);
        }

        if (secondTab != null) {
            secondTab.onFeedUpdated(feed);
        }
    }
}
