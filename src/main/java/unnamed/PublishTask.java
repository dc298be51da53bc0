/*
 * Holds one publish's state, its listener and the request in flight. send records the request as
 * currentTask, and the task itself answers it as the LoadListener. Only the answer to currentTask
 * moves the state to 4 or 5 and calls notifySuccess or notifyFailure. Those update
 * PublishTaskManager and then the listener, until close drops the listener.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * One item being published. Subclasses start it in start() and send its request through send,
 * whose answer ends the task (4 sent, 5 failed), or report the end themselves through
 * notifySuccess or notifyFailure; the other state codes are theirs (0 not started, 3 sending).
 */
public abstract class PublishTask implements LoadListener {

    public interface Listener {
        void onProgress(String taskId, float progress);

        void onTaskFinished(String taskId);

        void onTaskError(String taskId, int errorCode);
    }

    protected final Context context;
    protected final FeedItem feedItem;
    protected int state;
    /** The request sent and not yet answered; only its answer counts. */
    protected ApiRequest currentTask;
    /**
     * A fresh random id per task, passed with every listener call.
     */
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
        // Every notify method checks for null, since close may have dropped the listener.
        if (listener != null) listener.onProgress(taskId, progress);
    }

    /** Sent: the item's saved copy is dropped. */
    protected void notifySuccess() {
        // The manager is updated even after close; only the listener call is skipped.
        PublishTaskManager.getInstance().removeTask(feedItem);
        if (listener != null) listener.onTaskFinished(taskId);
    }

    /** Not sent: the item's saved copy is shown among the drafts. */
    protected void notifyFailure(int errorCode) {
        feedItem.setLiked(true);
        PublishTaskManager.getInstance().addTask(feedItem);
        if (listener != null) listener.onTaskError(taskId, errorCode);
    }

    protected void send(ApiRequest request) {
        // Set before sending, so an answer that arrives during send already matches.
        currentTask = request;
        try {
            currentTask.send(this);
        } catch (Exception e) {
            e.printStackTrace();
            // A throwing send ends the task at once as failed.
            state = 5;
            currentTask = null;
            notifyFailure(ErrorCodes.fromException(e));
        }
    }

    /** What a sent item does beyond telling its listener and logging the post. */
    protected void onSent() {
    }

    @Override
    public void onFailure(ApiRequest request, int errorCode) {
        // Responses from a request other than the current one are ignored.
        if (request == currentTask) {
            state = 5;
            currentTask = null;
            notifyFailure(errorCode);
        }
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject result) throws Exception {
        if (request == currentTask) {
            state = 4;
            // Cleared first, so a repeated answer for the same request no longer matches.
            currentTask = null;
            // Listeners are told before the event is logged.
            notifySuccess();
            PostEventLogger.INSTANCE.recordPost(result);
            // onSent runs last, after the listener and the event log.
            onSent();
        }
    }
}
