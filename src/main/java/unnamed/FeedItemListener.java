/*
 * Every callback receives the row's ChatSession; onItemProgress adds a progress value, and the two
 * flow callbacks report each step and the end of a flow.
 */
package unnamed;

/**
 * Told when a post row of a list is shown, played, clicked or dismissed.
 */
public interface FeedItemListener {
    void onItemShow(ChatSession item);

    void onItemProgress(ChatSession item, int progress);

    void onItemClick(ChatSession item);

    void onItemDismiss(ChatSession item);

    void onFlowEnd(ChatSession item);

    void onFlowStep(ChatSession item);
}
