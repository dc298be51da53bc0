/*
 * One shared instance keeps the last action set, and reportCount sends that action with the given
 * count; the action stays until set again, so repeated reports carry it.
 */
package unnamed;

/**
 * The list pages' behaviour report: the action the user took last and the count of items it
 * brought, sent as one event.
 */
public class BehaviorTracker {

    public static final BehaviorTracker INSTANCE = new BehaviorTracker();

    private int action;

    public void setAction(int action) {
        this.action = action;
    }

    public void reportCount(int count) {
        Analytics.send("behavior", "action", action, "count", count);
    }

    public static int getItemType(ChatSession item) {
        // A null item counts as type 0.
        return item == null ? 0 : item.getType();
    }
}
