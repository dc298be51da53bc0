package unnamed;

import android.content.Context;

import java.util.UUID;

/**
 * One item being published. Subclasses send it in start() and report the end through
 * notifySuccess or notifyFailure; the state codes are theirs (0 not started).
 */
public abstract class PublishTask {

    public interface Listener {
        void onProgress(String taskId, float progress);

        void onTaskFinished(String taskId);

        void onTaskError(String taskId, int errorCode);
    }

    protected final Context context;
    protected final FeedItem feedItem;
    protected int state;
    private final String taskId = UUID.randomUUID().toString();
    private Listener listener;

    public PublishTask(Context context, FeedItem feedItem, Listener listener) {
        this.context = context;
        this.feedItem = feedItem;
        this.listener = listener;
    }

    public abstract void start();

    /** The queue is done with this task: nothing it reports later reaches anyone. */
    public void close() {
        listener = null;
    }

    public String getTaskId() {
        return taskId;
    }

    public FeedItem getFeedItem() {
        return feedItem;
    }

    protected void notifyProgress(float progress) {
        if (listener != null) listener.onProgress(taskId, progress);
    }

    /** Sent: the item's saved copy is dropped. */
    protected void notifySuccess() {
        PublishTaskManager.getInstance().removeTask(feedItem);
        if (listener != null) listener.onTaskFinished(taskId);
    }

    /** Not sent: the item's saved copy is shown among the drafts. */
    protected void notifyFailure(int errorCode) {
        feedItem.setLiked(true);
        PublishTaskManager.getInstance().addTask(feedItem);
        if (listener != null) listener.onTaskError(taskId, errorCode);
    }
}
