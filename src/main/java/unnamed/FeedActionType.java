/*
 * Groups unrelated int codes by use. Values repeat across groups, so a value's meaning depends on
 * where it is read.
 */
package unnamed;

/**
 * What a tap on a feed row was, as reported to a card's ToggleListener, and where a detail page
 * was opened from (the "feed_detail_from" argument).
 */
public class FeedActionType {
    public static final int CLICK_ITEM = 1;
    public static final int CLICK_HEAD = 2;
    public static final int CLICK_LIKE = 3;
    public static final int CLICK_COMMENT = 4;
    public static final int CLICK_SHARE = 5;
    public static final int CLICK_TEXT_LINK = 6;
    public static final int CLICK_CONTENT = 7;
    public static final int CLICK_FORWARD = 8;
    public static final int CLICK_VOTE = 9;

    /**
     * These reuse the values 1 to 3 of the click codes, so LIKE equals CLICK_ITEM, not CLICK_LIKE.
     */
    public static final int LIKE = 1;
    public static final int COMMENT = 2;
    public static final int FORWARD = 3;
    public static final int HEAD = 4;
    /**
     * VOTE alone keeps the value of its click code, 9.
     */
    public static final int VOTE = CLICK_VOTE;

    /**
     * 6, the same value as CLICK_TEXT_LINK.
     */
    public static final int FEED_DETAIL_FROM = 6;
    public static final int FROM_DEFAULT = 0;
    public static final int FROM_FEED = 1;
    public static final int FROM_COMMENT = 2;
    public static final int FROM_FORWARD = 3;
    public static final int FROM_DETAIL = 4;
    /** A card's post (a visitor's row): the detail page reads it as FROM_COMMENT, its card mode. */
    public static final int DETAIL_FROM_CARD = FROM_COMMENT;

    public static final int TYPE_OTHER = 0;
    public static final int UNAVAILABLE = -1;
    public static final int SOURCE_LIKE_LIST = 1;

    /**
     * Profile codes start again at 1, so PROFILE_FOLLOW equals LIKE and SOURCE_LIKE_LIST.
     */
    public static final int PROFILE_FOLLOW = 1;
    public static final int PROFILE_CHAT = 2;
    public static final int PROFILE_FOLLOW_LIST = 3;
    public static final int PROFILE_LOGIN = 4;
}
