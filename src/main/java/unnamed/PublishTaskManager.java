/*
 * Singleton front for DraftManager that keeps the feed items being published as drafts.
 * PublishQueue.submitTask() calls addTask(). The load and count methods hand their callbacks
 * straight to DraftManager and keep nothing.
 */
package unnamed;

import java.util.Date;
import java.util.List;

public class PublishTaskManager {

    private final DraftManager taskQueue = new DraftManager();

    private static class SingletonHolder {
        public static PublishTaskManager instance = new PublishTaskManager();
    }

    private PublishTaskManager() { }

    public static PublishTaskManager getInstance() {
        return SingletonHolder.instance;
    }

    public void init() {
        taskQueue.reset();
    }

    /**
     * Invisible items are skipped. A visible item's time is overwritten with the current epoch
     * milliseconds just before it is saved.
     */
    public void addTask(FeedItem item) {
        if (!item.isVisible()) return;

        item.setTime(new Date().getTime());
        taskQueue.save(item);
    }

    /**
     * Only TextDraft items are handled: the callbacks on each media entry, the video and the cover
     * are cleared. Other item types are left as they are.
     */
    public void detachTask(FeedItem feedItem) {
        if (feedItem instanceof TextDraft) {
            TextDraft textDraft = (TextDraft) feedItem;
            List<MediaInfo> mediaItems = textDraft.getMediaList();
            if (mediaItems != null && mediaItems.size() > 0) {
                for (MediaInfo item : mediaItems) {
                    item.setCallback(null);
                }
            }

            Attachment2 attachment = textDraft.getVideo();
            if (attachment != null) {
                attachment.setCallback(null);
            }

            MediaInfo cover = textDraft.getCover();
            if (cover != null) {
                cover.setCallback(null);
            }
        }
    }

    public void removeTask(FeedItem item) {
        taskQueue.remove(item);
    }

    public void clearAll() { taskQueue.deleteAll(); }

    public void clear() {
        taskQueue.clear();
    }

    public void addListener(DraftManager.LoadCallback listener) {
        taskQueue.loadDrafts(listener);
    }

    public void addStateListener(DraftManager.CountCallback listener) {
        taskQueue.countDrafts(listener);
    }

}
