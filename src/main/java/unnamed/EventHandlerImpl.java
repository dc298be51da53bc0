/*
 * Resolves a BusEvent to a page through a static table from ids to class names. It loads the named
 * class by reflection and pushes a config for it onto the FragmentManager2 stack. A null page
 * manager turns every event into a no-op.
 */
package unnamed;

import android.util.SparseArray;

import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * Opens the page that a page-opening event names on the host's page stack, with the event's data
 * as the page's arguments. The pages are named by class so that a host needs only the pages that
 * its app ships; an event whose page is not there, or that opens no page, is ignored.
 */
public class EventHandlerImpl implements EventHandler {
    /**
     * Keyed by EventIds values. Several ids share one page: FEED_DETAIL_PAGE, FEED_DETAIL and
     * OPEN_FEED_DETAIL all open FeedDetailPage. Ids left out of the table, such as FINISH_PAGE,
     * open nothing.
     */
    private static final SparseArray<String> PAGES = new SparseArray<>();

    static {
        PAGES.put(EventIds.FEED_DETAIL_PAGE, "unnamed.FeedDetailPage");
        PAGES.put(EventIds.FEED_DETAIL, "unnamed.FeedDetailPage");
        PAGES.put(EventIds.OPEN_FEED_DETAIL, "unnamed.FeedDetailPage");
        PAGES.put(EventIds.COMMENT_DETAIL_PAGE, "unnamed.CommentDetailPage");
        PAGES.put(EventIds.FEEDBACK, "unnamed.ReportPage");
        PAGES.put(EventIds.PAGE_RECOMMEND_FOLLOW, "unnamed.RecommendFollowPage");
        PAGES.put(EventIds.PAGE_PERSONAL_INFO, "unnamed.PersonalInformationPage");
        PAGES.put(EventIds.PAGE_EDIT_NICKNAME, "unnamed.NicknameEditPage");
        PAGES.put(EventIds.PAGE_EDIT_BRIEF, "unnamed.BriefEditPage");
        PAGES.put(EventIds.PAGE_EDIT_GENDER, "unnamed.GenderEditPage");
        PAGES.put(EventIds.QUIET_TIME_PAGE, "unnamed.QuietTimePage");
        PAGES.put(EventIds.PAGE_FOLLOW_TABS, "unnamed.FollowTabsHostPage");
        PAGES.put(EventIds.SHOW_PROFILE, "unnamed.UserProfilePage");
        PAGES.put(EventIds.PAGE_BLOCK_LIST, "unnamed.BlockListPage");
        PAGES.put(EventIds.OPEN_SEARCH_PAGE, "unnamed.SearchPage");
        PAGES.put(EventIds.SEARCH_RESULT, "unnamed.SearchResultPage");
        PAGES.put(EventIds.TOPIC_DETAIL, "unnamed.TopicDetailPage");
        PAGES.put(EventIds.OPEN_TOPIC, "unnamed.TopicDetailPage");
        PAGES.put(EventIds.OPEN_SETTINGS, "unnamed.SettingPage");
        PAGES.put(EventIds.CHAT_OPEN, "unnamed.SessionDetailPage");
    }

    private final FragmentManager2 pageManager;

    public EventHandlerImpl(FragmentManager2 pageManager) {
        this.pageManager = pageManager;
    }

    @Override
    public void handleEvent(BusEvent event) {
        // SparseArray.get gives null for an absent key. For example, id 12 (OPEN_TOPIC) gives
        // "unnamed.TopicDetailPage".
        String pageName = PAGES.get(event.id);
        if (pageName == null || pageManager == null) {
            return;
        }
        Class<? extends Page> pageClass;
        try {
            // asSubclass throws ClassCastException when the class exists but does not extend Page.
            // Either failure drops the event.
            pageClass = Class.forName(pageName).asSubclass(Page.class);
        } catch (ClassNotFoundException | ClassCastException e) {
            return;
        }
        // event.data becomes the new page's arguments.
        pageManager.push(new PageConfig.PageConfigBuilder(pageClass).setArguments(event.data).build());
    }
}
