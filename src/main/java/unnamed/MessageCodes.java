/*
 * Gathers integer message codes, grouped by page, with each group in its own block of numbers so
 * that codes from different pages do not collide.
 */
package unnamed;

/**
 * The what codes of the android.os.Message objects that pages post on the EventBus and handle in
 * handleMessage.
 */
public class MessageCodes {
    public static final int HOME_REFRESH = 1001;
    public static final int HOME_LOAD_MORE = 1002;
    public static final int HOME_RESET = 1003;
    public static final int HOME_PAGE_MESSAGE = 1004;
    public static final int MINE_PAGE_UPDATE = 1010;
    public static final int COMMENT_ADDED = 1020;
    public static final int FORWARD_ADDED = 1021;
    /** A repost sent from the editor: the detail page shows it as FORWARD_ADDED. */
    public static final int POST_FORWARD = FORWARD_ADDED;
    public static final int FORWARD_DRAFT_DELETED = 1023;
    public static final int TEXT_DRAFT_DELETED = 1024;
    public static final int MSG_FILTER = 1030;
    public static final int MSG_SHOW_CONTROLS = 1040;
    public static final int MSG_HIDE_CONTROLS = 1041;
    public static final int MSG_EXIT_FULLSCREEN = 1042;
    /**
     * The four volume codes are consecutive, from 1050 to 1053.
     */
    public static final int MSG_VOLUME_0 = 1050;
    public static final int MSG_VOLUME_1 = 1051;
    public static final int MSG_VOLUME_2 = 1052;
    public static final int MSG_VOLUME_3 = 1053;
}
