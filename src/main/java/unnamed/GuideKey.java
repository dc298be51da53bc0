/*
 * The guide tips, as plain constants with no data of their own.
 */
package unnamed;

/**
 * The one-time guides (tips pointing at a control) that AppDataHub remembers as done.
 */
public enum GuideKey {
    LIKE, FORWARD, HOT_FEED, BROWSE_OFFICIAL_ACTIVE, RANK, TASK_LIST, TOPIC_NEW_WELIKER, AVATAR, INTRODUCTION
}
