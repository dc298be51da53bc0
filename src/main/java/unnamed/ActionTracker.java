/*
 * Collects one round of action data in a single shared instance: callers set an action code and a
 * type and add keys, then reportCount forwards the type, the given count and the number of
 * distinct keys to the tracker method picked by the action code. reset starts a fresh round. The
 * static getItemType resolves a session's type on its own and does not touch this state.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public enum ActionTracker {
    INSTANCE;

    private String type;
    /**
     * Defaults to 3, so reportAction3 is used until setAction picks another code.
     */
    private int action = 3;

    /**
     * A set, so adding the same key twice raises the reported size only once.
     */
    private Set<String> uniqueKeys = new HashSet<>();

    public void setAction(int action) {
        this.action = action;
    }

    public void setType(int type) {
        // The number is stored as its decimal text, so 7 is sent as "7".
        this.type = String.valueOf(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void addKey(String key) {
        uniqueKeys.add(key);
    }

    public void reportCount(int count) {
        switch (action) {
            case 1:
                Analytics.actionTracker.reportAction1(type, count, uniqueKeys.size());
                break;
            case 2:
                Analytics.actionTracker.reportAction2(type, count, uniqueKeys.size());
                break;
            case 3:
                Analytics.actionTracker.reportAction3(type, count, uniqueKeys.size());
                break;
            case 4:
                Analytics.actionTracker.reportAction4(type, count, uniqueKeys.size());
                break;
            // Codes other than 1 to 4 send nothing.
            default:
                break;
        }
    }

    public void reset() {
        uniqueKeys.clear();
        // After reset the type is the empty string, not the null it holds before any setType.
        type = "";
        action = 3;
    }

    public static int getItemType(ChatSession session) {
        if (null == session) {
            return 0;
        }

        int itemType;
        int type = session.getType();
        // A type-5 session that is a ForwardDraftMessage reports its source session's type
        // instead, or 0 when that source is null.
        if (type == 5 && session instanceof ForwardDraftMessage) {
            ChatSession sourceSession = ((ForwardDraftMessage) session).getSourceSession();
            if (sourceSession != null) {
                itemType = sourceSession.getType();
            } else {
                itemType = 0;
            }
        } else {
            itemType = type;
        }

        return itemType;
    }
}
