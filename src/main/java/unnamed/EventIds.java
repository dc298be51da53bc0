/*
 * Plain int ids, unique from 1 to 31, that go in BusEvent.id. EventHandlerImpl keys its page table
 * on these values, so a new id needs a value that no other id uses.
 */
package unnamed;

/**
 * Ids of the BusEvents that pages post for their host activity to act on.
 */
public final class EventIds {
    /**
     * FINISH_PAGE, PAGE_ENTER, PUBLISH_SUCCESS, INVITE_FRIENDS, OPEN_CONTRACT, OPEN_CHAT_SESSION,
     * OPEN_WEB_URL, OPEN_WEB_PAGE, TOPIC_LIST, MESSAGE_TITLE_RIGHT_ACTION and PAGE_AFTER_RECOMMEND
     * have no page in EventHandlerImpl's table.
     */
    public static final int FINISH_PAGE = 1;
    public static final int PAGE_ENTER = 2;
    public static final int PUBLISH_SUCCESS = 3;
    public static final int OPEN_SETTINGS = 4;
    public static final int INVITE_FRIENDS = 5;
    /**
     * CHAT_OPEN opens SessionDetailPage there, while OPEN_CHAT_SESSION opens no page.
     */
    public static final int CHAT_OPEN = 6;
    public static final int OPEN_CONTRACT = 7;
    public static final int OPEN_CHAT_SESSION = 8;
    public static final int OPEN_WEB_URL = 9;
    public static final int OPEN_WEB_PAGE = 10;
    public static final int OPEN_SEARCH_PAGE = 11;
    public static final int OPEN_TOPIC = 12;
    public static final int OPEN_FEED_DETAIL = 13;
    public static final int FEED_DETAIL = 14;
    public static final int FEED_DETAIL_PAGE = 15;
    public static final int COMMENT_DETAIL_PAGE = 16;
    public static final int TOPIC_DETAIL = 17;
    public static final int TOPIC_LIST = 18;
    public static final int SEARCH_RESULT = 19;
    public static final int FEEDBACK = 20;
    public static final int MESSAGE_TITLE_RIGHT_ACTION = 21;
    public static final int QUIET_TIME_PAGE = 22;
    public static final int PAGE_PERSONAL_INFO = 23;
    public static final int PAGE_EDIT_NICKNAME = 24;
    public static final int PAGE_EDIT_BRIEF = 25;
    public static final int PAGE_EDIT_GENDER = 26;
    public static final int PAGE_RECOMMEND_FOLLOW = 27;
    public static final int PAGE_AFTER_RECOMMEND = 28;
    public static final int SHOW_PROFILE = 29;
    public static final int PAGE_FOLLOW_TABS = 30;
    public static final int PAGE_BLOCK_LIST = 31;

    /**
     * Private, so the class serves only as a holder of constants.
     */
    private EventIds() {
    }
}
