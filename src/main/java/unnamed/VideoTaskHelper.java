/*
 * Passes non-null text drafts to the shared publish queue and ignores null.
 */
package unnamed;

public class VideoTaskHelper {

    public void enqueue(TextDraft item) {
        if (item == null) return;
        PublishQueue.getInstance().submitTask(item);
    }
}
